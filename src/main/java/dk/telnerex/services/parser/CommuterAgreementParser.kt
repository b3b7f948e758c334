/*
 * Parses commuter login and agreement JSON into CommuterLogin and CommuterAgreement models.
 * parseAgreementList walks the "pendlerAftaler" array and passes each object to parseAgreement,
 * tagged with the commuter id the caller gives. Both parseLogin and parseAgreement catch any
 * exception, log it with the offending JSON through logCriticalThenFatalError and return null. The
 * list leaves out agreements that came back null.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.tryToDate
import dk.telnerex.model.CommuterAgreement
import dk.telnerex.model.CommuterLogin
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Transportation

class CommuterAgreementParser {

    fun parseLogin(json: JsonObject): CommuterLogin? {
        try {
            // The "pendlerId" key is required, and a missing value throws and ends in the catch;
            // business is true only for the exact string "true".
            val commuterId = json.string("pendlerId")!!
            val business = json.string("business") == "true"
            return CommuterLogin(commuterId, business)
        } catch (error: Exception) {
            val critical = CriticalLog("commuter login parse failed. json: ${json.toJsonString()}")
            Logger.logCriticalThenFatalError(critical)
            return null
        }
    }

    fun parseAgreementList(commuterId: String, json: JsonObject): List<CommuterAgreement> {
        // The array and each of its elements are cast without checks, outside any catch, so a
        // wrong shape here throws to the caller.
        val array = json.get("pendlerAftaler") as JsonArray<*>
        val list = mutableListOf<CommuterAgreement>()
        for (item in array) {
            val jsonItem = item as JsonObject
            val agreement = parseAgreement(commuterId, jsonItem)
            if (agreement != null) {
                list.add(agreement)
            }
        }
        return list
    }

    private fun parseAgreement(commuterId: String, json: JsonObject): CommuterAgreement? {
        try {
            // Every key read with !! is required, so one missing field drops the whole agreement
            // through the catch; the two dates may still be null when their text does not parse.
            val id = json.string("pendlerAftaleId")!!
            val typeId = json.string("pendlerAftaleTypeId")!!
            val validFromDate = json.string("validFromDate")!!.tryToDate("yyyyMMdd")
            val validToDate = json.string("validToDate")!!.tryToDate("yyyyMMdd")
            val textId = json.string("textId")!!
            val textIdNumber = json.string("textIdNummer")!!
            val updateTextId = json.string("textIdOpdater") == "true"
            val transportType = json.string("transporttype")!!
            val transportation = Transportation.getTransportation(transportType)
            // Approval is true only for "J", while the text-update flag just above accepts only
            // "true".
            val approved = json.string("approved") == "J"
            val bizzId = json.string("bizzId")!!
            val paymentType = json.string("paymentType")!!
            val cardNumber = json.string("cardNumber")!!
            val allowDelete = json.string("allowDelete")!!
            val numbersUsed = json.string("numberUsed")!!
            val remainingTrip = json.string("remainingtrips").safeToInt()

            val arrayRoutes = json.get("ruter") as JsonArray<*>
            val listRoutes = mutableListOf<RouteGroup>()
            // Route entries lacking a "rute" string, or holding one that RouteGroup.get cannot
            // map, are skipped, so the route list can be shorter than the array or empty.
            for (item in arrayRoutes) {
                val jsonItem = item as JsonObject
                val routeString = jsonItem.string("rute") ?: continue
                val routeGroup = RouteGroup.get(routeString) ?: continue
                listRoutes.add(routeGroup)
            }

            return CommuterAgreement(
                commuterId = commuterId,
                commuterAgreementId = id,
                commuterAgreementTypeId = typeId,
                validFromDate = validFromDate,
                validToDate = validToDate,
                textId = textId,
                textIdNumber = textIdNumber,
                textIdUpdate = updateTextId,
                transportation = transportation,
                approved = approved,
                bizzId = bizzId,
                paymentType = paymentType,
                cardNumber = cardNumber,
                allowDelete = allowDelete,
                numberUsed = numbersUsed,
                remainingtrips = remainingTrip,
                routes = listRoutes,
            )
        } catch (error: Exception) {
            val critical = CriticalLog("commuter agreement parse failed. json: ${json.toJsonString()}")
            Logger.logCriticalThenFatalError(critical)
            return null
        }
    }
}
