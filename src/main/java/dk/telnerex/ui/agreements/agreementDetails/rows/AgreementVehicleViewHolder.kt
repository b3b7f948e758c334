/*
 * Binds a vehicle row's name, plate and model text, and sends taps on its edit and remove icons to
 * the actions delegate with that row's vehicle. onViewRecycled clears both listeners so reused
 * rows keep no stale vehicle.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowVehiclesEditableBinding
import dk.telnerex.ui.agreements.agreementDetails.AgreementDetailsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class AgreementVehicleViewHolder(
    private val binding: RowVehiclesEditableBinding
) : BaseViewHolder(binding.root) {

    fun bind(viewModel: AgreementVehicleViewModel, actionsDelegate: AgreementDetailsActionsDelegate) {
        binding.nameTextView.text = viewModel.vehicle.name
        binding.licensePlateTextView.text = appCtx.getString(R.string.vehicles_vehicle_licensePlate, viewModel.vehicle.licensePlate)
        val modelNameText = "${viewModel.vehicle.manufacturer} ${viewModel.vehicle.model}"
        // When manufacturer and model are both empty, the joined text is a single space, which
        // isBlank catches, so the noModel string is shown instead.
        binding.modelTextView.text = if (modelNameText.isBlank()) appCtx.getString(R.string.vehicles_vehicle_noModel)
        else modelNameText

        binding.editImageView.setOnClickListener { actionsDelegate.editVehicle(viewModel.vehicle) }
        binding.removeImageView.setOnClickListener { actionsDelegate.removeVehicle(viewModel.vehicle) }
    }

    override fun onViewRecycled() {
        binding.editImageView.setOnClickListener(null)
        binding.removeImageView.setOnClickListener(null)
    }
}
