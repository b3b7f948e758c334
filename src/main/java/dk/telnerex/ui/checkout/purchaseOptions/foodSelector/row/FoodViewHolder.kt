/*
 * Fills one food row from a FoodViewModel and sends quantity changes to the
 * FoodSelectorActionsDelegate with the row's extra purchase. Sold-out state hides the price, shows
 * the sold-out layout and disables the image, title and quantity button.
 */
package dk.telnerex.ui.checkout.purchaseOptions.foodSelector.row

import android.view.View
import dk.telnerex.R
import dk.telnerex.databinding.RowFoodTypeSelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.foodSelector.FoodSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class FoodViewHolder(private val binding: RowFoodTypeSelectorBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: FoodViewModel, actionsDelegate: FoodSelectorActionsDelegate) {
        binding.titleTextView.setText(viewModel.nameId)
        binding.imageView.setImageResource(viewModel.imageId)
        // Rows are recycled, so each bind sets the background colour for both the selected and
        // unselected case.
        itemView.setBackgroundResource(if (viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground)
        binding.priceTextView.text = viewModel.price
        binding.priceTextView.visibility = if (viewModel.isSoldOut) View.GONE else View.VISIBLE
        binding.soldOutLayout.visibility = if (viewModel.isSoldOut) View.VISIBLE else View.GONE

        binding.imageView.isEnabled = !viewModel.isSoldOut
        binding.titleTextView.isEnabled = !viewModel.isSoldOut

        binding.quantityButton.setup(
            viewModel.initialQuantity,
            viewModel.minQuantity,
            viewModel.maxQuantity
        ) { first, second ->
            actionsDelegate.onFoodQuantityChanged(viewModel.extraPurchase, first, second)
        }
        binding.quantityButton.isEnabled = !viewModel.isSoldOut
    }

    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }
}
