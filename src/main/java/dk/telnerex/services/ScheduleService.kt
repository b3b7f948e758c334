/*
 * Fetches the departures a remote schedule endpoint offers for a route group, start place and
 * date, and hands them back through callbacks. The three public methods all funnel into
 * departuresInternal, which builds one query map, sends it, and parses the reply with
 * ScheduleParser. Two helpers can add to that map: one when the global
 * Settings.isCreatingReturnDeparture flag is set, and one when an existing booking is being
 * changed. The change-booking helper runs second, so its exit_ values win over the outward-exit
 * ones. Parsed results reach the caller through ensureOnMainThread; a failed request calls back
 * with null.
 */
package dk.telnerex.services

import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.parseString
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Booking
import dk.telnerex.model.Departure
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Trailer
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.ScheduleParser
import okhttp3.ResponseBody
import org.threeten.bp.LocalDate
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

class ScheduleService : BaseService() {

    /**
     * Keeps Kotlin from emitting wildcard generic types for the Map parameter in the Java
     * signature that Retrofit reads by reflection.
     */
    @JvmSuppressWildcards
    private interface ScheduleApi {
        @GET("ml20.aspx")
        @RetryWithExponentialDelay
        fun getDepartures(@QueryMap parameters: Map<String, Any?>): Call<ResponseBody>
    }

    /**
     * Entry point for listing departures. The trailer is taken from the booking's ticket for the
     * edited direction, so a new search with no booking sends no trailer.
     */
    fun departures(
            routeGroup: RouteGroup,
            from: Place,
            date: LocalDate,
            passengers: Passengers,
            transportation: Transportation,
            existingBooking: Booking? = null,
            editingDirection: DepartureDirection? = null,
            commuterAgreementId: String? = null,
            agreementType: String? = null,
            agreementCardNumber: String? = null,
            agreementCustomer: String? = null,
            currentOutwardExitDeparture: Departure? = null,
            includeRoutesUnderway: Boolean = false,
            completion: (List<Departure>?) -> Unit
    ) {
        // This is null when there is no booking, no direction, or no ticket for that direction.
        val trailer = existingBooking?.getTicket(editingDirection)?.trailer
        departuresInternal(
                routeGroup,
                from,
                date,
                passengers,
                transportation,
                existingBooking,
                editingDirection,
                trailer,
                commuterAgreementId,
                agreementType,
                agreementCardNumber,
                agreementCustomer,
                includeRoutesUnderway,
                currentOutwardExitDeparture
        ) { completion(it) }
    }

    /**
     * Re-fetches the day's departures for an existing ticket and picks the one whose id equals the
     * ticket's departureId. It yields null when the ticket is missing, the request fails, or the
     * id no longer appears.
     */
    fun singleDeparture(
            booking: Booking, editingDirection: DepartureDirection,
            completion: (Departure?) -> Unit
    ) {
        val ticket = booking.getTicket(editingDirection)
        if (ticket == null) {
            completion(null)
            return
        }

        // A ticket without transportation is searched as WalkingMols, so its passenger counts are
        // sent individually.
        departuresInternal(
                ticket.route.routeGroup(),
                ticket.startLocation,
                ticket.departureTime.toLocalDate(),
                Passengers(ticket.adults, ticket.children, ticket.babies),
                ticket.transportation ?: Transportation.WalkingMols,
                booking,
                editingDirection,
                ticket.trailer,
                ticket.commuterAgreementId,
                ticket.agreementType?.rawValue,
                ticket.agreementCardNumber,
                ticket.agreementCustomer
        ) { departures ->
            val departure = departures?.find { it.id == ticket.departureId }
            // This wrap matters on the failure path, where departuresInternal calls back with null
            // without switching threads itself.
            ensureOnMainThread { completion(departure) }
        }
    }

    /**
     * Confirms a chosen departure is still bookable by fetching its day again. The `!!` makes a
     * non-null departure.transportation a precondition; a null value throws.
     */
    fun ensureDepartureAvailable(
            departure: Departure,
            routeGroupFrom: Place,
            passengers: Passengers,
            existingBooking: Booking?,
            editingDirection: DepartureDirection?,
            trailer: Trailer?,
            completion: (Departure?) -> Unit
    ) {
        departuresInternal(
                departure.route.routeGroup(),
                routeGroupFrom,
                departure.departureTime.toLocalDate(),
                passengers,
                departure.transportation!!,
                existingBooking,
                editingDirection,
                trailer
        ) {
            // The departure is matched only by id. Other fields come from the fresh response, so
            // the result may differ from the argument.
            var availableDeparture = it?.find { d -> d.id == departure.id }

            ensureOnMainThread {
                // A departure counts as unavailable if it is missing or every price is sold out.
                // Prices [soldOut, soldOut] give null and [soldOut, open] keep it. An empty price
                // list also gives null, because all() on an empty list is true.
                val allPricesSoldOut = availableDeparture?.prices?.all { it.isSoldOut } ?: true
                availableDeparture = if (allPricesSoldOut) null else availableDeparture
                completion(availableDeparture)
            }
        }
    }

