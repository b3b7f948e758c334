/*
 * Builds the navigation requests that leave the booking summary screen, each pairing a destination
 * action id with the arguments that action carries. The companion functions are the only way to
 * get one, since the wrapper classes are private. Each function either wraps its inputs in a
 * private data class that packs them into a fresh Bundle on demand, or returns an
 * ActionOnlyNavDirections when nothing is passed. Bundle keys are plain strings, so the receiving
 * screen must read them under exactly these names.
 */
package dk.telnerex.ui.checkout.bookingSummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.Vehicle
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; callers use only the companion
 * functions.
 */
class BookingSummaryFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with the same flag are equal by value, for example
   * isReturnDeparture = true on both.
   */
  private data class ActionBookingSummaryFragmentToBookingSummaryDetailsDialogFragment(
    val isReturnDeparture: Boolean = false
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_bookingSummaryFragment_to_bookingSummaryDetailsDialogFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so changing one returned bundle does
        // not affect later reads.
        val result = Bundle()
        result.putBoolean("isReturnDeparture", this.isReturnDeparture)
        return result
      }
  }

  private data class ActionBookingSummaryFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_bookingSummaryFragment_to_profileSignUpFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null strings are still stored under their keys, so all seven keys are present even when
        // the caller passed none of them.
        result.putBoolean("isFullScreen", this.isFullScreen)
        result.putString("firstName", this.firstName)
        result.putString("lastName", this.lastName)
        result.putString("phoneNumberCode", this.phoneNumberCode)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("postalCode", this.postalCode)
        result.putString("email", this.email)
        // The storage format is chosen at runtime from the Screens class itself. A Parcelable type
        // is parcelled; an enum, which Java makes Serializable, takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          // This failure happens only when arguments is read, not when the request is created.
          throw UnsupportedOperationException("${Screens::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionBookingSummaryFragmentToProfileLoginDialogFragment(
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_bookingSummaryFragment_to_profileLoginDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same type check as in the sign-up request, so both destinations receive screen in the
        // same format.
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          throw UnsupportedOperationException("${Screens::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionBookingSummaryFragmentToCheckoutVehicleSelectorDialogFragment(
    val selectedVehicle: Vehicle?
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_bookingSummaryFragment_to_checkoutVehicleSelectorDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java)) {
          // The nullable cast lets a null vehicle through, so the key is stored with a null value
          // rather than left out.
          result.putParcelable("selectedVehicle", this.selectedVehicle as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
          result.putSerializable("selectedVehicle", this.selectedVehicle as Serializable?)
        } else {
          throw UnsupportedOperationException("${Vehicle::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Calling it with no argument sends isReturnDeparture as false.
     */
    fun actionBookingSummaryFragmentToBookingSummaryDetailsDialogFragment(isReturnDeparture:
        Boolean = false): NavDirections =
        ActionBookingSummaryFragmentToBookingSummaryDetailsDialogFragment(isReturnDeparture)

    /**
     * ActionOnlyNavDirections carries only the action id, so its arguments bundle is empty.
     */
    public fun actionBookingSummaryFragmentToPaymentOverviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bookingSummaryFragment_to_paymentOverviewFragment)

    public fun actionBookingSummaryFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bookingSummaryFragment_to_findTicketFragment)

    /**
     * Every parameter except screen has a default, so callers can name only the fields they want
     * to prefill.
     */
    fun actionBookingSummaryFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens,
    ): NavDirections = ActionBookingSummaryFragmentToProfileSignUpFragment(
        isFullScreen,
        firstName,
        lastName,
        phoneNumberCode,
        phoneNumber,
        postalCode,
        email,
        screen
    )

    fun actionBookingSummaryFragmentToProfileLoginDialogFragment(screen: Screens): NavDirections =
        ActionBookingSummaryFragmentToProfileLoginDialogFragment(screen)

    /**
     * selectedVehicle has no default, so a caller must pass null explicitly when no vehicle is
     * chosen.
     */
    fun actionBookingSummaryFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle:
        Vehicle?): NavDirections =
        ActionBookingSummaryFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle)
  }
}
