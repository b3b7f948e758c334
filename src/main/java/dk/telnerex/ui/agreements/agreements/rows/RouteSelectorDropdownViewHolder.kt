/*
 * Shows a route group dropdown row: the title from the view model, an up arrow when expanded and a
 * down arrow otherwise, and a tap that calls toggleExpandingRoutes on the delegate.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowAgreementsRouteSelectorDropdownBinding
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class RouteSelectorDropdownViewHolder(private val binding: RowAgreementsRouteSelectorDropdownBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: RouteSelectorDropdownViewModel, actionsDelegate: AgreementsActionsDelegate) {
        binding.optionTextView.text = viewModel.title

        val arrow = if (viewModel.expanded) {
            R.drawable.expand_button_up
        } else {
            R.drawable.expand_button_down
        }

        binding.arrowImageView.setImageResource(arrow)

        binding.itemRootView.setOnClickListener {
            actionsDelegate.toggleExpandingRoutes()
        }
    }

    /**
     * Drops the click lambda, which holds the delegate, until the next bind sets it again.
     */
    override fun onViewRecycled() {
        binding.itemRootView.setOnClickListener(null)
    }
}
