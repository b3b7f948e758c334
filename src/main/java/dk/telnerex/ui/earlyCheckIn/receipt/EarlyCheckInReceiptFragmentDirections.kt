/*
 * Builds navigation requests that leave the early check-in receipt screen for either the profile
 * sign-up screen or the profile login dialog. Callers use the companion factory functions, which
 * wrap their arguments in private data classes implementing NavDirections. A navigation controller
 * then reads each request's actionId and arguments Bundle.
 */
package dk.telnerex.ui.earlyCheckIn.receipt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, and only its companion functions
 * are used.
 */
class EarlyCheckInReceiptFragmentDirections private constructor() {
  private data class ActionEarlyCheckInReceiptFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens
  ) : NavDirections {
    /**
     * A new Bundle is built on every read. Null optional strings are still stored under their
     * keys, so the destination sees each key present with a null value.
     */
    override val arguments: Bundle get() {
      val __result = Bundle()
      __result.putBoolean("isFullScreen", this.isFullScreen)
      __result.putString("firstName", this.firstName)
      __result.putString("lastName", this.lastName)
      __result.putString("phoneNumberCode", this.phoneNumberCode)
      __result.putString("phoneNumber", this.phoneNumber)
      __result.putString("postalCode", this.postalCode)
      __result.putString("email", this.email)
      // The test runs on the Screens class, not the instance, and Parcelable is checked first. A
      // type implementing both is therefore stored as Parcelable, while an enum takes the
      // Serializable branch.
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        __result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        __result.putSerializable("screen", this.screen as Serializable)
      } else {
        // This failure surfaces only when arguments is read, not when the direction is created.
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }

    override val actionId: Int get() = R.id.action_earlyCheckInReceiptFragment_to_profileSignUpFragment
  }

  /**
   * The login dialog receives only the screen argument.
   */
  private data class ActionEarlyCheckInReceiptFragmentToProfileLoginDialogFragment(
    val screen: Screens
  ) : NavDirections {
    override val arguments: Bundle get() {
      val __result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        __result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        __result.putSerializable("screen", this.screen as Serializable)
      } else {
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }

    override val actionId: Int get() = R.id.action_earlyCheckInReceiptFragment_to_profileLoginDialogFragment
  }

  companion object {
    /**
     * Defaults match the data class, so passing only screen yields isFullScreen false and all six
     * strings null.
     */
    fun actionEarlyCheckInReceiptFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens
    ): NavDirections = ActionEarlyCheckInReceiptFragmentToProfileSignUpFragment(isFullScreen,
        firstName, lastName, phoneNumberCode, phoneNumber, postalCode, email, screen)

    fun actionEarlyCheckInReceiptFragmentToProfileLoginDialogFragment(screen: Screens): NavDirections
        = ActionEarlyCheckInReceiptFragmentToProfileLoginDialogFragment(screen)
  }
}
