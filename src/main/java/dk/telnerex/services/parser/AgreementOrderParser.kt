/*
 * Reads the trips array of an agreement response into AgreementOrder values, one per trip in array
 * order, joining a yyyyMMdd date and a three- or four-digit time into a LocalDateTime.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.safeToString
import dk.telnerex.extensions.tryToDate
import dk.telnerex.model.AgreementOrder

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class AgreementOrderParser {

    fun parse(json: JsonObject): List<AgreementOrder> {
        val agreementOrders = mutableListOf<AgreementOrder>()

        (json["trips"] as JsonArray<*>).forEach {
            val agreementOrder = parseOrder(it as JsonObject)
            agreementOrders.add(agreementOrder)
        }

        return agreementOrders
    }

    fun parseOrder(json: JsonObject): AgreementOrder {
        // A missing or unparseable date falls back to the current date.
        val departureDate = json.string("departureDate")?.tryToDate("yyyyMMdd") ?: LocalDate.now()
        val departureTime = json.safeToString("departureTime")

        // Three digits mean a one-digit hour, four a two-digit hour: 945 gives hour 9 and 1330
        // gives hour 13. Other lengths log an error and use midnight.
        val departureHour = when (departureTime.count()) {
            3 -> departureTime.substring(0, 1).toIntOrNull() ?: 0
            4 -> departureTime.substring(0, 2).toIntOrNull() ?: 0
            else -> {
                Logger.logError(Exception("Could not parse departureTime $departureTime"))
                0
            }
        }

        // Minutes are the last two digits, 45 and 30 in those examples; non-numeric parts become
        // 0.
        val departureMinute = when (departureTime.count()) {
            3 -> departureTime.substring(1).toIntOrNull() ?: 0
            4 -> departureTime.substring(2).toIntOrNull() ?: 0
            else -> 0
        }

        val dateWithTime = LocalDateTime.of(departureDate.year, departureDate.month, departureDate.dayOfMonth, departureHour, departureMinute, 0, 0)
        val departureFrom = json.safeToString("departureFrom")
        val plateId = json.safeToString("plateId")
        // Only the exact flag J counts as true, for both used and valid.
        val used = json.safeToString("used") == "J"
        val valid = json.safeToString("valid") == "J"

        return AgreementOrder(dateWithTime, departureFrom, plateId, used, valid)
    }
}
