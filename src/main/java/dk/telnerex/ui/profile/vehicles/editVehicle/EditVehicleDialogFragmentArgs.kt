/*
 * Holds the vehicle and delegate arguments of the edit vehicle dialog and converts them to and
 * from a Bundle under the keys "vehicle" and "delegate". toBundle writes each value as a
 * Parcelable or Serializable, depending on which interface its declared type implements.
 * fromBundle reads the values back and throws on a missing key, a null value or a type that is
 * neither. The dialog calls fromBundle on its arguments, which VehiclesFragmentDirections writes
 * with the same keys.
 */
package dk.telnerex.ui.profile.vehicles.editVehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Vehicle
import dk.telnerex.ui.profile.vehicles.VehiclesActionsDelegate
import java.io.Serializable

data class EditVehicleDialogFragmentArgs(
  val vehicle: Vehicle,
  val delegate: VehiclesActionsDelegate
) : NavArgs {
  /**
   * The check is on the declared class, not the runtime object, so every instance takes the same
   * branch. The cast then relies on the object being of that class.
   */
  fun toBundle(): Bundle {
    val __outBundle = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java)) {
      __outBundle.putParcelable("vehicle", this.vehicle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
      __outBundle.putSerializable("vehicle", this.vehicle as Serializable)
    } else {
      throw UnsupportedOperationException(Vehicle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(VehiclesActionsDelegate::class.java)) {
      __outBundle.putParcelable("delegate", this.delegate as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VehiclesActionsDelegate::class.java)) {
      __outBundle.putSerializable("delegate", this.delegate as Serializable)
    } else {
      throw UnsupportedOperationException(VehiclesActionsDelegate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __outBundle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditVehicleDialogFragmentArgs {
      // Setting this class's loader lets the Bundle unparcel app types such as Vehicle.
      bundle.setClassLoader(EditVehicleDialogFragmentArgs::class.java.classLoader)
      val __vehicle : Vehicle?
      if (bundle.containsKey("vehicle")) {
        if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java) ||
            Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
          // Bundle.get returns whatever is stored under the key, and casting to Vehicle? lets a
          // null through so it can be reported with a clear message. A value of another type fails
          // the cast with ClassCastException.
          __vehicle = bundle.get("vehicle") as Vehicle?
          if (__vehicle == null) {
            throw IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Vehicle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue")
      }
      val __delegate : VehiclesActionsDelegate?
      if (bundle.containsKey("delegate")) {
        if (Parcelable::class.java.isAssignableFrom(VehiclesActionsDelegate::class.java) ||
            Serializable::class.java.isAssignableFrom(VehiclesActionsDelegate::class.java)) {
          // The delegate is read the same way as the vehicle: the key is required and the value
          // must be non-null.
          __delegate = bundle.get("delegate") as VehiclesActionsDelegate?
          if (__delegate == null) {
            throw IllegalArgumentException("Argument \"delegate\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(VehiclesActionsDelegate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"delegate\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null here, because every other path above throws.
      return EditVehicleDialogFragmentArgs(__vehicle, __delegate)
    }
  }
}
