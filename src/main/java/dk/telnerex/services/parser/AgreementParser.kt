/*
 * Turns agreement JSON into Agreement models from two response shapes. parse reads one agreement
 * whose number the caller supplies. parseProfileAgreements walks the "Turkort" array and feeds
 * each element to parseProfileAgreement, which reads the number from "id" and uses differently
 * named keys for the same fields. Both paths return null when the card type maps to
 * AgreementType.Unknown or the validity date cannot be read, and both stamp lastUpdated with
 * today's date.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.safeToString
import dk.telnerex.extensions.tryToDate
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementType
import org.threeten.bp.LocalDate

class AgreementParser {

    /**
     * The "validToDate" key must be present, since its value is force-unwrapped before the date is
     * parsed.
     */
    fun parse(number: String, json: JsonObject): Agreement? {
        val typeString = json.safeToString("cardtype")
        val type = AgreementType.get(typeString)
        if (type == AgreementType.Unknown) {
            return null
        }
        val remainingTickets = json.string("remainingtrips").safeToInt()
        // Refill is allowed only when the value is exactly "J"; any other value or a missing key
        // gives false.
        val canReFill = json.string("refill") == "J"
        val validUntil = json.string("validToDate")!!.tryToDate("yyyyMMdd")
        val customer = json.safeToString("customer")

        if (validUntil == null) {
            return null
        }

        val expireTrips = json.string("expireTrips").safeToInt()
        val expireDays = json.string("expireDays").safeToInt()

        // The expiry pair is kept only when both counts are positive: expireTrips 5 with
        // expireDays 30 gives ExpiredTrips(5, today plus 30 days), while either value at 0 gives
        // null.
        val expiredTrips =
            if (expireTrips > 0 && expireDays > 0) {
                val expireAt = LocalDate.now().plusDays(expireDays.toLong())
                Agreement.ExpiredTrips(expireTrips = expireTrips, expireDate = expireAt)
            } else {
                null
            }

        return Agreement(
            number = number,
            remainingTrips = remainingTickets,
            isRefillAllowed = canReFill,
            validToDate = validUntil,
            type = type,
            expiredTrips = expiredTrips,
            lastUpdated = LocalDate.now(),
            customer = customer,
        )
    }

    fun parseProfileAgreements(json: JsonObject): List<Agreement> {
        val list = mutableListOf<Agreement>()
        // The "Turkort" key must hold an array and each element must be an object, otherwise the
        // cast throws.
        val array = json.get("Turkort") as JsonArray<*>

        // Agreements that come back null are left out, so the list can be shorter than the array.
        for (item in array) {
            val jsonItem = item as JsonObject
            val agreement = parseProfileAgreement(jsonItem)
            if (agreement != null) {
                list.add(agreement)
            }
        }
        return list
    }

    private fun parseProfileAgreement(json: JsonObject): Agreement? {
        val typeString = json.safeToString("cardType")
        val type = AgreementType.get(typeString)
        if (type == AgreementType.Unknown) {
            return null
        }
        val validUntil = json.string("validUntil")!!.tryToDate("yyyyMMdd")
        val customer = json.safeToString("customer")

        if (validUntil == null) {
            return null
        }

        val agreementId = json.safeToString("id")
        val remainingTickets = json.string("remainingTickets").safeToInt()
        val canReFill = json.safeToString("canRefill") == "J"

        val expireTrips = json.string("expireTrips").safeToInt()
        val expireDays = json.string("expireDays").safeToInt()

        val expiredTrips =
            if (expireTrips > 0 && expireDays > 0) {
                val expireAt = LocalDate.now().plusDays(expireDays.toLong())
                Agreement.ExpiredTrips(expireTrips = expireTrips, expireDate = expireAt)
            } else {
                null
            }

        return Agreement(
            number = agreementId,
            remainingTrips = remainingTickets,
            isRefillAllowed = canReFill,
            validToDate = validUntil.forceUnwrap(),
            type = type,
            expiredTrips = expiredTrips,
            lastUpdated = LocalDate.now(),
            customer = customer,
        )
    }
}
