/*
 * Binds the row for adding an existing ticket, prefilling the phone field from its view model and
 * passing the entered phone and reservation numbers to the actions delegate.
 */
package dk.telnerex.ui.tickets.rows

import android.view.View
import dk.telnerex.databinding.RowTicketsAddExistingTicketBinding
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.tickets.TicketsActionsDelegate

class AddExistingTicketViewHolder(private val binding: RowTicketsAddExistingTicketBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: AddExistingTicketViewModel, actionsDelegate: TicketsActionsDelegate) {
        binding.phoneNumberEditText.setText(viewModel.phoneNumber)

        binding.addTicketButton.setOnClickListener {
            binding.addingProgressBar.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the button's space, so the row keeps its size while
            // the progress bar shows.
            binding.addTicketButton.visibility = View.INVISIBLE
            actionsDelegate.addExistingTicket(binding.phoneNumberEditText.text.toString(), binding.reservationNumberEditText.text.toString(),
                    { success ->
                        if (success) {
                            // Only a success clears the reservation number, and the phone number
                            // stays either way.
                            binding.reservationNumberEditText.setText("")
                        }
                        // Both outcomes hide the progress bar and bring the button back for
                        // another try.
                        binding.addingProgressBar.visibility = View.GONE
                        binding.addTicketButton.visibility = View.VISIBLE
                    })
        }
    }

    override fun onViewRecycled() {
        binding.addTicketButton.setOnClickListener(null)
    }
}
