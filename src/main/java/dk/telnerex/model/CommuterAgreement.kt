/*
 * Holds one commuter agreement's identifiers, validity dates, payment details, remaining trips and
 * route groups; lastUpdated defaults to the current date at creation.
 */
package dk.telnerex.model

import org.threeten.bp.LocalDate

class CommuterAgreement(
    val commuterId: String,
    val commuterAgreementId: String,
    val commuterAgreementTypeId: String,
    val validFromDate: LocalDate?,
    val validToDate: LocalDate?,
    val textId: String,
    val textIdNumber: String,
    val textIdUpdate: Boolean,
    val transportation: Transportation?,
    val approved: Boolean,
    val bizzId: String,
    val paymentType: String,
    val cardNumber: String,
    val allowDelete: String,
    val numberUsed: String,
    val remainingtrips: Int,
    val routes: List<RouteGroup>,
    val lastUpdated: LocalDate = LocalDate.now()
)
