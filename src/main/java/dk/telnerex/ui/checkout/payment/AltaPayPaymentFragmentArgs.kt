/*
 * Converts the card payment screen's three navigation arguments between a Bundle and a typed
 * object. toBundle writes each value under its property name as key. fromBundle reads the same
 * keys back and checks them in a fixed order: reservation number, amount, then token. It throws
 * IllegalArgumentException on the first missing key or on a null reservation number.
 */
package dk.telnerex.ui.checkout.payment

import android.os.Bundle
import androidx.navigation.NavArgs

data class AltaPayPaymentFragmentArgs(
    val reservationNumber: String,
    val amount: Float,
    val savedCreditCardToken: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("reservationNumber", this.reservationNumber)
        result.putFloat("amount", this.amount)
        result.putString("savedCreditCardToken", this.savedCreditCardToken)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AltaPayPaymentFragmentArgs {
            // The class loader is set before any read, so the Bundle unparcels its contents with
            // this app's classes.
            bundle.classLoader = AltaPayPaymentFragmentArgs::class.java.classLoader
            val reservationNumber: String?
            val amount: Float
            val savedCreditCardToken: String?
            if (bundle.containsKey("reservationNumber")) {
                reservationNumber = bundle.getString("reservationNumber")
                // A key that is present but holds null fails here, so the non-null constructor
                // parameter is never handed null.
                if (reservationNumber == null) {
                    throw IllegalArgumentException("Argument \"reservationNumber\" is marked as non-null but was passed a null value.")
                } else {
                    amount = if (bundle.containsKey("amount")) bundle.getFloat("amount") else throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
                    savedCreditCardToken = if (bundle.containsKey("savedCreditCardToken")) bundle.getString("savedCreditCardToken") else throw IllegalArgumentException("Required argument \"savedCreditCardToken\" is missing and does not have an android:defaultValue")
                    return AltaPayPaymentFragmentArgs(
                        reservationNumber,
                        amount,
                        savedCreditCardToken
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"reservationNumber\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
