/*
 * Fills a single-place row with the place's description string and picks the selected or plain
 * background. Taps send the place and its route group to the delegate until the holder is
 * recycled.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowRouteSingleSelectorBinding
import dk.telnerex.ui.findTicket.routeSelector.RouteSingleViewActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class RouteSingleViewHolder(private val binding: RowRouteSingleSelectorBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: RouteSingleViewModel, actionsDelegate: RouteSingleViewActionsDelegate) {
        binding.placeNameTextView.text = appCtx.getString(viewModel.place.description())
        binding.backgroundLayout.setBackgroundResource(
            if (viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground
        )
        itemView.setOnClickListener {
            actionsDelegate.onSelectedSinglePlace(viewModel.place, viewModel.routeGroup)
        }
    }

    /**
     * Drops the listener so a recycled view keeps no reference to the old row model or delegate.
     */
    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }
}
