/*
 * Binds one agreement row. It shows the agreement through AgreementView, offers a refill button
 * once trips run out and forwards taps to the AgreementRowDelegate.
 */
package dk.telnerex.ui.agreements.agreements.rows

import android.view.View
import dk.telnerex.databinding.RowAgreementsAgreementBinding
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.views.AgreementView

class AgreementViewHolder(private val binding: RowAgreementsAgreementBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: AgreementViewModel, actionsDelegate: AgreementRowDelegate) {
        // Shown only when all three conditions hold. For example, remainingTrips 0 with refill
        // allowed but not available gives GONE.
        binding.refillButton.visibility = if (viewModel.agreement.remainingTrips <= 0 && viewModel.agreement.isRefillAllowed && viewModel.isRefillAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.refillButton.setOnClickListener {
            actionsDelegate.goToRefillAgreement(viewModel.agreement)
        }

        binding.agreementView.setup(viewModel.agreement, viewModel.showBarCode)

        binding.agreementView.delegate = object : AgreementView.AgreementDelegate {
            override fun itemClicked() {
                // An agreement with no remaining trips cannot be selected, so the tap is ignored.
                if (viewModel.agreement.remainingTrips <= 0) return
                actionsDelegate.selectedAgreement(viewModel.agreement)
            }
        }
    }

    override fun onViewRecycled() {
        // Detaching the delegate keeps a recycled row from reporting taps for its previous
        // agreement.
        binding.agreementView.delegate = null
    }
}
