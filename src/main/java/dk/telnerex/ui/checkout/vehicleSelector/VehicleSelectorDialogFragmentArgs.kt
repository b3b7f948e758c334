/*
 * Carries the dialog's single navigation argument, a nullable Vehicle, to and from a Bundle under
 * the key "selectedVehicle". toBundle stores it as Parcelable or Serializable depending on which
 * interface Vehicle implements, and fromBundle reads it back, requiring the key to be present even
 * when its value is null.
 */
package dk.telnerex.ui.checkout.vehicleSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Vehicle
import java.io.Serializable

data class VehicleSelectorDialogFragmentArgs(
  val selectedVehicle: Vehicle?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Vehicle implementing both interfaces is stored as
    // Parcelable; implementing neither throws.
    if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java)) {
      result.putParcelable("selectedVehicle", this.selectedVehicle as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
      result.putSerializable("selectedVehicle", this.selectedVehicle as Serializable?)
    } else {
      throw UnsupportedOperationException(Vehicle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VehicleSelectorDialogFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the Vehicle using this app's classes.
      bundle.classLoader = VehicleSelectorDialogFragmentArgs::class.java.classLoader
      val __selectedVehicle : Vehicle?
      if (bundle.containsKey("selectedVehicle")) {
        if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java) ||
            Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
          // A key present with a null value yields a null selectedVehicle; only a missing key
          // throws below.
          __selectedVehicle = bundle.get("selectedVehicle") as Vehicle?
        } else {
          throw UnsupportedOperationException(Vehicle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedVehicle\" is missing and does not have an android:defaultValue")
      }
      return VehicleSelectorDialogFragmentArgs(__selectedVehicle)
    }
  }
}
