/*
 * Binds the order-history row, sending its button clicks to the actions delegate's
 * viewOrderHistory.
 */
package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.databinding.RowCateringOverviewHistoryBinding
import dk.telnerex.ui.catering.overview.CateringOverviewActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class CateringHistoryViewHolder(private val binding: RowCateringOverviewHistoryBinding) :
    BaseViewHolder(binding.root) {

    fun bind(
        viewModel: CateringHistoryViewModel,
        actionsDelegate: CateringOverviewActionsDelegate
    ) {
        binding.historyButton.setOnClickListener { actionsDelegate.viewOrderHistory() }
    }

    override fun onViewRecycled() {
        // Removing the listener lets a recycled view drop its reference to the delegate and its
        // click behaviour.
        binding.historyButton.setOnClickListener(null)
    }
}
