/*
 * Builds navigation requests for leaving the agreements booking summary screen: one to payment
 * overview with no arguments, one to profile sign-up with optional prefilled contact fields, and
 * one to a profile login dialog. Callers get a NavDirections from the companion factories, and the
 * navigation controller reads its actionId and arguments. The private constructor and private data
 * classes leave the factories as the only way to create them.
 */
package dk.telnerex.ui.agreements.agreementsBookingSummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import java.io.Serializable

class AgreementsBookingSummaryFragmentDirections private constructor() {
  /**
   * Being a data class gives equality by value, so two requests with the same fields compare
   * equal.
   */
  private data class ActionAgreementsBookingFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int = R.id.action_agreementsBookingFragment_to_profileSignUpFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so changing a returned Bundle does not
        // affect later reads.
        val result = Bundle()
        result.putBoolean("isFullScreen", this.isFullScreen)
        // Null strings are still put under their keys, so the receiver finds each key present with
        // a null value.
        result.putString("firstName", this.firstName)
        result.putString("lastName", this.lastName)
        result.putString("phoneNumberCode", this.phoneNumberCode)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("postalCode", this.postalCode)
        result.putString("email", this.email)
        // The Parcelable check comes first, so a Screens type that is both Parcelable and
        // Serializable is stored as Parcelable. Java enums are Serializable, so an enum Screens
        // takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
          result.putSerializable("screen", this.screen as Serializable)
        } else {
          // This branch is reached only if Screens implements neither interface, and then every
          // read of arguments throws.
          throw UnsupportedOperationException(Screens::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionAgreementsBookingFragmentToProfileLoginDialogFragment(
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int = R.id.action_agreementsBookingFragment_to_profileLoginDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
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

  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, with an empty arguments Bundle.
     */
    fun actionAgreementsBookingSummaryFragmentToPaymentOverviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_agreementsBookingSummaryFragment_to_paymentOverviewFragment)

    /**
     * Only screen is required, and every other parameter defaults to false or null.
     */
    fun actionAgreementsBookingFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens
    ): NavDirections = ActionAgreementsBookingFragmentToProfileSignUpFragment(
        isFullScreen, firstName, lastName, phoneNumberCode, phoneNumber, postalCode, email, screen)

    fun actionAgreementsBookingFragmentToProfileLoginDialogFragment(screen: Screens): NavDirections
        = ActionAgreementsBookingFragmentToProfileLoginDialogFragment(screen)
  }
}
