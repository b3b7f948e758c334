package dk.telnerex.ui.agreements.editAgreementVehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.databinding.DialogEditVehicleBinding
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementVehicle
import dk.telnerex.services.AgreementsService
import dk.telnerex.ui.shared.BaseDialogFragment

class EditAgreementVehicleDialogFragment : BaseDialogFragment<DialogEditVehicleBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogEditVehicleBinding {
        return DialogEditVehicleBinding::inflate
    }

    override fun init() {
        // Without an arguments bundle the required values can't be read, so the dialog navigates
        // back instead of letting fromBundle throw.
        val arguments = arguments ?: run { findNavController().navigateUp(); return }
        val args = EditAgreementVehicleDialogFragmentArgs.fromBundle(arguments)
        val vehicle = args.vehicle
        val agreement = args.agreement
        val delegate = args.delegate

        binding.nameEditText.setText(vehicle.name)
        binding.licensePlateEditText.setText(vehicle.licensePlate)

        binding.submitButton.setOnClickListener {
            val name = binding.nameEditText.text.toString()
            val licensePlate = binding.licensePlateEditText.text.toString()
            // Compares exact strings with the original values, so unchanged input closes the
            // dialog without any service call.
            if (name == vehicle.name && licensePlate == vehicle.licensePlate) {
                close()
                return@setOnClickListener
            }
            // A blank name or plate is ignored without feedback, and the dialog stays open.
            if (licensePlate.isBlank() || name.isBlank()) return@setOnClickListener

            // This is hidden in both outcomes of the add step. A failed removal hides it too and
            // does not lead on to that step.
            showLoadingDialog(R.string.vehicles_editVehicle_await)

            // Editing replaces the vehicle: the old entry is removed first, then the edited one is added
            removeExistingVehicle(
                vehicle = vehicle,
                agreement = agreement,
                onDone = {
                    AgreementsService().addVehicleToAgreement(
                        licensePlate = licensePlate,
                        name = name,
                        agreement = agreement,
                        onSuccess = {
                            delegate.onVehicleEdited()
                            hideLoadingDialog()
                            close()
                        },
                        onFailure = {
                            hideLoadingDialog()
                            showAlertWithOkAction(
                                R.string.vehicles_crudFailed,
                                R.string.vehicles_editVehicle_failed
                            )
                        }
                    )
                })
        }
    }

    private fun removeExistingVehicle(
        vehicle: AgreementVehicle,
        agreement: Agreement,
        onDone: () -> Unit
    ) {
        // onDone runs only after a successful removal, so the add step follows only then; a
        // failed removal hides the loading dialog and shows an alert.
        AgreementsService().removeVehicleFromAgreement(
            vehicle = vehicle,
            agreement = agreement,
            onSuccess = { onDone() },
            onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(
                    R.string.vehicles_crudFailed,
                    R.string.vehicles_editVehicle_failed
                )
            },
        )
    }
}
