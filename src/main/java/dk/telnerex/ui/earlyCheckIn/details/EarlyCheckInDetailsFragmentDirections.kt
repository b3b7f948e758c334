/*
 * Builds the navigation requests that leave the early check-in details screen for a passenger
 * selector dialog, a receipt screen, a find-ticket screen or a vehicle selector dialog. Callers
 * use only the companion functions, which wrap their arguments in private data classes. Each class
 * pairs a fixed action id with an arguments getter that builds a new Bundle every time it is read.
 * Each object argument is stored as Parcelable if its class implements that interface, otherwise
 * as Serializable, otherwise the getter throws.
 */
package dk.telnerex.ui.earlyCheckIn.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.Ticket
import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.Passenger
import dk.telnerex.model.profile.PassengerList
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; only the companion functions are used.
 */
public class EarlyCheckInDetailsFragmentDirections private constructor() {
  /**
   * Being a data class gives equality and hashing based on the three arguments, so two requests
   * with equal values compare equal.
   */
  private data class
      ActionEarlyCheckInDetailsFragmentToEarlyCheckInPassengerSelectorDialogFragment(val
      passenger: Passenger, val selectedPassengers: PassengerList, val newPassenger:
      Boolean) : NavDirections {
    override val actionId: Int get() =
        R.id.action_earlyCheckInDetailsFragment_to_earlyCheckInPassengerSelectorDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check is made on the declared class, not on the runtime value, so the same branch is
      // taken for every call; Parcelable is preferred when both interfaces are implemented.
      if (Parcelable::class.java.isAssignableFrom(Passenger::class.java)) {
        result.putParcelable("passenger", this.passenger as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
        result.putSerializable("passenger", this.passenger as Serializable)
      } else {
        // This is thrown when arguments is read, not when the object is built, so a bad argument
        // type shows up only at navigation time.
        throw UnsupportedOperationException(Passenger::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PassengerList::class.java)) {
        result.putParcelable("selectedPassengers", this.selectedPassengers as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PassengerList::class.java)) {
        result.putSerializable("selectedPassengers", this.selectedPassengers as Serializable)
      } else {
        throw UnsupportedOperationException(PassengerList::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is a primitive, so it goes straight into the Bundle with no type check.
      result.putBoolean("newPassenger", this.newPassenger)
      return result
    }
  }

  private data class ActionEarlyCheckInDetailsFragmentToEarlyCheckInReceiptFragment(val
      ticket: Ticket) : NavDirections {
    override val actionId: Int get() =
        R.id.action_earlyCheckInDetailsFragment_to_earlyCheckInReceiptFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Ticket::class.java)) {
        result.putParcelable("ticket", this.ticket as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
        result.putSerializable("ticket", this.ticket as Serializable)
      } else {
        throw UnsupportedOperationException(Ticket::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class
      ActionEarlyCheckInDetailsFragmentToCheckoutVehicleSelectorDialogFragment(val
      selectedVehicle: Vehicle?) : NavDirections {
    override val actionId: Int get() =
        R.id.action_earlyCheckInDetailsFragment_to_checkoutVehicleSelectorDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java)) {
        // The nullable cast lets a null selectedVehicle be written, so the "selectedVehicle" key
        // is present even when no vehicle has been chosen.
        result.putParcelable("selectedVehicle", this.selectedVehicle as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
        result.putSerializable("selectedVehicle", this.selectedVehicle as Serializable?)
      } else {
        throw UnsupportedOperationException(Vehicle::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Each factory returns the NavDirections interface, which keeps the private classes hidden from
   * callers.
   */
  public companion object {
    public fun actionEarlyCheckInDetailsFragmentToEarlyCheckInPassengerSelectorDialogFragment(
      passenger: Passenger,
      selectedPassengers: PassengerList,
      newPassenger: Boolean,
    ): NavDirections =
        ActionEarlyCheckInDetailsFragmentToEarlyCheckInPassengerSelectorDialogFragment(
            passenger,
            selectedPassengers,
            newPassenger,
        )

    public fun actionEarlyCheckInDetailsFragmentToEarlyCheckInReceiptFragment(ticket: Ticket):
        NavDirections = ActionEarlyCheckInDetailsFragmentToEarlyCheckInReceiptFragment(ticket)

    /**
     * This destination takes no arguments, so the plain ActionOnlyNavDirections is enough and its
     * Bundle is empty.
     */
    public fun actionEarlyCheckInDetailsFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_earlyCheckInDetailsFragment_to_findTicketFragment)

    public fun actionEarlyCheckInDetailsFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle:
        Vehicle?): NavDirections =
        ActionEarlyCheckInDetailsFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle)
  }
}
