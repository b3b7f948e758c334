/*
 * Builds a CateringOrder from an order JSON object and fills the fields the object does not carry
 * with fixed values. Blank or missing strings become empty strings, a missing departure id becomes
 * 0, and a missing or blank status becomes Received.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonObject
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.shop.CateringOrder
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

object CateringOrderParser {

    fun parse(json: JsonObject): CateringOrder {
        val orderNo = json.string("orderNo")?.nullIfEmpty() ?: ""
        val orderName = json.string("name")?.nullIfEmpty() ?: ""
        val phone = json.string("mobileNo")?.nullIfEmpty() ?: ""
        val email = json.string("email")?.nullIfEmpty() ?: ""
        val departureId = json.int("departureId") ?: 0

        val orderStatus = json.string("orderStatus")?.nullIfEmpty()?.let { CateringOrder.OrderStatus(it) } ?: CateringOrder.OrderStatus.Received

        var fromTime: LocalDateTime? = null
        var toTime: LocalDateTime? = null
        // If either serving time is missing or malformed, the exception is logged with the whole
        // JSON and any time not parsed falls back to the current local time below; a start time
        // parsed before the end time failed is kept.
        try {
            // iso-8601 format, converted to ZoneId.systemDefault()
            fromTime = Instant
                .parse(json.string("estimatedServingTimeStart")?.nullIfEmpty())
                .atZone(ZoneId.systemDefault()).toOffsetDateTime().toLocalDateTime()
            toTime = Instant
                .parse(json.string("estimatedServingTimeEnd")?.nullIfEmpty())
                .atZone(ZoneId.systemDefault()).toOffsetDateTime().toLocalDateTime()
        } catch (error: Exception) {
            val critical = CriticalLog("Date/time fields parse failed. json: ${json.toJsonString()}")
            Logger.logCritical(critical)
        }

        val fromTimeNotNull = fromTime ?: LocalDateTime.now()
        val toTimeNotNull = toTime ?: LocalDateTime.now()

        // Only the departure id comes from the JSON; both times are set to now and the harbor and
        // ferry names are empty.
        val departure = CateringDeparture(
            timetableId = departureId.toString(),
            departureTime = LocalDateTime.now(),
            arrivalTime = LocalDateTime.now(),
            departureHarborName = "",
            arrivalHarborName = "",
            ferryName = "",
        )

        // The basket is always empty here.
        val basket = listOf<CateringBasketItem>()

        return CateringOrder(
            orderNo,
            fromTimeNotNull,
            toTimeNotNull,
            departure,
            orderStatus,
            basket,
            orderName,
            email,
            phone,
            "",
            "",
        )
    }
}
