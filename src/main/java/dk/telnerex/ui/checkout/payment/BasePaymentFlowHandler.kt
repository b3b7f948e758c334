/*
 * Declares the payment steps that checkout screens call and picks the implementation from the
 * global checkout type. A caller can check whether several payment methods exist, then start a
 * payment with one option or several. The result comes back through a callback taking a Boolean
 * and an optional string, and the finished payment is reported with an optional card.
 */
package dk.telnerex.ui.checkout.payment

import androidx.fragment.app.Fragment
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.Settings

interface BasePaymentFlowHandler {
    fun isMultiplePaymentMethodsAvailable(): Boolean
    fun startPaymentWithSingleOption(checkoutContext: BaseCheckoutContext, fragment: Fragment, onReservationCompleted: (Boolean, String?) -> Unit)
    fun startPaymentWithMultipleOptions(checkoutContext: BaseCheckoutContext, fragment: Fragment, savedCreditCardToken: String?, onReservationCompleted: (Boolean, String?) -> Unit)
    fun paymentCompleted(currentFragment: Fragment, paymentCard: PaymentCard?)

    companion object {
        fun currentPaymentFlowHandler(): BasePaymentFlowHandler {
            // Settings.currentCheckoutType is read on each call and a new handler is built each
            // time, so the result follows the current setting.
            return when(Settings.currentCheckoutType) {
                CheckoutType.Normal -> PaymentFlowHandler()
                CheckoutType.Agreements -> AgreementPaymentFlowHandler()
                CheckoutType.Catering -> CateringPaymentFlowHandler()
            }
        }
    }
}
