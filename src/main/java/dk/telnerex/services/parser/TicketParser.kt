/*
 * Turns a booking response into a Booking with an outbound ticket and, when a "travel_return"
 * object is present, a return ticket. parse reads the fields both legs share (reservation,
 * commuter agreement, contact plate), then calls parseDirection once per leg. parseDirection
 * builds each Ticket from that leg's travel object and the top-level "customer" object, and uses
 * the two list helpers for extras, catering and passengers. Rejected data comes back as a
 * TicketErrorType in the second half of the pair, while keys read with !! throw when missing.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.safeToBoolean
import dk.telnerex.extensions.safeToDoubleWithComma
import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.safeToString
import dk.telnerex.extensions.toDateTime
import dk.telnerex.extensions.tryToDate
import dk.telnerex.model.AgreementType
import dk.telnerex.model.Booking
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Ferry
import dk.telnerex.model.Route
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketExtraPurchase
import dk.telnerex.model.TicketType
import dk.telnerex.model.Trailer
import dk.telnerex.model.Transportation
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger

import org.threeten.bp.LocalDate

class TicketParser {

    /**
     * Reasons returned next to a null result; parseDirection produces UnsupportedRouteId,
     * InvalidDates, UnsupportedTicketType and UnsupportedTransportation.
     */
    enum class TicketErrorType {
        InvalidRouteId,
        UnsupportedRouteId,
        InvalidDates,
        UnsupportedTransportation,
        UnsupportedTicketType,
        NoTicketFound
    }

    /**
     * Returns (Booking, null) on success, or (null, error) when the outbound leg is rejected.
     */
    fun parse(json: JsonObject, phoneNumber: String): Pair<Booking?, TicketErrorType?> {
        val bookingObj = json.obj("booking")!!
        val travelExitObj = bookingObj.obj("travel_exit")!!
        val travelReturnObj = bookingObj.obj("travel_return")
        val reservationNumber = bookingObj.string("reservation")!!
        // The key must exist or !! throws; the value "0" is then turned into null, meaning no
        // commuter agreement.
        var commuterAgreementId: String? = bookingObj.string("pendlerAftaleId")!!
        if (commuterAgreementId == "0") commuterAgreementId = null
        val linkedReservation = bookingObj.string("linkedReservation") ?: ""
        val contactObj = bookingObj.obj("contact")
        // Null when the booking has no "contact" object; the same plate is given to both legs.
        val licensePlate = contactObj?.safeToString("regnumber", true)
        // isReturnTicket is true for the outbound leg whenever a return object exists, which feeds
        // the travelChange rule in parseDirection.
        val (exitTicket, exitTicketError) = parseDirection(
            json = json,
            travelObj = travelExitObj,
            reservationNumber = reservationNumber,
            commuterAgreementId = commuterAgreementId,
            phoneNumber = phoneNumber,
            isReturnTicket = travelReturnObj != null,
            isReturning = false,
            licensePlate = licensePlate
        )

        // An outbound error ends parsing here, so the return leg is never read.
        if (exitTicket == null) return Pair(null, exitTicketError)

        var returnTicket: Ticket? = null
        if (travelReturnObj != null) {
            val parseResult = parseDirection(
                json = json,
                travelObj = travelReturnObj,
                reservationNumber = reservationNumber,
                commuterAgreementId = commuterAgreementId,
                phoneNumber = phoneNumber,
                isReturnTicket = true,
                isReturning = true,
                licensePlate = licensePlate
            )
            // Only the ticket is kept: if the return leg is rejected, its error is dropped and the
            // Booking is still built with a null returningTicket.
            returnTicket = parseResult.first
        }

        return Pair(
            Booking(
                reservationNumber = reservationNumber,
                commuterAgreementId = commuterAgreementId,
                phoneNumber = phoneNumber,
                linkedReservationNumber = linkedReservation,
                departingTicket = exitTicket,
                returningTicket = returnTicket
            ),
            null
        )
    }

    /**
     * Builds one Ticket from a single travel object. It checks route, departure date/time, ticket
     * type and (in the Telnerex environment) transportation in that order, and the first that
     * fails decides the error returned.
     */
    private fun parseDirection(
        json: JsonObject,
        travelObj: JsonObject,
        reservationNumber: String,
        commuterAgreementId: String?,
        phoneNumber: String,
        isReturnTicket: Boolean,
        isReturning: Boolean,
        licensePlate: String?,
    ): Pair<Ticket?, TicketErrorType?> {
        val place = travelObj.safeToString("place")
        // The place text is removed from the route id before lookup, e.g. place "X1" and routeid
        // "X1Y2" give "Y2"; replace removes every occurrence, not just a prefix.
        val routeId = travelObj.safeToString("routeid").replace(place, "")
        val routeType = Route.get(routeId) ?: return Pair(null, TicketErrorType.UnsupportedRouteId)
        val (exitPlace, entryPlace) = routeType.defaultDirection()
        // Compares against the raw nullable "place"; any value other than the route's exit place
        // id, including a missing one, selects the entry place.
        val startPlace = if (exitPlace.id() == travelObj.string("place")) exitPlace else entryPlace
        // A missing part is rendered by Kotlin's nullable plus as the text null, e.g. "yyyyMMdd
        // null", and is then handed to toDateTime.
        val rawDepartureDate = travelObj.string("departuredate") + " " + travelObj.string("departuretime")
        // Any parse exception is logged with the whole response and turned into InvalidDates.
        val departureDate = try {
            rawDepartureDate.toDateTime("yyyyMMdd HH:mm")
        } catch (e: Exception) {
            Logger.logCritical(CriticalLog("Ticket parser departuredate is invalid/missing. rawDepartureDate: $rawDepartureDate, json: ${json.toJsonString()}"))
            return Pair(null, TicketErrorType.InvalidDates)
        }
        // Optional: a missing or empty value gives null, but a non-empty value that fails to parse
        // is not caught here and escapes from parse.
        val ferryDeparture = travelObj.string("ferry_departure")?.nullIfEmpty()?.toDateTime("yyyyMMdd_HHmm")
        val ferryArrival = travelObj.string("ferry_arrivale")?.nullIfEmpty()?.toDateTime("yyyyMMdd_HHmm")
        val crossingDuration = travelObj.string("crossing")!!
        // The arrival is derived from the departure date/time and the "crossing" text by
        // ScheduleParser.
        val arrivalTime = ScheduleParser.parseArrivalTime(crossingDuration, departureDate)
        // Null when the leg has no "passengerdata" array.
        val passengers = parseTicketPassengerData(travelObj.array<JsonObject>("passengerdata"))
        // "extra" is required; catering items are optional and are appended after the extras in
        // one list.
        val extraPurchases = parseTicketExtraPurchases(travelObj.array<JsonObject>("extra")!!) +
                ((travelObj.array<JsonObject>("catering")?.let { parseTicketExtraPurchases(it) }) ?: emptyList())
        // Both keys must be present (!!); the text is then parsed with tryToDate.
        val minDate = travelObj.string("mindato")!!.tryToDate("yyyyMMdd")
        val maxDate = travelObj.string("maxdato")!!.tryToDate("yyyyMMdd")
        val ticketTypeId = travelObj.string("ml_category").safeToInt()

        // Checked after the date, so a leg with both a bad date and an unknown type reports
        // InvalidDates.
        val ticketType = TicketType.get(ticketTypeId) ?: run {
            Logger.logCritical(CriticalLog("Invalid ticketType: $ticketTypeId for res. nr. $reservationNumber, phone: $phoneNumber"))
            return Pair(null, TicketErrorType.UnsupportedTicketType)
        }

        val transportation = Transportation.getTransportation(travelObj.string("car")!!)
        // A missing transportation is rejected only in the Telnerex environment. Elsewhere the
        // ticket carries a null transportation.
        if (Environment.isTelnerex && transportation == null) {
            Logger.logCritical(CriticalLog("Invalid transportation: ${travelObj.string("car")} for res. nr. $reservationNumber, phone: $phoneNumber"))
            return Pair(null, TicketErrorType.UnsupportedTransportation)
        }

        val trailer = Trailer.getById(travelObj.string("trailerid")!!)
        val ferry = Ferry.get(travelObj.string("ferry")!!)
        val cateringCode = travelObj.string("cateringBarcode")
        val loungeCode = travelObj.string("loungeBarcode")
        // Read from the top-level response, so both legs get the same customer data; the cast
        // throws if "customer" is missing or not an object.
        val customer = json["customer"] as JsonObject
        val cardType = customer.safeToString("cardtype").nullIfEmpty()
        // An agreement type is looked up only when a non-empty card type exists.
        val agreementType = if (cardType != null) AgreementType.get(cardType.forceUnwrap()) else null
        val cardNumber = customer.safeToString("cardnumber").nullIfEmpty()
        val customerName = customer.string("customer")?.nullIfEmpty()
        val allowEarlyCheckin = travelObj.safeToString("earlyCheckin").safeToBoolean()
        // Keeps this leg's own JSON text, not the whole response.
        val rawData = travelObj.toJsonString()
        val direction = if (isReturning) DepartureDirection.Returning else DepartureDirection.Departing
        val departureId = travelObj.string("departureid")!!
        val fartplanId = travelObj.string("fartplanId")!!
        val price = travelObj.string("price").safeToDoubleWithComma()
        val adults = travelObj.string("adults").safeToInt()
        val children = travelObj.string("children").safeToInt()
        val babies = travelObj.string("babies").safeToInt()
        // A change is allowed only when "change" is 1. Outside the Telnerex environment it is
        // always false for both legs of a round trip, because both legs have isReturnTicket set.
        val travelChange = (!isReturnTicket || Environment.isTelnerex) && travelObj.string("change").safeToInt() == 1

        // Arguments are positional, so they must follow Ticket's parameter order; several
        // neighbours share a type (adults, children, babies), and swapping them would still
        // compile.
        val ticket = Ticket(
            rawData,
            reservationNumber,
            commuterAgreementId,
            direction,
            phoneNumber,
            departureId,
            fartplanId,
            startPlace,
            routeType,
            departureDate,
            arrivalTime,
            ferryDeparture,
            ferryArrival,
            price,
            adults,
            children,
            babies,
            extraPurchases,
            travelChange,
            minDate,
            maxDate,
            ticketType,
            transportation,
            trailer,
            ferry,
            passengers,
            agreementType,
            cardNumber,
            customerName,
            licensePlate,
            allowEarlyCheckin,
            cateringCode,
            loungeCode
        )

        return Pair(ticket, null)
    }

    /**
     * Maps each item in order; "id" is required, and an item counts as a trailer when its id is a
     * known Trailer id.
     */
    private fun parseTicketExtraPurchases(rawExtraPurchases: JsonArray<JsonObject>): List<TicketExtraPurchase> {
        return rawExtraPurchases.map { item ->
            val id = item.string("id")!!
            val number = item.string("number").safeToInt()
            val price = item.string("price").safeToDoubleWithComma()
            val isTrailer = Trailer.getById(id) != null
            TicketExtraPurchase(id, number, price, isTrailer)
        }
    }

    /**
     * Null input gives null, and an empty array gives an empty list.
     */
    private fun parseTicketPassengerData(rawPassengerData: JsonArray<JsonObject>?): List<Passenger>? {
        if (rawPassengerData == null) return null
        
        return rawPassengerData.map { item ->
            val companionId = item.string("companionID")!!
            val firstName = item.string("firstname")!!
            val lastName = item.string("lastname")!!
            // Only "m" in any case gives Male; every other value, including a missing one, gives
            // Female.
            val gender = if (item.safeToString("sex").lowercase() == "m") Gender.Male else Gender.Female
            val nationality = item.string("nationality")!!
            val birthdate = item.safeToString("birthdate").tryToDate("yyyyMMdd")
            // Built before the choice below, so "birthyear" must form a valid LocalDate year even
            // when a full birthdate exists.
            val birthyear = LocalDate.of(item.safeToString("birthyear").safeToInt(), 1, 1)
            // A parsable birthdate wins; otherwise the first of January of the birth year is used.
            val birthday = birthdate ?: birthyear
            Passenger(
                companionId,
                firstName,
                lastName,
                gender,
                birthday,
                nationality
            )
        }
    }
}
