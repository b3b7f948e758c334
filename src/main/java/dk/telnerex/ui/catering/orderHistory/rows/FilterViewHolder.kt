/*
 * Binds the filter row of the order history. A tap on its button passes the row model's earliest
 * date to the actions delegate. Recycling removes the listener, so a reused view cannot call back
 * with an old model.
 */
package dk.telnerex.ui.catering.orderHistory.rows

import dk.telnerex.databinding.RowCateringHistoryFilterBinding
import dk.telnerex.ui.catering.orderHistory.CateringOrderHistoryActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class FilterViewHolder(
        private val binding: RowCateringHistoryFilterBinding
) : BaseViewHolder(binding.root) {

    fun bind(viewModel: FilterViewModel, actionsDelegate: CateringOrderHistoryActionsDelegate) {
        binding.filterButton.setOnClickListener { actionsDelegate.viewFilter(viewModel.earliestDate) }
    }

    override fun onViewRecycled() {
        binding.filterButton.setOnClickListener(null)
    }
}
