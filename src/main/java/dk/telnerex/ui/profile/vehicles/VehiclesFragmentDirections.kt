/*
 * Builds the navigation action that opens the vehicle edit dialog from the vehicles screen. It
 * packs the chosen vehicle and the delegate that receives the edit result into an argument bundle.
 * Callers get a NavDirections from the companion factory and hand it to a NavController. The
 * bundle is built only when arguments is read, and the dialog decodes the same "vehicle" and
 * "delegate" keys through EditVehicleDialogFragmentArgs.
 */
package dk.telnerex.ui.profile.vehicles

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.Vehicle
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class VehiclesFragmentDirections private constructor() {
  private data class ActionProfileVehiclesFragmentToEditVehicleDialogFragment(
    val vehicle: Vehicle,
    val delegate: VehiclesActionsDelegate,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profileVehiclesFragment_to_editVehicleDialogFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The storage method is chosen per declared type by reflection, and Parcelable is tried
      // before Serializable, so a type implementing both is stored as a Parcelable. A type with
      // neither makes reading arguments throw.
      if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java)) {
        result.putParcelable("vehicle", this.vehicle as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
        result.putSerializable("vehicle", this.vehicle as Serializable)
      } else {
        throw UnsupportedOperationException(Vehicle::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(VehiclesActionsDelegate::class.java)) {
        result.putParcelable("delegate", this.delegate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(VehiclesActionsDelegate::class.java)) {
        result.putSerializable("delegate", this.delegate as Serializable)
      } else {
        throw UnsupportedOperationException(VehiclesActionsDelegate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionProfileVehiclesFragmentToEditVehicleDialogFragment(vehicle: Vehicle,
        delegate: VehiclesActionsDelegate): NavDirections =
        ActionProfileVehiclesFragmentToEditVehicleDialogFragment(vehicle, delegate)
  }
}
