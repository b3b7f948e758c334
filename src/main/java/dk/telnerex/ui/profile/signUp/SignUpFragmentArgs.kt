/*
 * Moves sign-up screen arguments in and out of an Android Bundle under fixed string keys, one key
 * per property. toBundle writes every field, and fromBundle rebuilds an instance from those same
 * keys, so the key names in both methods must stay identical. Absent optional keys fall back to
 * the constructor defaults, while "screen" is required and non-null. The screen value is stored as
 * Parcelable or Serializable, chosen at runtime by checking which interface Screens implements.
 */
package dk.telnerex.ui.profile.signUp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.core.analytics.Screens
import java.io.Serializable

/**
 * Arguments holder class for [SignUpFragment] to handle passed data.
 *
 * @property isFullScreen Boolean flag for showing the sign up screen in full screen
 * @property firstName First name
 * @property lastName Last name
 * @property phoneNumberCode Phone number country code
 * @property phoneNumber Phone number
 * @property postalCode Postal code
 * @property email Email
 * @property screen [Screens] value of the screen the sign up was opened from
 */
data class SignUpFragmentArgs(
  val isFullScreen: Boolean = false,
  val firstName: String? = null,
  val lastName: String? = null,
  val phoneNumberCode: String? = null,
  val phoneNumber: String? = null,
  val postalCode: String? = null,
  val email: String? = null,
  val screen: Screens,
) : NavArgs {
  /**
   * Writes all eight properties, including null strings, so a Bundle made here always contains
   * every key and round-trips through fromBundle unchanged.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFullScreen", this.isFullScreen)
    result.putString("firstName", this.firstName)
    result.putString("lastName", this.lastName)
    result.putString("phoneNumberCode", this.phoneNumberCode)
    result.putString("phoneNumber", this.phoneNumber)
    result.putString("postalCode", this.postalCode)
    result.putString("email", this.email)
    // Parcelable is checked first, so a Screens type implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
      result.putParcelable("screen", this.screen as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
      result.putSerializable("screen", this.screen as Serializable)
    } else {
      // Reached only if Screens implements neither interface; the same condition makes fromBundle
      // throw.
      throw UnsupportedOperationException(Screens::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
      // Sets the loader the Bundle uses to instantiate custom Parcelable or Serializable classes
      // when it unpacks stored data, so the screen value can be read.
      bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
      val __isFullScreen : Boolean
      // A missing key gives false, matching the constructor default.
      if (bundle.containsKey("isFullScreen")) {
        __isFullScreen = bundle.getBoolean("isFullScreen")
      } else {
        __isFullScreen = false
      }
      val __firstName : String?
      if (bundle.containsKey("firstName")) {
        // A key that was written with a null value yields null here as well, the same as a missing
        // key.
        __firstName = bundle.getString("firstName")
      } else {
        __firstName = null
      }
      val __lastName : String?
      if (bundle.containsKey("lastName")) {
        __lastName = bundle.getString("lastName")
      } else {
        __lastName = null
      }
      val __phoneNumberCode : String?
      if (bundle.containsKey("phoneNumberCode")) {
        __phoneNumberCode = bundle.getString("phoneNumberCode")
      } else {
        __phoneNumberCode = null
      }
      val __phoneNumber : String?
      if (bundle.containsKey("phoneNumber")) {
        __phoneNumber = bundle.getString("phoneNumber")
      } else {
        __phoneNumber = null
      }
      val __postalCode : String?
      if (bundle.containsKey("postalCode")) {
        __postalCode = bundle.getString("postalCode")
      } else {
        __postalCode = null
      }
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
      } else {
        __email = null
      }
      // The key must exist before its value is read, since screen has no default.
      if (!bundle.containsKey("screen")) {
        throw IllegalArgumentException("Required argument \"screen\" is missing and does not have an android:defaultValue")
      }
      val __screen : Screens?
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java) ||
          Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        // Casts to the nullable type; a stored value of a different type makes this cast throw
        // rather than return null.
        __screen = bundle.get("screen") as Screens?
        if (__screen == null) {
          throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Arguments are passed positionally, so their order must match the constructor parameters.
      return SignUpFragmentArgs(__isFullScreen, __firstName, __lastName, __phoneNumberCode,
          __phoneNumber, __postalCode, __email, __screen)
    }
  }
}
