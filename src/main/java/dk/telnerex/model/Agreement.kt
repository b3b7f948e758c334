/*
 * A serializable snapshot of a customer's trip agreement. It includes remaining trips, validity,
 * refill permission and any trips due to expire.
 */
package dk.telnerex.model

import java.io.Serializable
import org.threeten.bp.LocalDate

class Agreement(
        val number: String,
        val remainingTrips: Int,
        val isRefillAllowed: Boolean,
        val validToDate: LocalDate,
        val type: AgreementType,
        val expiredTrips: ExpiredTrips?,
        val lastUpdated: LocalDate = LocalDate.now(),
        val customer: String
) : Serializable {
    /**
     * Nullable on the agreement, so there may be no expiring trips to report.
     */
    class ExpiredTrips(
            val expireTrips: Int,
            val expireDate: LocalDate
    ) : Serializable {
        companion object {
            /**
             * A fixed serialVersionUID keeps stored or passed instances readable while the class
             * shape stays compatible.
             */
            const val serialVersionUID: Long = 1L
        }
    }

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
