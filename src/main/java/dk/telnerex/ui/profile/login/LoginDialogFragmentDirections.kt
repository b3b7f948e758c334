/*
 * Builds the navigation actions that lead out of the profile login dialog: to sign-up, to password
 * reset, and to a merge dialog for a user returned at login. Callers use only the companion
 * factories, which return NavDirections. The two private data classes hold typed values and turn
 * them into a Bundle whenever the navigation library reads their arguments. The reset action takes
 * no arguments, so it is a plain ActionOnlyNavDirections carrying only its action id.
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

/**
 * The private constructor leaves the companion functions as the only entry point, and nothing ever
 * creates an instance of this class.
 */
class LoginDialogFragmentDirections private constructor() {
  private data class ActionProfileLoginDialogFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileLoginDialogFragment_to_profileSignUpFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments, so changing one returned Bundle does
        // not affect the action or later reads.
        val result = Bundle()
        // Every key is written even when its value is null, so the destination finds the key
        // present and holding null rather than missing.
        result.putBoolean("isFullScreen", this.isFullScreen)
        result.putString("firstName", this.firstName)
        result.putString("lastName", this.lastName)
        result.putString("phoneNumberCode", this.phoneNumberCode)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("postalCode", this.postalCode)
        result.putString("email", this.email)
        // The branch is chosen from the Screens class, not from the value; a Java enum is always
        // Serializable, so an enum Screens takes the putSerializable path.
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          // The exception surfaces when arguments is read, not when the action is created by the
          // factory.
          throw UnsupportedOperationException(Screens::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionProfileLoginDialogFragmentToProfileLoginMergeDialogFragment(
    val user: User,
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_profileLoginDialogFragment_to_profileLoginMergeDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // User is checked before screen, so if User cannot be stored the exception is thrown
        // before screen is looked at.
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
  }

  companion object {
    /**
     * Every parameter except screen has a default, so passing only screen gives isFullScreen false
     * and all profile fields null.
     */
    fun actionProfileLoginDialogFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens
    ): NavDirections =
        ActionProfileLoginDialogFragmentToProfileSignUpFragment(isFullScreen, firstName, lastName,
        phoneNumberCode, phoneNumber, postalCode, email, screen)

    fun actionProfileLoginDialogFragmentToForgotPasswordDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileLoginDialogFragment_to_forgotPasswordDialogFragment)

    fun actionProfileLoginDialogFragmentToProfileLoginMergeDialogFragment(
      user: User,
      screen: Screens
    ): NavDirections =
        ActionProfileLoginDialogFragmentToProfileLoginMergeDialogFragment(user, screen)
  }
}
