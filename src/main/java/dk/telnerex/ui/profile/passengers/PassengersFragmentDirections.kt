/*
 * Builds the navigation action from the passenger list to the edit dialog. The companion factory
 * is the only way to create it and returns a NavDirections, whose arguments bundle carries the
 * passenger under "passenger" and the mode string under "mode".
 */
package dk.telnerex.ui.profile.passengers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.profile.Passenger
import java.io.Serializable

class PassengersFragmentDirections private constructor() {
  private data class ActionProfilePassengersFragmentToEditPassengerDialogFragment(
    val passenger: Passenger,
    val mode: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_profilePassengersFragment_to_editPassengerDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bundle method is chosen by checking Passenger's class at run time: Parcelable first,
        // then Serializable. If it is neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(Passenger::class.java)) {
          result.putParcelable("passenger", this.passenger as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
          result.putSerializable("passenger", this.passenger as Serializable)
        } else {
          throw UnsupportedOperationException(Passenger::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The caller passes the mode as the rawValue of an EditPassengerDialogMode.
        result.putString("mode", this.mode)
        return result
      }
  }

  companion object {
    fun actionProfilePassengersFragmentToEditPassengerDialogFragment(
      passenger: Passenger,
      mode: String
    ): NavDirections =
        ActionProfilePassengersFragmentToEditPassengerDialogFragment(passenger, mode)
  }
}
