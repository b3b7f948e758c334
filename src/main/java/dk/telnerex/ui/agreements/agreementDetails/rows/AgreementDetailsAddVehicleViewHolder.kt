/*
 * Row holder whose single button calls addVehicle on the actions delegate; bind does not read the
 * view model.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.databinding.RowAgreementDetailsAddVehicleBinding
import dk.telnerex.ui.agreements.agreementDetails.AgreementDetailsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class AgreementDetailsAddVehicleViewHolder(private val binding: RowAgreementDetailsAddVehicleBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: AgreementDetailsAddVehicleViewModel, actionsDelegate: AgreementDetailsActionsDelegate) {
        binding.button.setOnClickListener { actionsDelegate.addVehicle() }
    }

    /**
     * Clears the listener set in bind, so a recycled row holds no delegate reference until it is
     * bound again.
     */
    override fun onViewRecycled() {
        binding.button.setOnClickListener(null)
    }
}
