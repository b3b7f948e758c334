/*
 * Carries the three arguments of the early check-in passenger selector dialog and converts them to
 * and from a navigation Bundle. toBundle writes each value under its own key, choosing Parcelable
 * storage over Serializable when a type supports both, and fromBundle reads the same keys back.
 * Every argument is required: fromBundle throws IllegalArgumentException when a key is absent or
 * an object value is null. Both directions throw UnsupportedOperationException when a model type
 * is neither Parcelable nor Serializable.
 */
package dk.telnerex.ui.earlyCheckIn.details.passengerSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.profile.Passenger
import dk.telnerex.model.profile.PassengerList
import java.io.Serializable

data class EarlyCheckInPassengerSelectorDialogFragmentArgs(
  val passenger: Passenger,
  val selectedPassengers: PassengerList,
  val newPassenger: Boolean
) : NavArgs {
  /**
   * The casts below are only reached after the runtime isAssignableFrom check confirms the
   * interface, so the cast warning is suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a type implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Passenger::class.java)) {
      result.putParcelable("passenger", this.passenger as Parcelable)
    } else if (java.io.Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
      result.putSerializable("passenger", this.passenger as java.io.Serializable)
    } else {
      throw UnsupportedOperationException(Passenger::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(PassengerList::class.java)) {
      result.putParcelable("selectedPassengers", this.selectedPassengers as Parcelable)
    } else if (java.io.Serializable::class.java.isAssignableFrom(PassengerList::class.java)) {
      result.putSerializable("selectedPassengers", this.selectedPassengers as
          java.io.Serializable)
    } else {
      throw UnsupportedOperationException(PassengerList::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Written unconditionally, and fromBundle still requires this key, so a Bundle built elsewhere
    // without it is rejected rather than read as false.
    result.putBoolean("newPassenger", this.newPassenger)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EarlyCheckInPassengerSelectorDialogFragmentArgs {
      // Setting the class loader lets the Bundle instantiate the app's Passenger and PassengerList
      // classes when it unparcels them.
      bundle.classLoader =
          EarlyCheckInPassengerSelectorDialogFragmentArgs::class.java.classLoader
      val __passenger : Passenger?
      if (bundle.containsKey("passenger")) {
        if (Parcelable::class.java.isAssignableFrom(Passenger::class.java) ||
            Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
          // A key that is present but holds null is rejected just like a missing key.
          __passenger = bundle.get("passenger") as Passenger?
          if (__passenger == null) {
            throw IllegalArgumentException("Argument \"passenger\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Passenger::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"passenger\" is missing and does not have an android:defaultValue")
      }
      val __selectedPassengers : PassengerList?
      if (bundle.containsKey("selectedPassengers")) {
        if (Parcelable::class.java.isAssignableFrom(PassengerList::class.java) ||
            Serializable::class.java.isAssignableFrom(PassengerList::class.java)) {
          __selectedPassengers = bundle.get("selectedPassengers") as PassengerList?
          if (__selectedPassengers == null) {
            throw IllegalArgumentException("Argument \"selectedPassengers\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PassengerList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedPassengers\" is missing and does not have an android:defaultValue")
      }
      val __newPassenger : Boolean
      if (bundle.containsKey("newPassenger")) {
        // getBoolean would return false for an absent key, so the containsKey check is what makes
        // this argument required.
        __newPassenger = bundle.getBoolean("newPassenger")
      } else {
        throw IllegalArgumentException("Required argument \"newPassenger\" is missing and does not have an android:defaultValue")
      }
      return EarlyCheckInPassengerSelectorDialogFragmentArgs(__passenger, __selectedPassengers,
          __newPassenger)
    }
  }
}
