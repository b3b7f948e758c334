/*
 * Binds the empty-list row: it shows the view model's text and sends taps on the find button to
 * the delegate's goToFindTickets.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.databinding.RowTicketsEmptyBinding
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.tickets.TicketsActionsDelegate

class EmptyTicketsViewHolder(private val binding: RowTicketsEmptyBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: EmptyTicketsViewModel, actionsDelegate: TicketsActionsDelegate) {
        binding.noTicketsTextView.text = viewModel.noTicketsText
        binding.findTicketsButton.setOnClickListener { actionsDelegate.goToFindTickets() }
    }

    override fun onViewRecycled() {
        // Dropping the listener stops a recycled row from calling the delegate.
        binding.findTicketsButton.setOnClickListener(null)
    }
}
