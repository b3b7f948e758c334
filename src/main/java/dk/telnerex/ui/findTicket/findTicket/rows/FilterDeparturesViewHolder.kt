/*
 * Binds the filter row: texts, icon and enabled state of two buttons come from
 * FilterDeparturesViewModel, and taps on them go to the delegate's selectDate and
 * changePassengers.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.databinding.RowFindTicketFilterDeparturesBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.padding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class FilterDeparturesViewHolder(
    private val binding: RowFindTicketFilterDeparturesBinding,
) :
    BaseViewHolder(binding.root) {

    fun bind(
        viewModel: FilterDeparturesViewModel,
        actionsDelegate: FindTicketActionsDelegate,
    ) {

        binding.selectDateButton.setOnSingleClickListener {
            actionsDelegate.selectDate()
        }

        binding.selectTransportationAndPassengersButton.setOnSingleClickListener {
            actionsDelegate.changePassengers()
        }

        binding.selectDateButton.text = viewModel.selectDateText

        binding.selectTransportationAndPassengersButton.text = viewModel.transportationText

        // The drawable resource id is chosen by the view model, depending on the environment.
        binding.selectTransportationAndPassengersButton.setIconResource(viewModel.iconId)

        // Only the transportation button can be disabled; the date button stays tappable.
        binding.selectTransportationAndPassengersButton.isEnabled =
            viewModel.transportationEnabled

        // Set on every bind in both cases, so a recycled row never keeps another row's bottom
        // padding; otherwise 20 dp.
        itemView.padding(bottom = if (viewModel.noBottomPadding) 0 else 20.dpToPx)
    }

    override fun onViewRecycled() {
        binding.selectDateButton.setOnClickListener(null)
        binding.selectTransportationAndPassengersButton.setOnClickListener(null)
    }
}
