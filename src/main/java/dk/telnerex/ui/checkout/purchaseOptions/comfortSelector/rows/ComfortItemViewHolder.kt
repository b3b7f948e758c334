/*
 * Binds one comfort extra-purchase row that has a checkbox. bind copies the title, icon, price,
 * sold-out state and selection from the row model into the views. A click on the overlay view
 * toggles the checkbox, repaints the background and reports the new state to the delegate.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows

import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.databinding.RowComfortTypeSelectorBinding
import dk.telnerex.ui.shared.BaseViewHolder

class ComfortItemViewHolder(
    private val binding: RowComfortTypeSelectorBinding
) : BaseViewHolder(binding.root) {

    fun bind(
        viewModel: ComfortItemViewModel,
        delegate: ComfortItemDelegate
    ) {
        binding.run {
            titleTextView.setText(viewModel.name)
            iconImageView.setImageResource(viewModel.type.icon())

            itemView.setBackgroundResource(
                if (viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground
            )

            priceTextView.setText(viewModel.price)
            // Price and the sold-out layout are opposites, so exactly one of them is visible.
            priceTextView.isVisible = viewModel.isSoldOut.not()

            // soldout
            soldOutLayout.isVisible = viewModel.isSoldOut

            // checkbox
            checkbox.isChecked = viewModel.isSelected

            // The checkbox is flipped here in place and the row model is left unchanged. Only the
            // delegate learns the new state.
            interactView.setOnClickListener {
                checkbox.isChecked = !checkbox.isChecked
                itemView.setBackgroundResource(
                    if (checkbox.isChecked) R.color.darkBackgroundSelected else R.color.darkBackground
                )
                delegate.comfortChecked(viewModel.id, checkbox.isChecked)
            }
        }
    }

    override fun onViewRecycled() {
        // Drops the click lambda, which holds the delegate and view model from the last bind.
        binding.interactView.setOnClickListener(null)
    }
}
