/*
 * Row holder that wires two buttons to the actions delegate: refill passes the bound model's
 * agreement, and find-tickets passes nothing.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.databinding.RowAgreementDetailsButtonsBinding
import dk.telnerex.ui.agreements.agreementDetails.AgreementDetailsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class AgreementDetailsButtonsViewHolder(private val binding: RowAgreementDetailsButtonsBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: AgreementDetailsButtonsViewModel, actionsDelegate: AgreementDetailsActionsDelegate) {
        // The lambda reads viewModel.agreement on tap, so it uses the model captured by the latest
        // bind.
        binding.refillButton.setOnClickListener { actionsDelegate.goToRefillAgreement(viewModel.agreement) }
        binding.findTicketsButton.setOnClickListener { actionsDelegate.findTicket() }
    }

    /**
     * Drops both listeners, so recycled views release the captured model and delegate.
     */
    override fun onViewRecycled() {
        binding.refillButton.setOnClickListener(null)
        binding.findTicketsButton.setOnClickListener(null)
    }
}