    private fun departuresInternal(
            routeGroup: RouteGroup,
            from: Place,
            date: LocalDate,
            passengers: Passengers,
            transportation: Transportation,
            existingBooking: Booking? = null,
            editingDirection: DepartureDirection? = null,
            trailer: Trailer? = null,
            commuterAgreementId: String? = null,
            agreementType: String? = null,
            agreementCardNumber: String? = null,
            agreementCustomer: String? = null,
            includeRoutesUnderway: Boolean = false,
            currentOutwardExitDeparture: Departure? = null,
            completion: (List<Departure>?) -> Unit
    ) {
        // A new Retrofit service is created on every request.
        val apiService =
                NetworkManager.createService(ScheduleApi::class.java, Constants.Api.baseApiUrl) as ScheduleApi
        // "car" prefers the route group's own transport type over the chosen transportation's id.
        // "direction" starts as EXIT and is only changed by addOutwardExitParameters. "undervejs"
        // is sent as "J" when includeRoutesUnderway is true, otherwise "N".
        val parameters = mutableMapOf<String, Any?>(
                "date" to date.toFormat("yyyyMMdd"),
                "place" to from.id(),
                "car" to (routeGroup.transportType() ?: transportation.id),
                "direction" to "EXIT",
                "route" to routeGroup.id,
                "undervejs" to if (includeRoutesUnderway) "J" else "N"
        )

        // Walking searches send each passenger category plus the total. Every other transportation
        // type sends only passengers=1.
        if (transportation.type == TransportationType.Walking) {
            parameters["adults"] = passengers.adults
            parameters["children"] = passengers.children
            parameters["babies"] = passengers.babies
            parameters["passengers"] = passengers.total()
        } else {
            parameters["passengers"] = 1
        }

        val routes = routeGroup.routes()
        // With several routes the keys are route, route1, route2 and so on. For routes A, B, C
        // that is route=A, route1=B, route2=C, overwriting the group id set above. A single route
        // leaves route as the group id.
        if (routes.count() > 1) {
            for ((i, r) in routes.withIndex()) {
                parameters["route" + (if (i > 0) i.toString() else "")] = r.id
            }
        }

        // This global flag is read on every call. The helper adds nothing when no outward
        // departure is passed, and singleDeparture and ensureDepartureAvailable never pass one.
        if (Settings.isCreatingReturnDeparture) {
            addOutwardExitParameters(
                    currentOutwardExitDeparture,
                    parameters,
                    transportation,
                    passengers
            )
        }

        // A non-null booking requires a non-null editingDirection, or the `!!` throws. This runs
        // after the outward-exit step, so the booking's stored exit_ values replace any written
        // there.
        if (existingBooking != null) {
            addChangeBookingParameters(
                    existingBooking,
                    editingDirection!!,
                    parameters
            )
        }

        // Send the trailer
        if (trailer != null) {
            parameters["trailer"] = trailer.id
        }

        // Each agreement field is sent only when given. ScheduleParser is told below whether a
        // commuter agreement id was present.
        commuterAgreementId?.let { parameters["pendlerAftaleId"] = it }
        agreementType?.let { parameters["cardType"] = it }
        agreementCardNumber?.let { parameters["cardNumber"] = it }
        agreementCustomer?.let { parameters["customer"] = it }

        val call = apiService.getDepartures(parameters)
        // Parsing uses the request's own date, route group and place, not values echoed by the
        // server.
        call.response(
                onSuccess = {
                    val departures =
                            ScheduleParser().parse(
                                    it.json,
                                    date,
                                    routeGroup,
                                    from,
                                    commuterAgreementId != null
                            )
                    ensureOnMainThread { completion(departures) }
                },
                onFailure = { completion(null) }
        )
    }

