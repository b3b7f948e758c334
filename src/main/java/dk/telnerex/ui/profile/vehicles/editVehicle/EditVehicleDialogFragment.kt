/*
 * Shows a dialog for changing a vehicle's name or license plate, prefilled from its navigation
 * arguments. On submit it sends the changed vehicle through ProfileService. On success it replaces
 * the vehicle in the cached user's list, saves the user, notifies the delegate and closes. On
 * failure it hides the loading dialog and shows an alert.
 */
package dk.telnerex.ui.profile.vehicles.editVehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.databinding.DialogEditVehicleBinding
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.profile.vehicles.VehiclesActionsDelegate
import dk.telnerex.ui.shared.BaseDialogFragment

class EditVehicleDialogFragment : BaseDialogFragment<DialogEditVehicleBinding>() {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogEditVehicleBinding
    get() = DialogEditVehicleBinding::inflate

  override fun init() {
    // Without arguments the fields cannot be filled, so the dialog navigates back and skips the
    // rest of setup.
    val bundle = arguments ?: run { findNavController().navigateUp(); return }
    val args = EditVehicleDialogFragmentArgs.fromBundle(bundle)
    val vehicle = args.vehicle
    val delegate: VehiclesActionsDelegate = args.delegate
    binding.nameEditText.setText(vehicle.name)
    binding.licensePlateEditText.setText(vehicle.licensePlate)
    binding.submitButton.setOnClickListener {
      val name = binding.nameEditText.text.toString()
      val licensePlate = binding.licensePlateEditText.text.toString()
      // A blank plate makes the click do nothing. An exact match of both name and plate with the
      // originals closes the dialog without a network call.
      if (!licensePlate.isBlank()) {
        if (licensePlate == vehicle.licensePlate && name == vehicle.name) {
          close()
        } else {
          // The id, manufacturer, model, length and height are copied from the original, so only
          // the name and plate change.
          val updatedVehicle = Vehicle(vehicle.id, name ?: licensePlate, licensePlate, vehicle.manufacturer, vehicle.model, vehicle.length, vehicle.height)
          ProfileService().updateVehicle(updatedVehicle, { updated ->
            UserRepository.shared.user.also {
              val vehicles = it.vehicles.toMutableList()
              // Replace the stored vehicle with the updated one if the user already has it
              if (vehicles.any { it.id == vehicle.id }) {
                val vehicleIndex = vehicles.indexOfFirst { it.id == updated.id }
                vehicles[vehicleIndex] = updated
              }
              // The list is assigned back and the user saved before the delegate is told, so the
              // repository already holds the edited vehicle when onVehicleEdited runs.
              it.vehicles = vehicles
            }.also {
              UserRepository.shared.save(it)
            }
            delegate.onVehicleEdited(updated)
            hideLoadingDialog()
            close()
          }) {
            hideLoadingDialog()
            showAlertWithOkAction(R.string.vehicles_crudFailed, R.string.vehicles_editVehicle_failed)
          }
        }
      }
    }
  }
}
