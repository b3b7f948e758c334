/*
 * Fills a route row with its from and to place strings and shades the background by selection.
 * Taps send the route group to the delegate.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowRouteSelectorBinding
import dk.telnerex.ui.findTicket.routeSelector.RouteSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class RouteViewHolder(private val binding: RowRouteSelectorBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: RouteViewModel, actionsDelegate: RouteSelectorActionsDelegate) {
        // setText with an Int reads it as a string resource id, which the view model takes from
        // each place's description.
        binding.fromLocationTextView.setText(viewModel.fromLocation)
        binding.toLocationTextView.setText(viewModel.toLocation)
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
