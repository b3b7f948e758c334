/*
 * Holds a saved payment card and, on construction, turns its month and year strings into the first
 * day of the month after expiry, which isExpired compares with today.
 */
package dk.telnerex.model

import java.io.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

data class CreditCard(
    val id: String,
    val maskedNumber: String,
    val paymentType: String,
    val expirationMonth: String,
    val expirationYear: String,
    val creditCardToken: String
) : Serializable {

    private var expiryDate: LocalDate

    init {

        // Two-digit years get a "20" prefix, so month "7" with year "25" is parsed as 7/2025; text
        // that does not fit M/yyyy makes the constructor throw.
        val fixedExpirationYear = if (expirationYear.length == 2) "20$expirationYear" else expirationYear

        // Expiry is the first day of the month after the expiration month
        expiryDate =
            LocalDate.parse(
                "$expirationMonth/$fixedExpirationYear",
                DateTimeFormatterBuilder()
                    .appendPattern("M/yyyy")
                    .parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
                    .toFormatter()
            ).plusMonths(1)
    }

    /**
     * A card for month 7 counts as expired only once today is after the first of month 8.
     */
    fun isExpired(): Boolean = expiryDate.isBefore(LocalDate.now())

    val paymentCard: PaymentCard get() = PaymentCard.getByPaymentMethod(paymentType)

    companion object {
        const val serialVersionUID = 1L
    }
}
