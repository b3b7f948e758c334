/*
 * Builds the navigation actions that lead away from the profile screen, each pairing a destination
 * action id with the argument Bundle that destination receives. Callers use only the companion
 * factories, since the constructor is private and the argument-carrying classes are private too.
 * Seven of the actions carry no data and are wrapped in ActionOnlyNavDirections. The other three
 * build their Bundle fresh each time `arguments` is read, storing each value under its property
 * name.
 */
package dk.telnerex.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  /**
   * Being a data class, two instances built with the same values are equal. For example, calling
   * the factory with only `screen = s` yields isFullScreen false, all six strings null, and `s`.
   */
  private data class ActionProfileFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profileFragment_to_profileSignUpFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Each key is the property's own name, so the receiving side must read exactly these strings
      // to get the values back.
      result.putBoolean("isFullScreen", this.isFullScreen)
      // Null strings are still stored, so the key exists in the Bundle with a null value rather
      // than being absent.
      result.putString("firstName", this.firstName)
      result.putString("lastName", this.lastName)
      result.putString("phoneNumberCode", this.phoneNumberCode)
      result.putString("phoneNumber", this.phoneNumber)
      result.putString("postalCode", this.postalCode)
      result.putString("email", this.email)
      // The check is made on the declared type, not on the runtime value, and Parcelable is tried
      // first. An enum would fall through to the Serializable branch, because java.lang.Enum
      // implements Serializable.
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putSerializable("screen", this.screen as Serializable)
      } else {
        // This is thrown only when `arguments` is read, not when the direction object is
        // constructed.
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionProfileFragmentToProfileLoginDialogFragment(
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profileFragment_to_profileLoginDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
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

  /**
   * Both Ints go into the Bundle unchanged, and the two nullable button strings are kept even when
   * null.
   */
  private data class ActionProfileFragmentToMessageDialogFragment(
    val title: Int,
    val message: Int,
    val primaryButton: String?,
    val secondaryButton: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profileFragment_to_messageDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      result.putInt("message", this.message)
      result.putString("primaryButton", this.primaryButton)
      result.putString("secondaryButton", this.secondaryButton)
      return result
    }
  }

  /**
   * The ActionOnlyNavDirections results carry only an action id and an empty argument Bundle.
   */
  companion object {
    fun actionProfileFragmentToProfilePersonalFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profilePersonalFragment)

    fun actionProfileFragmentToProfilePermissionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profilePermissionsFragment)

    fun actionProfileFragmentToProfilePaymentCardsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profilePaymentCardsFragment)

    fun actionProfileFragmentToProfilePassengersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profilePassengersFragment)

    fun actionProfileFragmentToProfileChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profileChangePasswordFragment)

    fun actionProfileFragmentToProfileVehiclesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profileVehiclesFragment)

    fun actionProfileFragmentToProfileBrobizzFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_profileBrobizzFragment)

    /**
     * Because `screen` has no default and comes last, callers that skip any earlier parameter must
     * pass it by name.
     */
    fun actionProfileFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens
    ): NavDirections = ActionProfileFragmentToProfileSignUpFragment(isFullScreen, firstName,
        lastName, phoneNumberCode, phoneNumber, postalCode, email, screen)

    fun actionProfileFragmentToProfileLoginDialogFragment(screen: Screens): NavDirections =
        ActionProfileFragmentToProfileLoginDialogFragment(screen)

    fun actionProfileFragmentToMessageDialogFragment(
      title: Int,
      message: Int,
      primaryButton: String?,
      secondaryButton: String?
    ): NavDirections = ActionProfileFragmentToMessageDialogFragment(title, message,
        primaryButton, secondaryButton)
  }
}
