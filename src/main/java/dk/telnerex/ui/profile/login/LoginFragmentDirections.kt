/*
 * Defines the navigation actions that lead away from the login screen: one with no arguments to
 * the forgot-password dialog, one to sign-up that can carry prefilled contact fields, and one to
 * the merge dialog that carries a user. The companion functions are the only way to build them,
 * since the class constructor is private. Each one returns a NavDirections whose actionId selects
 * the navigation graph action and whose arguments getter builds a new Bundle every time it is
 * read. The screen and user values are stored as Parcelable or Serializable depending on their
 * declared class, and any failure shows up only when the Bundle is built.
 */
package dk.telnerex.ui.profile.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.User
import java.io.Serializable

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionProfileLoginFragmentToForgotPasswordDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileLoginFragment_to_forgotPasswordDialogFragment)

    /**
     * Only screen is required; the other fields default to false or null, so callers can prefill
     * just what they already know.
     */
    fun actionProfileLoginFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens,
    ): NavDirections =
        ActionProfileLoginFragmentToProfileSignUpFragment(isFullScreen, firstName, lastName,
            phoneNumberCode, phoneNumber, postalCode, email, screen)

    fun actionProfileLoginFragmentToProfileLoginMergeDialogFragment(user: User, screen: Screens):
        NavDirections = ActionProfileLoginFragmentToProfileLoginMergeDialogFragment(user, screen)
  }

  private data class ActionProfileLoginFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens,
  ) : NavDirections {
    /**
     * Every key here must match the argument names the sign-up destination reads back, since the
     * Bundle is matched by key only.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isFullScreen", this.isFullScreen)
      // A null String is stored under its key as null, so the destination still sees the key even
      // when the field was not prefilled.
      result.putString("firstName", this.firstName)
      result.putString("lastName", this.lastName)
      result.putString("phoneNumberCode", this.phoneNumberCode)
      result.putString("phoneNumber", this.phoneNumber)
      result.putString("postalCode", this.postalCode)
      result.putString("email", this.email)
      // The check is made on the declared Screens class, not on the runtime value, so the same
      // branch is taken on every call; an enum passes the Serializable branch because
      // java.lang.Enum implements Serializable.
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putSerializable("screen", this.screen as Serializable)
      } else {
        // This throws when arguments is read, usually during navigate, not when the direction
        // object is created.
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override val actionId: Int get() = R.id.action_profileLoginFragment_to_profileSignUpFragment
  }

  private data class ActionProfileLoginFragmentToProfileLoginMergeDialogFragment(
    val user: User,
    val screen: Screens,
  ) : NavDirections {
    /**
     * User and screen go through the same type check in turn, so a User type that is neither
     * Parcelable nor Serializable throws before screen is added.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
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

    override val actionId: Int get() = R.id.action_profileLoginFragment_to_profileLoginMergeDialogFragment
  }
}
