/*
 * Binds a PriceSummaryViewModel into a row, showing the price through formatPrice and giving the
 * price and currency labels the same color.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.databinding.RowEarlycheckinPricesummaryBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.ui.shared.BaseViewHolder

import splitties.init.appCtx

class PriceSummaryViewHolder(
    private val binding: RowEarlycheckinPricesummaryBinding
) : BaseViewHolder(binding.root) {

    override fun onViewRecycled() {

    }

    fun bind(viewModel: PriceSummaryViewModel) {
        binding.apply {
            // color holds a resource id, so it goes through appCtx.getColor before it is used.
            priceTextView.setTextColor(appCtx.getColor(viewModel.color))
            currencyTextView.setTextColor(appCtx.getColor(viewModel.color))
            priceTextView.text = viewModel.price.formatPrice()
        }
    }
}
