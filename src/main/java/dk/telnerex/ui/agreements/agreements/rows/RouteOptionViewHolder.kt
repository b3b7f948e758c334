/*
 * Shows a route group's name as a selectable option. Tapping the row asks the actions delegate to
 * change the selected route group to this one.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.databinding.RowAgreementsRouteOptionBinding
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class RouteOptionViewHolder(private val binding: RowAgreementsRouteOptionBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: RouteOptionViewModel, actionsDelegate: AgreementsActionsDelegate) {
        // optionTitle is computed once, when the view model is created, from routeGroupName.
        binding.optionTextView.text = viewModel.optionTitle
        binding.itemRootView.setOnClickListener {
            actionsDelegate.changeSelectedRouteGroup(viewModel.routeGroup)
        }
    }
    /**
     * The tap listener is removed so a recycled row keeps no stale route group.
     */
    override fun onViewRecycled() {
        binding.itemRootView.setOnClickListener(null)
    }
}
