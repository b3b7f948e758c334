/*
 * Binds the return/single trip row. It marks one of two image buttons as selected from the row's
 * view model and sends taps on either button or its label to the actions delegate. Listeners are
 * cleared again when the row is recycled.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.databinding.RowFindTicketReturnTripSelectorBinding
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class ReturnTripSelectorViewHolder(private val binding: RowFindTicketReturnTripSelectorBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: ReturnTripSelectorViewModel, actionsDelegate: FindTicketActionsDelegate) {
        // Button and label share each handler, so tapping either reports true. Selection itself
        // only changes here on bind.
        binding.returnTripImageButton.setOnClickListener { actionsDelegate.returnTripSelectionChanged(true) }
        binding.returnTripTextView.setOnClickListener { actionsDelegate.returnTripSelectionChanged(true) }

        binding.singleTripImageButton.setOnClickListener { actionsDelegate.returnTripSelectionChanged(false) }
        binding.singleTripTextView.setOnClickListener { actionsDelegate.returnTripSelectionChanged(false) }

        // Exactly one button is selected; for example, returnTrip=false selects only the
        // single-trip button.
        binding.returnTripImageButton.isSelected = viewModel.returnTrip
        binding.singleTripImageButton.isSelected = !viewModel.returnTrip
    }

    override fun onViewRecycled() {
        binding.returnTripImageButton.setOnClickListener(null)
        binding.returnTripTextView.setOnClickListener(null)

        binding.singleTripImageButton.setOnClickListener(null)
        binding.singleTripTextView.setOnClickListener(null)
    }
}
