/*
 * Creates a booking through BookingService and reads it back. The reservation number the server
 * returns must lead to a ticket with the same departure id, departure time and passenger counts.
 * Departures come from esbjergFanoeDepartures for a date two days ahead, filtered to valid ones. A
 * second test gives the return leg a ticket type with no price on that departure and expects no
 * reservation number.
 */
package dk.telnerex.services

import android.app.Application
import dk.telnerex.model.Booking
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.DepartureCheckoutContext
import dk.telnerex.model.Passengers
import dk.telnerex.model.TicketType
import dk.telnerex.services.parser.TicketParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

/** Bookings made and read back on the replacement server (stubs/server), through NetworkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingServiceTest {

    @Before
    fun setUp() = ServiceTestServer.setUp()

    @Test
    fun createThenGetBooking() {
        // Two days ahead keeps the departure in the future whenever the test runs.
        val departure = esbjergFanoeDepartures(LocalDate.now().plusDays(2)).first { it.isValid }
        // Passengers(2, 1, 0) come back as the ticket's adults, children and babies.
        val context = CheckoutContext(departure, Passengers(2, 1, 0), null, null).apply {
            phoneNumberCode = "+45"
            phoneNumber = "12345678"
            email = "ann@example.dk"
        }
        // createBooking calls back with the reservation, a second value that is ignored here, and
        // an error text.
        val (reservation, _, error) = awaitCallback<Triple<String?, String?, String?>> { done ->
            BookingService().createBooking(context) { r, c, e -> done(Triple(r, c, e)) }
        }
        // The error text is used as the assert message, so a failed booking shows the server's
        // reason.
        assertNotNull(error, reservation)

        val (booking, errorType) = awaitCallback<Pair<Booking?, TicketParser.TicketErrorType?>> { done ->
            BookingService().getBooking(reservation!!, "12345678", "test") { b, e -> done(b to e) }
        }
        // A null error type means the ticket was found.
        assertEquals(null, errorType)
        assertEquals(reservation, booking!!.reservationNumber)
        val ticket = booking.departingTicket
        assertEquals(departure.id, ticket.departureId)
        assertEquals(departure.departureTime, ticket.departureTime)
        assertEquals(listOf(2, 1, 0), listOf(ticket.adults, ticket.children, ticket.babies))

        // A reservation the server does not know is reported as no ticket found
        val unknown = awaitCallback<TicketParser.TicketErrorType?> { done -> BookingService().getBooking("49999999", "12345678", "test", false) { _, e -> done(e) } }
        assertEquals(TicketParser.TicketErrorType.NoTicketFound, unknown)
    }

    @Test
    fun returnTripWithoutAPriceGivesNoReservation() {
        // Destructuring takes the first two valid departures, as the outward and return trip, and
        // throws if fewer than two are valid.
        val (departure, back) = esbjergFanoeDepartures(LocalDate.now().plusDays(2)).filter { it.isValid }
        val context = CheckoutContext(departure, Passengers(2, 1, 0), null, null).apply {
            phoneNumberCode = "+45"
            phoneNumber = "12345678"
            email = "ann@example.dk"
        }
        // The ticket type chosen for the way back is one the return departure has no price for
        val unpriced = TicketType.values().first { type -> back.prices.none { it.ticketType == type } }
        context.returnDepartureCheckoutContext = DepartureCheckoutContext(back, Passengers(2, 1, 0), null, unpriced)
        val (reservation, _, _) = awaitCallback<Triple<String?, String?, String?>> { done ->
            BookingService().createBooking(context) { r, c, e -> done(Triple(r, c, e)) }
        }
        // The callback must carry a null reservation.
        assertNull(reservation)
    }
}
