package dk.telnerex.ui.tickets

import dk.telnerex.extensions.toMilliseconds
import dk.telnerex.model.Booking
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Ticket
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.support.AppTestRunner
import dk.telnerex.support.AppDriver.await
import dk.telnerex.ui.tickets.details.TicketDetailsTabDataSource
import dk.telnerex.ui.tickets.details.tabs.catering.TicketDetailsCateringViewModel
import dk.telnerex.ui.tickets.details.tabs.lounge.TicketDetailsLoungeViewModel
import dk.telnerex.ui.tickets.details.tabs.ticket.TicketDetailsTicketViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.time.Instant
import java.util.TimeZone

/**
 * The rules the tickets jobs rest on: which tickets are active and which are past, how a refresh
 * merges the server's bookings into the stored ones, and where the barcodes and their tabs come
 * from.
 */
@RunWith(AppTestRunner::class)
class TicketsRulesTest : TicketsTestBase() {

    private fun Ticket.key() = reservationNumber to direction

    @Test
    fun aTicketIsActiveUntilItArrivesAndPastTicketsMakeTheHistory() {
        val today = LocalDate.now()
        val booking = fetch(serverBooking(bus, today.minusDays(1), returnOn = today.plusDays(1)))
        keep(booking)

        assertEquals(listOf(booking.returningTicket!!.key()), UserRepository.shared.user.activeTickets.map { it.key() })
        // Signed out, the history is the stored bookings' tickets that are no longer active
        val history = await<List<Ticket>> { done -> HistoricalBookingUpdateHandler().getBookings(onSuccess = done) }
        assertEquals(listOf(booking.departingTicket.key()), history.map { it.key() })

        val now = LocalDateTime.now()
        assertTrue(booking.departingTicket.copy(arrivalTime = now.plusMinutes(1)).isActive)
        assertFalse(booking.returningTicket!!.copy(arrivalTime = now.minusMinutes(1)).isActive)
    }

    /** Add to calendar gives each time at its own date's offset, whatever the season is now. */
    @Test
    fun calendarTimesTakeTheOffsetOfTheirOwnDate() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"))
        try {
            assertEquals(Instant.parse("2027-07-01T10:00:00Z").toEpochMilli(), LocalDateTime.of(2027, 7, 1, 12, 0).toMilliseconds())
            assertEquals(Instant.parse("2027-01-15T11:00:00Z").toEpochMilli(), LocalDateTime.of(2027, 1, 15, 12, 0).toMilliseconds())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aRefreshReplacesStoredBookingsByTheServersAndDropsThoseItNoLongerKnows() {
        val day = LocalDate.now().plusDays(2)
        val changed = serverBooking(bus, day, slot = 0)
        val cancelled = serverBooking(bus, day, slot = 1)
        val departed = serverBooking(bus, LocalDate.now().minusDays(3))
        keep(fetch(changed), fetch(cancelled), fetch(departed))
        moveAtServer(changed, bus, day, slot = 3)
        synchronized(server.store) { server.store.bookings.keys.removeAll(listOf(cancelled, departed)) }

        // Signed out: each booking departing from today on is asked for again by number and phone
        val succeeded = await<Boolean> { done -> ActiveBookingUpdateHandler().updateBookings(done) }
        assertFalse("a booking the server no longer knows counts as a failed update", succeeded)
        val stored = UserRepository.shared.user.activeBookings
        assertEquals(setOf(changed, departed), stored.map { it.reservationNumber }.toSet())
        assertEquals(timeOf(bus, day, 3), stored.single { it.reservationNumber == changed }.departingTicket.departureTime.toLocalTime().toString())

        // Signed in: the stored bookings are replaced by the account's active orders
        val masterId = signedInAccount()
        val ordered = serverBooking(bus, day, slot = 2, returnOn = day, masterId = masterId)
        assertTrue(await<Boolean> { done -> ActiveBookingUpdateHandler().updateBookings(done) })
        val bookings = UserRepository.shared.user.activeBookings
        assertEquals(listOf(ordered), bookings.map { it.reservationNumber })
        assertEquals(DepartureDirection.Returning, bookings.single().returningTicket?.direction)
    }

    @Test
    fun barcodesAndTheirTabsComeFromTheBooking() {
        val day = LocalDate.now().plusDays(6)
        val masterId = signedInAccount()
        val withExtras = serverBooking(ferry, day, extras = mapOf("CRET08V" to 1, "68" to 1), masterId = masterId)
        val plain = serverBooking(bus, day, masterId = masterId)

        // The same codes by reservation number (ml80) and from the account's orders (wmOrders)
        val byNumber = fetch(withExtras).departingTicket
        val byAccount = await<List<Booking>> { done -> ProfileService().getOrders(true, 100, 0, null, null, { b, _ -> done(b) }) }
            .single { it.reservationNumber == withExtras }.departingTicket
        listOf(byNumber, byAccount).forEach {
            assertEquals("C${withExtras}1", it.cateringBarcode)
            assertEquals("L${withExtras}1", it.loungeBarcode)
        }
        val plainTicket = fetch(plain).departingTicket
        assertNull(plainTicket.cateringBarcode)
        assertNull(plainTicket.loungeBarcode)

        // Catering, ticket and lounge tabs in that order, opened on the ticket tab
        val tabs = TicketDetailsTabDataSource().apply { ticket = byNumber }
        assertEquals(
            listOf(TicketDetailsCateringViewModel::class, TicketDetailsTicketViewModel::class, TicketDetailsLoungeViewModel::class),
            tabs.buildViewModels().map { it::class }
        )
        assertEquals(1, tabs.ticketTabIndex())
        val plainTabs = TicketDetailsTabDataSource().apply { ticket = plainTicket }
        assertEquals(listOf(TicketDetailsTicketViewModel::class), plainTabs.buildViewModels().map { it::class })
    }
}
