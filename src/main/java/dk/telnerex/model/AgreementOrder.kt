/*
 * An immutable, serializable record of one trip taken under an agreement, with its date, origin,
 * plate and status.
 */
package dk.telnerex.model

import java.io.Serializable
import org.threeten.bp.LocalDateTime

data class AgreementOrder(
    val departureDate: LocalDateTime,
    val departureFrom: String,
    val licensePlate: String,
    val isUsed: Boolean,
    val isValid: Boolean
) : Serializable {

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
