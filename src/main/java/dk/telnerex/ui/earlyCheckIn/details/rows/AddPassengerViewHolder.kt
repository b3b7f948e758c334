/*
 * Binds the early check-in row for adding a passenger. It compares the entered passenger counts
 * with the ticket's counts to choose which of a validation message, a disabled note and the add
 * button to show. Button clicks go to the actions delegate, and the listener is cleared when the
 * row is recycled.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import android.view.View
import dk.telnerex.databinding.RowEarlycheckinAddpassengerBinding
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.handlers.PassengerValidationHandler

class AddPassengerViewHolder(private val binding: RowEarlycheckinAddpassengerBinding) : BaseViewHolder(binding.root) {
    fun bind(
            viewModel: AddPassengerViewModel,
            actionsDelegate: EarlyCheckInDetailsActionsDelegate
    ) {
        val passengerValidationHandler = PassengerValidationHandler()
        // Validation runs with requireExactPassengers = false, and a non-null message is shown
        // only when the transport type is Walking.
        val passengerValidationErrorMessage = passengerValidationHandler.invalidValidationText(
                adults = viewModel.adults,
                children = viewModel.children,
                babies = viewModel.babies,
                ticketAdults = viewModel.ticketAdults,
                ticketChildren = viewModel.ticketChildren,
                ticketBabies = viewModel.ticketBabies,
                requireExactPassengers = false
        )

        // True once the entered passengers reach the ticket total, e.g. 2+1+0 = 3 entered against
        // 2+1+0 = 3 on the ticket gives true, which hides the add button and shows the disabled
        // note.
        val proceed = (viewModel.adults + viewModel.children + viewModel.babies) >= (viewModel.ticketAdults + viewModel.ticketChildren + viewModel.ticketBabies)

        // The validation message takes priority over the disabled note; for any other transport
        // type the message is ignored and only proceed decides what shows.
        if (passengerValidationErrorMessage != null && viewModel.transportationType == TransportationType.Walking) {
            binding.validationErrorTextView.text = passengerValidationErrorMessage
            binding.validationErrorTextView.visibility = View.VISIBLE
            binding.disabledTextView.visibility = View.GONE
        } else {
            when {
                proceed -> {
                    binding.validationErrorTextView.visibility = View.GONE
                    binding.disabledTextView.visibility = View.VISIBLE
                }
                else -> {
                    binding.validationErrorTextView.visibility = View.GONE
                    binding.disabledTextView.visibility = View.GONE
                }
            }
        }

        binding.addPassengerButton.visibility = if (proceed) View.GONE else View.VISIBLE

        binding.addPassengerButton.setOnClickListener {
            actionsDelegate.addPassenger()
        }
    }

    /**
     * Clearing the listener keeps a recycled row from calling the delegate it was last bound with.
     */
    override fun onViewRecycled() {
        binding.addPassengerButton.setOnClickListener(null)
    }
}
