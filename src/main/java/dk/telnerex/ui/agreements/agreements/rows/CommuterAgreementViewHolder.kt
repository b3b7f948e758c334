/*
 * Shows one commuter agreement in a custom view and forwards its order-ticket tap to the actions
 * delegate together with that agreement. The view's delegate is set on bind and set to null on
 * recycle.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.databinding.RowAgreementsCommuterAgreementBinding
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.agreements.agreements.CommuterAgreementView
import dk.telnerex.ui.shared.BaseViewHolder

class CommuterAgreementViewHolder(private val binding: RowAgreementsCommuterAgreementBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: CommuterAgreementViewModel, actionsDelegate: AgreementsActionsDelegate) {
        binding.agreementView.setup(viewModel.commuterAgreement)
        // A fresh anonymous delegate is made on each bind and captures the current view model, so
        // a rebound row orders for its new agreement.
        binding.agreementView.delegate = object : CommuterAgreementView.CommuterAgreementDelegate {
            override fun orderTicketClicked() {
                actionsDelegate.goToFindCommuterTicket(viewModel.commuterAgreement)
            }
        }
    }
    /**
     * The old delegate is dropped so the custom view stops referring to the previous agreement.
     */
    override fun onViewRecycled() {
        binding.agreementView.delegate = null
    }
}
