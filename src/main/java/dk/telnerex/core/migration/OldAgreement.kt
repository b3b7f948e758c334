/*
 * Serializable shape of entries in the old agreements.json store, read by Migrator and copied into
 * Agreement.
 */
package dk.telnerex.core.migration

import dk.telnerex.model.AgreementType
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * lastUpdated defaults to today when not supplied.
 */
class OldAgreement(
    val number: String,
    val remainingTrips: Int,
    val isRefillAllowed: Boolean,
    val validToDate: LocalDate,
    val type: AgreementType,
    val expiredTrips: ExpiredTrips?,
    val lastUpdated: LocalDate = LocalDate.now()
) : Serializable {

    companion object {
        const val serialVersionUID = 1L
    }

    /**
     * Nested expiry details; the parent holds null when there are none.
     */
    class ExpiredTrips(
        val expireTrips: Int,
        val expireDate: LocalDate
    ) : Serializable {

        companion object {
            const val serialVersionUID = 1L
        }

    }
}
