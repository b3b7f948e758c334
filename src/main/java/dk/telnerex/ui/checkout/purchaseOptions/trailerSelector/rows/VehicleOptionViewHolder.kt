/*
 * Renders one vehicle option row with its title, type icon, and either its price or a sold-out
 * badge. Unlike trailer rows, a tap toggles the option. The holder keeps its own selected flag,
 * redraws the tint and background in place, and reports the option id and new state to the
 * delegate. That flag is reset from the view model on each bind.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowVehicleOptionSelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.TrailerSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class VehicleOptionViewHolder(
    private val binding: RowVehicleOptionSelectorBinding
) : BaseViewHolder(binding.root) {
    /**
     * Local selection state flipped by taps. It is not written back to the view model, so a rebind
     * restores the view model's value.
     */
    private var isOptionSelected = false

    //region Actions

    override fun onViewRecycled() {
        // Removes the toggle handler so a recycled row rebound as sold out stays unclickable.
        itemView.setOnClickListener(null)
    }

    // endregion Actions

    // region Render

    fun bind(viewModel: VehicleOptionViewModel, actionsDelegate: TrailerSelectorActionsDelegate) = binding.run {
        isOptionSelected = viewModel.isSelected

        titleTextView.setText(viewModel.name)
        iconImageView.setImageResource(viewModel.type.icon())
        itemView.setBackgroundResource(if (viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground)

        priceTextView.text = viewModel.price
        priceTextView.visibility = if (viewModel.isSoldOut) View.GONE else View.VISIBLE
        soldOutLayout.visibility = if (viewModel.isSoldOut) View.VISIBLE else View.GONE

        iconImageView.imageTintList = if (viewModel.isSelected) ColorStateList.valueOf(appCtx.getColor(R.color.theme))
        else ContextCompat.getColorStateList(appCtx, R.color.text_color_handling_disabled)
        iconImageView.isEnabled = !viewModel.isSoldOut
        titleTextView.isEnabled = !viewModel.isSoldOut

        if (!viewModel.isSoldOut)
            itemView.setOnClickListener {
                // Example: a row bound with quantity 2 starts selected, so the first tap sends
                // (id, false) and the second sends (id, true).
                isOptionSelected = !isOptionSelected
                iconImageView.imageTintList = if (isOptionSelected) ColorStateList.valueOf(appCtx.getColor(R.color.theme))
                else ContextCompat.getColorStateList(appCtx, R.color.text_color_handling_disabled)
                itemView.setBackgroundResource(if (isOptionSelected) R.color.darkBackgroundSelected else R.color.darkBackground)
                actionsDelegate.toggleVehicleExtraPurchase(viewModel.id, isOptionSelected)
            }
    }

    // endregion Render
}
