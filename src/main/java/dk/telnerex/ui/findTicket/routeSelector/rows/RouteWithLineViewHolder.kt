/*
 * Fills a route row that also names its line, with the from and to place strings and the line
 * name. Selection is shown by both the line text colour and the background, and taps pass the
 * route group to the delegate.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowRouteSelectorWithLineBinding
import dk.telnerex.ui.findTicket.routeSelector.RouteSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class RouteWithLineViewHolder(private val binding: RowRouteSelectorWithLineBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: RouteWithLineViewModel, actionsDelegate: RouteSelectorActionsDelegate) {
        binding.fromLocationTextView.setText(viewModel.fromLocation)
        binding.toLocationTextView.setText(viewModel.toLocation)
        binding.lineTextView.text = viewModel.lineName
        // getColor turns the colour resource into a colour int, which setTextColor needs; a bare
        // resource id would be read as a colour value.
        binding.lineTextView.setTextColor(
            appCtx.getColor(if (viewModel.isSelected) R.color.theme else R.color.white)
        )
        binding.backgroundLayout.setBackgroundResource(
            if (viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground
        )
        itemView.setOnClickListener {
            actionsDelegate.onSelectedRoute(viewModel.routeGroup)
        }
    }

    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }
}
