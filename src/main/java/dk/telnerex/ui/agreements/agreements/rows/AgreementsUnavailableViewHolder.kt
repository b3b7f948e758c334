/*
 * Fills a row saying agreements are unavailable for a route group. It shows the group's name in
 * upper case and its website, and a tap anywhere on the row hands that group to the actions
 * delegate's goToWebsite.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowAgreementsUnavailableBinding
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import java.util.Locale

class AgreementsUnavailableViewHolder(private val binding: RowAgreementsUnavailableBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: AgreementsUnavailableViewModel, actionsDelegate: AgreementsActionsDelegate) {
        val url = viewModel.routeGroup.websiteUrl().replace("https://www.", "")
        binding.descriptionTextView.text = binding.descriptionTextView.context.getString(R.string.agreements_unavailable_description, viewModel.routeGroup.routeGroupName().uppercase(Locale.getDefault()), url)
        binding.itemRootView.setOnClickListener {
            actionsDelegate.goToWebsite(viewModel.routeGroup)
        }
    }
    /**
     * Clearing the listener stops a recycled row from holding the previous route group and
     * delegate.
     */
    override fun onViewRecycled() {
        binding.itemRootView.setOnClickListener(null)
    }
}
