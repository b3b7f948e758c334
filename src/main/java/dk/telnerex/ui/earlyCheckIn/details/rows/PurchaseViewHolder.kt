/*
 * Renders one purchase row: a title, a tinted icon and one PurchaseLineView per item in
 * purchasesLayout. bind resolves the color resource once and hands the color int to the setup
 * overload that matches the data the view model carries.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

import dk.telnerex.R
import dk.telnerex.databinding.RowEarlycheckinPurchaseBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.TicketExtraPurchase
import dk.telnerex.model.Transportation
import dk.telnerex.model.Vehicle
import dk.telnerex.ui.earlyCheckIn.details.views.PurchaseLineView
import dk.telnerex.ui.shared.BaseViewHolder

import splitties.init.appCtx

class PurchaseViewHolder(
    private val binding: RowEarlycheckinPurchaseBinding
) : BaseViewHolder(binding.root) {

    override fun onViewRecycled() {

    }

    fun bind(viewModel: PurchaseViewModel) {
        val color = ContextCompat.getColor(appCtx, viewModel.color)

        binding.iconImageView.imageTintList = ColorStateList.valueOf(color)

        // Old lines are cleared first so that a reused row does not keep lines from an earlier
        // bind.
        binding.purchasesLayout.removeAllViews()

        // vehicle is checked first; when neither is set, only the icon tint changes.
        if (viewModel.vehicle != null) {
            setup(viewModel.vehicle.forceUnwrap(), viewModel.transportation, color)
        } else if (viewModel.extraPurchases != null) {
            setup(viewModel.extraPurchases.forceUnwrap(), color)
        }
    }

    private fun setup(
        vehicle: Vehicle,
        transportation: Transportation?,
        color: Int
    ) {
        binding.titleTextView.text = appCtx.getString(R.string.earlyCheckIn_purchase_car)

        binding.iconImageView.apply {
            // Falls back to the regular car drawable when transportation or its type is null.
            setImageResource(transportation?.type?.imageId ?: R.drawable.transport_car_regular)
        }

        val purchaseLineView = PurchaseLineView(appCtx)
        purchaseLineView.setup(
            if (vehicle.name.isNotBlank()) "${vehicle.name}, ${vehicle.licensePlate}" else vehicle.licensePlate,
            color = color
        )

        binding.purchasesLayout.addView(purchaseLineView)
    }

    private fun setup(
        extraPurchases: List<TicketExtraPurchase>,
        color: Int
    ) {
        // The first item alone picks the title; first() throws on an empty list.
        val hasCatering = extraPurchases.first().isCatering

        binding.titleTextView.text = appCtx.getString(
            if (hasCatering) R.string.earlyCheckIn_purchase_catering else R.string.earlyCheckIn_purchase_other
        )

        // If no item has an icon, the image is left unchanged.
        extraPurchases.firstNotNullOfOrNull { it.icon() }?.let {
            binding.iconImageView.setImageResource(it.forceUnwrap())
        }

        extraPurchases.forEach { extra ->
            val purchaseLineView = PurchaseLineView(appCtx)
            val title = extra.title()?.let { appCtx.getString(it) } ?: "?"
            // Catering always gets a quantity prefix and other items only above one: catering with
            // quantity 1 gives "1 x Title", another item with quantity 1 gives "Title"; a missing
            // title shows "?".
            purchaseLineView.setup(
                "${if (extra.isCatering || extra.quantity > 1) "${extra.quantity} x " else ""}$title",
                extra.price,
                color
            )

            binding.purchasesLayout.addView(purchaseLineView)
        }
    }


}
