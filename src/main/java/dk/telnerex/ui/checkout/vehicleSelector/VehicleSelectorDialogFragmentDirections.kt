/*
 * Builds a navigation action that carries a User and a Screens value. The companion factory is the
 * only way in: it wraps both values in a private data class implementing NavDirections. That
 * class's actionId names the destination action, and its arguments getter builds a new Bundle on
 * each read, storing the values under the keys "user" and "screen".
 */
package dk.telnerex.ui.checkout.vehicleSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.User
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only usable member.
 */
class VehicleSelectorDialogFragmentDirections private constructor() {
  private data class ProfileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(
    val user: User,
    val screen: Screens
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check is on the declared class, not the instance, so each key's branch is fixed per
      // type. Parcelable is tried first, so a type implementing both is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
        result.putParcelable("user", this.user as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
        result.putSerializable("user", this.user as Serializable)
      } else {
        throw UnsupportedOperationException(User::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putSerializable("screen", this.screen as Serializable)
      } else {
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override val actionId: Int get() = R.id.profileResetPasswordDialogFragment_to_profileLoginMergeDialogFragment
  }

  companion object {
    fun profileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(user: User,
        screen: Screens): NavDirections =
        ProfileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(user, screen)
  }
}
