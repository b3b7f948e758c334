/*
 * Builds the navigation action from the payment overview to the Altapay payment screen. It packs
 * the reservation number, the amount and an optional saved-card token into a Bundle under fixed
 * keys, which the destination reads back by those names. The companion factory is the only way to
 * create it.
 */
package dk.telnerex.ui.checkout.payment

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.telnerex.R

class PaymentOverviewFragmentDirections private constructor() {
  private data class ActionPaymentOverviewFragmentToAltapayPaymentFragment(
    val reservationNumber: String,
    val amount: Float,
    val savedCreditCardToken: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentOverviewFragment_to_altapayPaymentFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reservationNumber", this.reservationNumber)
        result.putFloat("amount", this.amount)
        // A null token is still written, so the key is present with a null value.
        result.putString("savedCreditCardToken", this.savedCreditCardToken)
        return result
      }
  }

  companion object {
    fun actionPaymentOverviewFragmentToAltapayPaymentFragment(
      reservationNumber: String,
      amount: Float,
      savedCreditCardToken: String?
    ): NavDirections =
        ActionPaymentOverviewFragmentToAltapayPaymentFragment(reservationNumber, amount,
        savedCreditCardToken)
  }
}
