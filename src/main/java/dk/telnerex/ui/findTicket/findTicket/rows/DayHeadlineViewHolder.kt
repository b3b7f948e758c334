/*
 * Binds a day headline row, showing the headline and, only when present, the formatted date
 * beneath it.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import android.view.View
import dk.telnerex.databinding.RowFindTicketDayHeadlineBinding
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class DayHeadlineViewHolder(private val binding: RowFindTicketDayHeadlineBinding) :
  BaseViewHolder(binding.root) {

  fun bind(viewModel: DayHeadlineViewModel, actionsDelegate: FindTicketActionsDelegate) {
    // Every bind reports this row's date to the delegate, so binding a headline also signals which
    // day the list has reached.
    actionsDelegate.scrolledToDate(viewModel.date)
    binding.headlineTextView.setText(viewModel.headline)
    viewModel.dateFormatted?.let { date ->
      binding.dateTextView.setText(date)
      binding.dateTextView.visibility = View.VISIBLE
    } ?: run {
      binding.dateTextView.visibility = View.GONE
    }
  }

  override fun onViewRecycled() {
  }
}
