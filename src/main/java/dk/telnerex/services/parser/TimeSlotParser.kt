/*
 * Gathers the catering time slots of every store in a response into one flat list. parse walks the
 * "stores" array, parseShop tags each slot with its store's id, and parseTimeSlot reads one slot,
 * turning its start and end instants into local date-times in the device's default time zone.
 * Slots that are fully booked or whose times fail to parse are left out.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.shop.CateringTimeSlot

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

object TimeSlotParser {

    fun parse(json: JsonObject): List<CateringTimeSlot> {
        val timeSlots = mutableListOf<CateringTimeSlot>()

        // The cast throws if "stores" is missing or not an array.
        val storesArray = json["stores"] as JsonArray<*>
        for (storeObj in storesArray) {
            val slots = parseShop(storeObj as JsonObject)
            timeSlots.addAll(slots)
        }

        return timeSlots
    }

    private fun parseShop(json: JsonObject): List<CateringTimeSlot> {
        // A missing id becomes an empty string, and that same value is given to every slot of the
        // store.
        val shopUuid = json.string("id")?.nullIfEmpty() ?: ""
        val timeSlotsArray = json["timeSlots"] as JsonArray<*>
        val timeSlots = timeSlotsArray.mapNotNull { parseTimeSlot(it as JsonObject, shopUuid) }

        return timeSlots
    }

    private fun parseTimeSlot(json: JsonObject, shopUuid: String): CateringTimeSlot? {
        // Missing numbers default to 0, and a missing flag defaults to false.
        val id = json.int("id") ?: 0
        val occupancyRate = json.int("occupancyRate") ?: 0
        val fullyBooked = json.boolean("fullyBooked") ?: false

        if (fullyBooked) return null // Don't add fully booked slots

        val startDateTime: LocalDateTime
        val endDateTime: LocalDateTime
        try {
            // Instant.parse needs an ISO-8601 instant; a missing or empty value passes null, which
            // throws and is handled by the catch below.
            startDateTime = Instant.parse(json.string("startDateTime")?.nullIfEmpty())
                .atZone(ZoneId.systemDefault())
                .toOffsetDateTime()
                .toLocalDateTime()
            endDateTime = Instant.parse(json.string("endDateTime")?.nullIfEmpty())
                .atZone(ZoneId.systemDefault())
                .toOffsetDateTime()
                .toLocalDateTime()
        } catch (e: Exception) {
            // After logging, the slot is dropped by returning null.
            Logger.logCriticalThenFatalError(CriticalLog("Date/time fields parse failed. json: ${json.toJsonString()}"))
            return null
        }

        // fullyBooked is always false here, because booked slots returned earlier.
        return CateringTimeSlot(id, shopUuid, occupancyRate, fullyBooked, startDateTime.forceUnwrap(), endDateTime.forceUnwrap())
    }

}