    // Called when creating a return departure: sends the outward exit's values
    // (date, time, car, trailer, place, passengers and route).
    private fun addOutwardExitParameters(
            exitDeparture: Departure?,
            parameters: MutableMap<String, Any?>,
            transportation: Transportation,
            passengers: Passengers
    ) = if (exitDeparture == null) {
        false
    } else {
        // Switches the search to the return leg and describes the outward trip with exit_-prefixed
        // keys. Both branches return false.
        parameters["direction"] = "RETURN"
        val date = exitDeparture.departureTime.toLocalDate()
        parameters["exit_date"] = date.toFormat("yyyyMMdd")
        parameters["exit_time"] = exitDeparture.departureTime.toFormat("HH:mm")
        // Uses the same preference as "car" above: the route group's transport type first, then
        // the transportation id as a string.
        parameters["exit_car"] =
                exitDeparture.route.routeGroup().transportType()
                        ?: exitDeparture.transportation?.id.toString()
        // With no trailer, exit_trailer is sent as an empty string rather than left out.
        parameters["exit_trailer"] = exitDeparture.trailer?.id ?: ""
        parameters["exit_place"] = exitDeparture.from.id()

        // Follows the same walking/non-walking passenger split as the main request, but with exit_
        // keys.
        if (transportation.type == TransportationType.Walking) {
            parameters["exit_adults"] = passengers.adults
            parameters["exit_children"] = passengers.children
            parameters["exit_babies"] = passengers.babies
            parameters["exit_passengers"] = passengers.total()
        } else {
            parameters["exit_passengers"] = 1
        }

        // The place id and route id are joined with no separator.
        parameters["exit_route"] = exitDeparture.from.id() + exitDeparture.route.id
        false
    }

    /**
     * Adds the fields needed to change a ticket, read mostly from the JSON stored in
     * ticket.editJson. If there is no ticket for the direction it returns at once, so not even
     * change=1 is sent. Every listed JSON key must be present, since each `!!` throws on a missing
     * one.
     */
    private fun addChangeBookingParameters(
            existingBooking: Booking,
            editingDirection: DepartureDirection,
            parameters: MutableMap<String, Any?>
    ) {
        val ticket = existingBooking.getTicket(editingDirection) ?: return

        val existing = Parser.default().parseString(ticket.editJson.forceUnwrap()) as JsonObject
        // Only a return-leg edit sends the outward leg's stored values. The child keys here are
        // exit_kids and exit_smallkids, not the exit_children and exit_babies names used for a new
        // return search.
        if (editingDirection == DepartureDirection.Returning) {
            parameters["exit_date"] = existing.string("departuredate")!!
            parameters["exit_time"] = existing.string("departuretime")!!
            parameters["exit_car"] = existing.string("car")!!
            parameters["exit_trailer"] = existing.string("trailerid")!!
            parameters["exit_place"] = existing.string("place")!!
            parameters["exit_adults"] = existing.string("adults")!!
            parameters["exit_kids"] = existing.string("children")!!
            parameters["exit_smallkids"] = existing.string("babies")!!
            parameters["exit_route"] = existing.string("routeid")!!
        }

        parameters["ferry_ret"] = existing.string("ferry")!!
        parameters["departuretype_ret"] = existing.string("departuretype")!!
        parameters["tickettype_ret"] = existing.string("tickettype")!!
        parameters["category_ret"] = existing.string("category")!!
        parameters["routeid_ret"] = existing.string("routeid")!!
        // As with "car", the route group's transport type is preferred over the stored carid.
        parameters["carid_ret"] =
                ticket.route.routeGroup().transportType() ?: existing.string("carid")!!
        // The price uses a decimal comma: 125.5 becomes "125,5".
        parameters["price_ret"] = ticket.price.toString().replace(".", ",")
        parameters["time_ret"] = ticket.departureTime.toFormat("HH:mm")

        // Category, count and price fields for a passenger group are sent only when the ticket
        // holds at least one such passenger. Their JSON keys then must exist.
        if (ticket.adults > 0) {
            parameters["adult_category_ret"] = existing.string("adult_category")!!
            parameters["adult_ret"] = existing.string("adult")!!
            parameters["adult_price_ret"] = existing.string("adult_price")!!
        }

        if (ticket.children > 0) {
            parameters["kid_category_ret"] = existing.string("kid_category")!!
            parameters["kid_ret"] = existing.string("kid")!!
            parameters["kid_price_ret"] = existing.string("kid_price")!!
        }

        if (ticket.babies > 0) {
            parameters["smallkid_category_ret"] = existing.string("smallkid_category")!!
            parameters["smallkid_ret"] = existing.string("smallkid")!!
            parameters["smallkid_price_ret"] = existing.string("smallkid_price")!!
        }

        // The reservation number and change=1 mark the request as a change to that booking.
        parameters["reservation"] = ticket.reservationNumber
        parameters["change"] = "1"
    }
}
