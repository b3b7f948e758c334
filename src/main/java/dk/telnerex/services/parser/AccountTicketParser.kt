/*
 * Turns the ticket-history JSON into Booking objects. Each entry of the Tickets array is parsed
 * into a Ticket, and entries that fail validation are dropped. Each returning ticket is then
 * paired with the departing ticket that has the same reservation number. A returning ticket
 * without a partner calls the caller-supplied loader, and the calling thread blocks on a semaphore
 * until every such load has answered. Tickets still unpaired after that become one-way bookings,
 * and each rejection is reported as a TicketErrorType next to a null ticket, with prices masked
 * out of the JSON that gets logged.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.Environment
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.safeToBoolean
import dk.telnerex.extensions.safeToDoubleWithComma
import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.safeToString
import dk.telnerex.extensions.tryToDate
import dk.telnerex.extensions.tryToDateTime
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
import dk.telnerex.services.parser.TicketParser.TicketErrorType

import java.util.Locale
import java.util.concurrent.Semaphore

import org.threeten.bp.LocalDate

class AccountTicketParser {
    /**
     * Parses json for ticket history / order list
     * @param json of all tickets as either departing or returning.
     *             For returning tickets without a matching departing ticket this method calls loadFullReturnBooking to load the full booking.
     *
     * @param loadFullReturnBooking loads the full booking for a reservation number and phone number,
     *              and calls its completion with the booking, or null if it could not be loaded
     *
     * @param completion will be called when json is finished parsing to bookings.
     *              the List<Booking> is the list of parsed bookings, the Int is the number of tickets in the json
     */
    fun parseTicketHistory(json: JsonObject, loadFullReturnBooking: (reservationNumber: String, phoneNumber: String, completion: (Booking?) -> Unit) -> Unit, completion: (List<Booking>, Int) -> Unit) {
        // The cast assumes Tickets is present and is an array, and each element is further cast to
        // JsonObject.
        val ticketsArray = json["Tickets"] as JsonArray<*>
        // Only the Ticket half of each pair is kept, so rejected entries are dropped from the
        // bookings but still counted in the size passed to completion.
        var allTickets = ticketsArray.mapNotNull { parseTicketFromHistory(it as JsonObject).first }.toMutableList()
        var bookings = mutableListOf<Booking>()

        val returningTickets = allTickets.filter { it.direction == DepartureDirection.Returning }
        // Starts with no permits; each started load releases one, and the acquire below takes as
        // many as loads were started, so the calling thread blocks until each load's completion
        // has run, which must happen on another thread or before the loader returns.
        val semaphore = Semaphore(0)
        var numberOfReturningBookings = 0

        returningTickets.forEach { returnTicket ->
            val reservationNumber = returnTicket.reservationNumber
            // Matching uses only reservation number and direction; the first departing ticket
            // found is used.
            val departingTicket = allTickets.firstOrNull { it.reservationNumber == reservationNumber && it.direction == DepartureDirection.Departing }

            if (departingTicket != null) {
                // Both tickets are loaded
                val booking = Booking(reservationNumber, returnTicket.commuterAgreementId, returnTicket.phoneNumber, "", departingTicket, returnTicket)
                bookings.add(booking)

                // Removing both tickets of the reservation keeps them out of the one-way bookings
                // built after the wait. Example: A-out, A-return, B-return and C-out give a paired
                // booking for A, a load for B and, after the wait, a one-way booking for C.
                allTickets = allTickets.filter { it.reservationNumber != reservationNumber }.toMutableList()
            } else {
                // The departing ticket is missing, so the full booking has to be loaded
                loadFullReturnBooking(reservationNumber, returnTicket.phoneNumber) {
                    if (it != null) {
                        bookings.add(it)
                    } else {
                        Logger.logError(Exception("Failed to load full booking with return: $reservationNumber, ${returnTicket.phoneNumber}"))
                    }

                    // Always run
                    allTickets = allTickets.filter { ticket -> ticket.reservationNumber != reservationNumber }.toMutableList()
                    // Released whether or not the load succeeded, so a failed load still lets the
                    // acquire below finish.
                    semaphore.release()
                }

                // Counted after the call; a completion that already ran synchronously has released
                // its permit, which the semaphore holds until acquired.
                numberOfReturningBookings++
            }
        }

        // Wait for async loading to finish
        semaphore.acquire(numberOfReturningBookings)

        // Add non return Ticket lonely tickets as Bookings
        val singularBookings = allTickets.map { Booking(it.reservationNumber, it.commuterAgreementId, it.phoneNumber, "", it, null) }

        // By now allTickets holds only tickets with no returning partner, since paired and loaded
        // reservations were filtered out.
        bookings.addAll(singularBookings)

        // The second argument is the raw array length, including entries that failed to parse or
        // were merged into a two-ticket booking.
        completion(bookings, ticketsArray.size)
    }

    // Ticket history has different json make up ticket adapted to parse with.
    private fun parseTicketFromHistory(json: JsonObject): Pair<Ticket?, TicketErrorType?> {
        // Checks run in the order route, departure time, arrival time, ticket type,
        // transportation, and the first failure returns a null ticket with its error.
        val reservationNumber = json.safeToString("reservation")
        val pendlerAftaleId = json.string("pendlerAftaleId").nullIfEmpty()
        val direction = if (json.safeToBoolean("isReturnTrip")) DepartureDirection.Returning else DepartureDirection.Departing
        val phoneNumber = json.safeToString("telephone")
        val departureId = json.safeToString("departureId")
        val fartplanId = json.safeToString("fartplanId")
        val ferryDepartureTime = json.safeToString("ferry_departure").tryToDateTime("yyyyMMdd_HHmm")
        val ferryArrivalTime = json.safeToString("ferry_arrival").tryToDateTime("yyyyMMdd_HHmm")
        val price = json.safeToString("price").safeToDoubleWithComma()
        val adultsCount = json.safeToString("adults").safeToInt()
        val childrenCount = json.safeToString("children").safeToInt()
        val babiesCount = json.safeToString("babies").safeToInt()
        // Only the exact string 1 counts as a change; any other value, including an empty one, is
        // false.
        val change = json.safeToString("change") == "1"
        val minimumDate = json.safeToString("minDato").tryToDate("yyyyMMdd")
        val maximumDate = json.safeToString("maxDato").tryToDate("yyyyMMdd")
        val trailer = Trailer.getById(json.safeToString("trailerId"))
        val ferry = Ferry.get(json.safeToString("ferry"))
        val passengerData = parseTicketPassengerData(json["passengerData"] as JsonArray<*>?)
        // Unlike passengerData, extra and catering are cast as non-null, so a missing key throws
        // instead of producing an error pair.
        val extraPurchases = json["extra"] as JsonArray<*>
        val cateringPurchases = json["catering"] as JsonArray<*>
        val ticketExtraPurchases = parseTicketExtraPurchases(extraPurchases, cateringPurchases)
        val place = json.safeToString("place")
        val licensePlate = json.safeToString("licensePlate")
        val earlyCheckin = json.safeToString("earlyCheckin").safeToBoolean()
        // The route id is what remains after every occurrence of the place id is removed from
        // routeId; for example routeId P1R7 with place P1 yields R7.
        val placeDelForRoute = json.safeToString("routeId").replace(place, "")

        val route = Route.get(placeDelForRoute)
                ?: return Pair(null, TicketErrorType.UnsupportedRouteId)
        val defaultDirection = route.defaultDirection()
        // If neither end of the default direction has the ticket's place id, the second end is
        // used.
        val departurePlace = defaultDirection.let { if (it.first.id() == place) it.first else it.second } // Pick the place whose id matches the ticket place
        // Date and time are joined with a space to match the yyyyMMdd HHmm pattern; a missing key
        // is rendered as the text null, which fails to parse and rejects the ticket as
        // InvalidDates.
        val departureDateTime = "${json["departureDate"]} ${json["departureTime"]}".let {
            it.tryToDateTime("yyyyMMdd HHmm")
                    ?: run {
                        Logger.logError(Exception("Ticket parser departure date is invalid/missing. rawDepartureDate: $it, json (without spaces): ${jsonWithoutPrices(json)}"))
                        return Pair(null, TicketErrorType.InvalidDates)
                    }
        }
        val arrivalDateTime = "${json["arrivalDate"]} ${json["arrivalTime"]}".let {
            it.tryToDateTime("yyyyMMdd HHmm")
                    ?: run {
                        Logger.logError(Exception("Ticket parser arrival date is invalid/missing. rawArrivalDate: $it, json (without spaces): ${jsonWithoutPrices(json)}"))
                        return Pair(null, TicketErrorType.InvalidDates)
                    }
        }
        // A missing or non-numeric ml_category becomes -1 and is looked up like any other id; the
        // ticket is rejected only when TicketType.get returns null.
        val ticketTypeId = json.safeToString("ml_category").toIntOrNull() ?: -1
        val ticketType = TicketType.get(ticketTypeId)
            ?: return Pair(null, TicketErrorType.UnsupportedTicketType).also {
                Logger.logError(Exception("Invalid ticketType: $ticketTypeId for res. nr. ${reservationNumber}, phone: ${phoneNumber}"))
            }
        val transportation = Transportation.getTransportation(json.safeToString("car"))
        // Transportation is required only in the Telnerex environment. Elsewhere the ticket is
        // built with null.
        if (Environment.isTelnerex && transportation == null) {
            Logger.logError(Exception("Invalid transportation: ${json.safeToString("car")} for res. nr. ${reservationNumber}, phone: ${phoneNumber}"))
            return Pair(null, TicketErrorType.UnsupportedTransportation)
        }

        val cateringBarcode = json.string("cateringBarcode")
        val loungeBarcode = json.string("loungeBarcode")

        // customer must be an object; the card type is looked up only for a non-empty string, so
        // an empty one gives a null agreement type.
        val customerJson = json["customer"] as JsonObject
        val agreementCardType = customerJson.safeToString("cardtype").nullIfEmpty()?.let { AgreementType.get(it) }
        val agreementCardNumber = customerJson.safeToString("cardnumber").nullIfEmpty()
        val agreementCustomerNumber = customerJson.string("customer")?.nullIfEmpty()

        // The first argument is null for each ticket built from history.
        val ticket = Ticket(null, reservationNumber, pendlerAftaleId, direction, phoneNumber, departureId, fartplanId, departurePlace, route, departureDateTime, arrivalDateTime, ferryDepartureTime, ferryArrivalTime, price, adultsCount, childrenCount, babiesCount, ticketExtraPurchases, change, minimumDate, maximumDate, ticketType, transportation, trailer, ferry, passengerData, agreementCardType, agreementCardNumber, agreementCustomerNumber, licensePlate, earlyCheckin, cateringBarcode, loungeBarcode)

        return Pair(ticket, null)
    }

    /**
     * Extra purchases come first, then catering purchases, each in array order; both are read from
     * the same fields, and an item is flagged as a trailer when its id matches a known Trailer.
     */
    private fun parseTicketExtraPurchases(rawExtraPurchases: JsonArray<*>, rawCateringPurchases: JsonArray<*>): List<TicketExtraPurchase> {
        val ticketExtraPurchases = mutableListOf<TicketExtraPurchase>()

        rawExtraPurchases.forEach {
            val purchaseJson = it as JsonObject
            val id = purchaseJson.safeToString("id")
            val count = purchaseJson.safeToString("number").safeToInt()
            val price = purchaseJson.safeToString("price").safeToDoubleWithComma()
            val isTrailer = Trailer.getById(id) != null

            ticketExtraPurchases.add(TicketExtraPurchase(id, count, price, isTrailer))
        }

        rawCateringPurchases.forEach {
            val purchaseJson = it as JsonObject
            val id = purchaseJson.safeToString("id")
            val count = purchaseJson.safeToString("number").safeToInt()
            val price = purchaseJson.safeToString("price").safeToDoubleWithComma()
            val isTrailer = Trailer.getById(id) != null

            ticketExtraPurchases.add(TicketExtraPurchase(id, count, price, isTrailer))
        }

        return ticketExtraPurchases
    }

    /**
     * A missing array and an empty one both yield null, so callers never receive an empty list.
     */
    private fun parseTicketPassengerData(rawPassengerData: JsonArray<*>?): List<Passenger>? {
        if (rawPassengerData == null) return null

        val passengerData = mutableListOf<Passenger>()

        rawPassengerData.forEach {
            val passengerJson = it as JsonObject
            val companionId = passengerJson.safeToString("companionID")
            val firstName = passengerJson.safeToString("firstName")
            val lastName = passengerJson.safeToString("lastName")
            // Only m or M maps to Male; any other value, including an empty one, maps to Female.
            val sex = passengerJson.safeToString("sex").toLowerCase(Locale.ROOT).let { sex -> if (sex == "m") Gender.Male else Gender.Female }
            val nationality = passengerJson.safeToString("nationality")

            val birthDateFromDate = passengerJson.safeToString("birthdate").tryToDate("yyyyMMdd")
            // Built for every passenger but used only when birthdate does not parse; birthyear
            // 1985, for example, gives the first of January 1985.
            val birthDateFromYear = LocalDate.of(passengerJson.safeToString("birthyear").safeToInt(), 1, 1)
            val birthDate = birthDateFromDate ?: birthDateFromYear

            passengerData.add(Passenger(companionId, firstName, lastName, sex, birthDate, nationality))
        }

        return if (passengerData.isNotEmpty()) passengerData else null
    }

    /**
     * Strips all spaces, then replaces the space-stripped "price" value with a marker, so logged
     * JSON carries no prices.
     */
    private fun jsonWithoutPrices(json: JsonObject): String {
        // Both sides are stripped of spaces so the masked value matches the compact text; a price
        // of 1 234,50 becomes 1234,50 before the replace.
        return json.toJsonString().replace(" ", "").replace("${json["price"]}".replace(" ", ""), "*removed-prices*")
    }
}
