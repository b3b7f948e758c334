/*
 * Shows the headline row for one day in the catering overview list.
 */
package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.databinding.RowCateringOverviewDayHeadlineBinding
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class CateringDayHeadlineViewHolder(private val binding:
    RowCateringOverviewDayHeadlineBinding) : BaseViewHolder(binding.root) {
  override fun onViewRecycled() {
  }

  fun bind(viewModel: CateringDayHeadlineViewModel, actionsDelegate: FindTicketActionsDelegate) {
    // Runs on every bind, so a recycled row reports its date to the delegate again each time it is
    // shown.
    actionsDelegate.scrolledToDate(viewModel.date)
    binding.apply {
      headlineTextView.text = viewModel.headline
    }
  }
}
