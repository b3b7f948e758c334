/*
 * Shows a read-only receipt dialog for a placed catering order, filling its views from the
 * navigation arguments when init runs. init reads CateringReceiptFragmentArgs and fills in the
 * time slot, order id, departure, products, total, shop and contact details, then refreshes the
 * catering badge. The proceed button calls close(), which returns to the catering screen and
 * removes this receipt from the back stack.
 */
package dk.telnerex.ui.catering.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.databinding.DialogCateringReceiptBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.ui.catering.summary.views.CateringSummaryProductView
import dk.telnerex.ui.shared.BaseDialogFragment
import splitties.init.appCtx

class CateringReceiptFragment : BaseDialogFragment<DialogCateringReceiptBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogCateringReceiptBinding = DialogCateringReceiptBinding::inflate

    override fun init() {
        // Without arguments the dialog leaves at once, and return ends init before fromBundle
        // runs, since fromBundle throws when a required key is missing.
        val args = arguments ?: kotlin.run {
            findNavController().navigateUp()
            return
        }
        val safeArgs = CateringReceiptFragmentArgs.fromBundle(args)
        val order = safeArgs.order

        // Both ends use the 24-hour "HH:mm" pattern, so a slot from 11:30 to 12:15 reads "11:30 -
        // 12:15".
        binding.timeSlotTextView.text =
            "${order.startDateTime.toFormat("HH:mm")} - ${order.endDateTime.toFormat("HH:mm")}"
        binding.orderIdTextView.text = "${getString(R.string.catering_order_idPrefix)} ${order.id}"

        order.departure.apply {
            binding.departureInfoView.setup(
                departureTime,
                arrivalTime,
                departureHarborName,
                arrivalHarborName,
                ferryName
            )
        }

        setupProducts(order)

        binding.priceTextView.text = order.totalPrice().formatPrice()

        // Clips the image to the view's outline, so the loaded bitmap follows the shape of the
        // view's background.
        binding.shopImageView.clipToOutline = true
        binding.shopDescriptionTextView.text = safeArgs.shopDescription

        // The placeholder drawable shows until the bitmap has loaded, and the same drawable is
        // shown if the load model is null.
        GlideApp.with(requireContext())
            .asBitmap()
            .load(safeArgs.shopImageUrl)
            .placeholder(R.drawable.catering_placeholder)
            .fallback(R.drawable.catering_placeholder)
            .into(binding.shopImageView)

        binding.emailTextView.text = order.email
        binding.phoneTextView.text = order.phoneNumber
        binding.nameTextView.text = order.name

        binding.proceedButton.setOnClickListener {
            close()
        }

        // Update catering badge count
        mainActivity?.badgeHandler?.updateCateringBadge()
    }

    override fun close() {
        // close does nothing while isFinishing() reports true.
        if (isFinishing()) {
            return
        }
        // Popping up to and including cateringReceiptFragment drops the receipt from the back
        // stack. Single top keeps one cateringFragment on top instead of stacking a copy.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.cateringReceiptFragment, true)
            .setLaunchSingleTop(true)
            .build()
        findNavController().navigate(R.id.cateringFragment, null, navOptions)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is logged again each time the dialog returns to the
        // foreground.
        AnalyticsTracker.trackScreen(Screens.CateringReceipt)
    }

    private fun setupProducts(order: CateringOrder) {
        // One CateringSummaryProductView is appended to productsList for each product, following
        // the order of order.products. An empty list leaves productsList with no views, and each
        // view is built on the application context appCtx.
        order.products.forEach {
            val productView = CateringSummaryProductView(appCtx)
            productView.setup(
                null,
                it,
                false
            )
            binding.productsList.addView(productView)
        }
    }
}
