/*
 * Turns a JSON ferry schedule for one date into Departure objects sorted by departure time. parse
 * flattens every schedule's departures and hands each to parseDeparture, which drops a departure
 * by returning null when it has no usable price or its departure time will not parse.
 * parseDeparture builds each price with parsePrice and takes the ferry, car and trailer codes from
 * the prices it keeps. It then combines the date with the "HH:mm" departure time and adds the
 * crossing duration from parseArrivalTime to get the arrival time.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonObject

import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.safeToBoolean
import dk.telnerex.extensions.safeToDoubleWithComma
import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.toDateTime
import dk.telnerex.extensions.toTime
import dk.telnerex.model.Departure
import dk.telnerex.model.Ferry
import dk.telnerex.model.Place
import dk.telnerex.model.PriceInfo
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.TicketType
import dk.telnerex.model.Trailer
import dk.telnerex.model.Transportation

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class ScheduleParser {
    fun parse(
        json: JsonObject,
        date: LocalDate,
        routeGroup: RouteGroup,
        from: Place,
        isCommuter: Boolean
    ): List<Departure> {
        // Captured once, so every departure from one parse call carries the same updated
        // timestamp.
        val updatedTime = LocalDateTime.now()

        val schedules = json.array<JsonObject>("schedule")!!

        // A missing "departures" array throws, and a departure that fails to parse is dropped
        // rather than aborting the whole list.
        return schedules.flatMap { it.array<JsonObject>("departures")!! }
            .mapNotNull { parseDeparture(it, date, updatedTime, routeGroup, from, isCommuter) }
            .sortedBy { it.departureTime }
    }

    private fun parseDeparture(
        json: JsonObject,
        date: LocalDate,
        updatedTime: LocalDateTime,
        routeGroup: RouteGroup,
        routeGroupStartPlace: Place,
        isCommuter: Boolean
    ): Departure? {
        // Each of the three code variables starts empty and is overwritten only by a non-empty
        // value, so the last kept price that supplies a code wins.
        val prices = mutableListOf<PriceInfo>()
        var ferry = ""
        var car = ""
        var trailerid = ""
        var allPlacesSoldOut = false
        for (priceJson in json.array<JsonObject>("prices")!!) {
            val (price, soldOut) = parsePrice(priceJson, isCommuter)
            // A null price means parsePrice found no matching ticket type, so the rest of this
            // iteration is skipped and that price also contributes no ferry, car or trailer code.
            prices.add(price ?: continue)

            priceJson.string("ferry")?.nullIfEmpty()?.let { ferry = it }
            priceJson.string("car")?.nullIfEmpty()?.let { car = it }
            priceJson.string("trailerid")?.nullIfEmpty()?.let { trailerid = it }

            // Once any price reports sold out, the flag stays set
            if (allPlacesSoldOut || soldOut) {
                allPlacesSoldOut = true
            } else {
                continue
            }
        }

        if (prices.isEmpty()) {
            Logger.logCriticalThenFatalError(CriticalLog("The price should never be empty. json: ${json.toJsonString()}"))
            return null
        }

        var departureTime: LocalTime? = null
        var ferryDepartureTime: LocalDateTime? = null
        var ferryArrivalTime: LocalDateTime? = null
        // The three assignments run in order, so when an exception is caught, a null departureTime
        // shows that the failure was in the required field.
        try {
            departureTime = json.string("departuretime")!!.toTime("HH:mm")
            ferryDepartureTime = json.string("ferry_departure")?.nullIfEmpty()?.toDateTime("yyyyMMdd_HHmm")
            ferryArrivalTime = json.string("ferry_arrivale")?.nullIfEmpty()?.toDateTime("yyyyMMdd_HHmm")
        } catch (e: Exception) {
            // If departuretime parsed but a ferry field failed, the departure is dropped only when
            // Environment.isKombardo is true; otherwise it continues with null ferry times.
            if (departureTime == null) {
                Logger.logCriticalThenFatalError(CriticalLog("departuretime parse failed. json: ${json.toJsonString()}"))
                return null
            } else if (Environment.isKombardo) {
                Logger.logCriticalThenFatalError(CriticalLog("Date/time fields parse failed. json: ${json.toJsonString()}"))
                return null
            }
        }

        // The !! cannot fail here, because a null departureTime has already returned above.
        val departureDateTime = date.atTime(departureTime!!)
        val arrivalTime = parseArrivalTime(json.string("crossing")!!, departureDateTime)
        allPlacesSoldOut = prices.all { it.isSoldOut && !allPlacesSoldOut }
        val divText = json.string("divtext")?.let {
            if (it.isEmpty()) {
                null
            } else {
                it
            }
        }
        val departureId = json.get("id") as String
        val id = json.get("fartplanId") as String
        val routes = routeGroup.routes()
        // With several routes, the second "_"-separated part of the id picks the route; for
        // example, "a_12_b" selects the route whose id is "12", and first throws if none matches.
        val route = if (routes.size == 1) routes.first() else routes.first { it.id == departureId.split("_")[1] }
        val startPlace = route.getStartPlaceFromRouteGroupStartPlace(routeGroupStartPlace)

        return Departure(
            departureId,
            id,
            updatedTime,
            departureDateTime,
            arrivalTime,
            ferryDepartureTime,
            ferryArrivalTime,
            route,
            startPlace,
            prices,
            allPlacesSoldOut,
            divText,
            Ferry.get(ferry),
            Transportation.getTransportation(car),
            Trailer.getById(trailerid)
        )
    }

    /**
     * Returns the PriceInfo, or null for an unknown ml_category, paired with whether this price
     * marks the rider's own ticket type as sold out.
     */
    private fun parsePrice(json: JsonObject, isCommuter: Boolean): Pair<PriceInfo?, Boolean> {
        var soldOut = false

        val originalJsonString = json.toJsonString()
        val category = json.string("ml_category").safeToInt()
        val type = TicketType.get(category) ?: return null to soldOut

        // A zero price is treated specially: if the rider's ticket type is sold out, or there is
        // no departureid, a reduced PriceInfo is returned instead of the full one.
        if (json.string("price").safeToDoubleWithComma() == .0) {
            val myType = if (isCommuter) TicketType.Commuter else TicketType.Standard
            // Sold out counts only for the type matching isCommuter, so a sold-out Commuter price
            // does not mark a Standard rider's departure.
            soldOut = json.string("sold_out").safeToBoolean() && type === myType
            val noDepartureId = json.string("departureid").isNullOrEmpty()
            if (soldOut || noDepartureId) {
                return PriceInfo(noDepartureId, type) to soldOut
            }
        }

        return PriceInfo(
            originalJsonString,
            json.string("adults").safeToInt(),
            json.string("children").safeToInt(),
            json.string("babies").safeToInt(),
            json.string("price").safeToDoubleWithComma(),
            json.string("few_places").safeToBoolean(),
            json.string("tillag_price").safeToDoubleWithComma(),
            type,
            json.string("carid").toString(),
            json.string("maxpassengers").safeToInt()
        ) to soldOut
    }

    companion object {
        /**
         * Reads a text duration such as "1 time 30 min" and adds it to the departure time.
         */
        fun parseArrivalTime(crossing: String, departureTime: LocalDateTime): LocalDateTime {
            // The " timer" forms are replaced before the " time" forms, so "timer" is never left
            // behind as a stray "r"; "1 time 30 min" becomes ["1", "30"].
            val durationArr = crossing
                .replace(" timer ", " ")
                .replace(" timer", " ")
                .replace(" time ", " ")
                .replace(" time", " ")
                .replace(" min", " ")
                .split(" ")
                .filter { it.isNotEmpty() }

            // Two numbers mean hours then minutes; one number counts as hours if the text contains
            // "time" ("2 timer" adds 2 hours) and as minutes otherwise ("45 min" adds 45).
            return when (durationArr.size) {
                2 -> departureTime.plusHours(durationArr.first().toLong()).plusMinutes(durationArr.last().toLong())
                1 -> {
                    if (crossing.contains("time")) {
                        departureTime.plusHours(durationArr.first().toLong())
                    } else {
                        departureTime.plusMinutes(durationArr.last().toLong())
                    }
                }
                else -> {
                    // Any other shape is logged, and the arrival falls back to the departure time.
                    Logger.logCritical(CriticalLog("Parse arrival time failed. Crossing: $crossing"))
                    departureTime
                }
            }
        }
    }
}
