/*
 * Maps each card type to a drawable icon and a localized label. The companion parses payment
 * method names into these types.
 */
package dk.telnerex.model

import dk.telnerex.R
import splitties.init.appCtx
import java.util.Locale

enum class PaymentCard {
    Dankort, Visa, Mastercard, Maestro, Other;

    val icon: Int get() =
        when (this) {
            Dankort -> R.drawable.vector_drawable_creditcard_dankort
            Visa -> R.drawable.vector_drawable_creditcard_visa
            Mastercard -> R.drawable.vector_drawable_creditcard_mc
            Maestro -> R.drawable.vector_drawable_creditcard_maestro
            Other -> R.drawable.vector_drawable_creditcard
        }

    /**
     * Other has an empty label, so callers show no text for it, only the generic card icon.
     */
    val label: String get() =
        when (this) {
            Dankort -> appCtx.getString(R.string.creditCard_dankort)
            Visa -> appCtx.getString(R.string.creditCard_visa)
            Mastercard -> appCtx.getString(R.string.creditCard_mastercard)
            Maestro -> appCtx.getString(R.string.creditCard_maestro)
            Other -> ""
        }

    /**
     * Unknown names map to Other, so a card type is always returned and never null.
     */
    companion object {
        /**
         * Maps a payment method name (case and surrounding whitespace ignored) to a card type,
         * falling back to [Other] for unknown methods.
         */
        fun getByPaymentMethod(paymentMethod: String): PaymentCard =
            when (paymentMethod.trim().lowercase(Locale.ROOT)) {
                "mastercard" -> Mastercard
                "dankort" -> Dankort
                "visa" -> Visa
                "maestro" -> Maestro
                else -> Other
            }
    }
}
