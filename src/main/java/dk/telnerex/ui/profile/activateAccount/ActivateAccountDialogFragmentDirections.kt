/*
 * Builds the navigation action from the activate-account dialog to the login merge dialog. It
 * packs a User and a Screens value into a Bundle under the keys "user" and "screen". The action
 * type is private, so callers obtain it only through the companion factory.
 */
package dk.telnerex.ui.profile.activateAccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.User
import java.io.Serializable

class ActivateAccountDialogFragmentDirections private constructor() {
  private data class ProfileActivateAccountDialogFragmentToProfileLoginMergeDialogFragment(
    val user: User,
    val screen: Screens,
  ) : NavDirections {
    /**
     * The NavController looks up this action id in the navigation graph to find the destination.
     */
    override val actionId: Int =
        R.id.profileActivateAccountDialogFragment_to_profileLoginMergeDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. For example, a User implementing both is
        // stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
          result.putParcelable("user", user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
          result.putSerializable("user", user as Serializable)
        } else {
          // This throws when arguments is read, not when the directions object is constructed.
          throw UnsupportedOperationException(
              "${User::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putParcelable("screen", screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putSerializable("screen", screen as Serializable)
        } else {
          throw UnsupportedOperationException(
              "${Screens::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The factory returns NavDirections, so the private data class never leaks to callers.
     */
    fun profileActivateAccountDialogFragmentToProfileLoginMergeDialogFragment(user: User,
        screen: Screens): NavDirections =
        ProfileActivateAccountDialogFragmentToProfileLoginMergeDialogFragment(user, screen)
  }
}
