/*
 * Renders one quantity-price row: it sets the range and price text, shades the row background to
 * show selection, tints the side view by agreement type and reports taps through the delegate.
 */
package dk.telnerex.ui.agreements.buyAgreement.rows

import androidx.core.content.ContextCompat.getColor

import dk.telnerex.R
import dk.telnerex.databinding.RowQuantityPriceBinding
import dk.telnerex.ui.agreements.buyAgreement.QuantityPriceActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

import splitties.init.appCtx

class QuantityPriceViewHolder(private val binding: RowQuantityPriceBinding) : BaseViewHolder(binding.root) {
  fun bind(viewModel: QuantityPriceViewModel, actionsDelegate: QuantityPriceActionsDelegate) {
    binding.quantityRangeTextView.text = viewModel.range
    binding.priceTextView.text = viewModel.price

    // Selection is shown only through the row background colour.
    val backgroundColor = if (viewModel.selected) getColor(appCtx, R.color.darkerBackground) else getColor(appCtx, R.color.darkBackground)

    itemView.setBackgroundColor(backgroundColor)

    binding.view.setBackgroundColor(
        if (viewModel.isStandard)
          getColor(appCtx, R.color.standardAgreementTicket)
        else
          getColor(appCtx, R.color.blueClassTicket)
    )

    itemView.setOnClickListener { actionsDelegate.onSelected(viewModel.quantityPrice) }
  }

  /**
   * Clearing the listener on recycle drops the old view model and delegate until the next bind
   * sets a new listener.
   */
  override fun onViewRecycled() {
    itemView.setOnClickListener(null)
  }
}
