package dk.telnerex.ui.findTicket

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.DayWithDepartures
import dk.telnerex.model.Departure
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.services.ScheduleService
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.waitFor
import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateHandler
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import dk.telnerex.support.AppTestRunner
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

/**
 * The rules the find-ticket jobs rest on: the departure search is built from Settings, a return
 * search leaves out what leaves before the outward arrival, and a change keeps to its window.
 */
@RunWith(AppTestRunner::class)
class FindTicketRulesTest : FindTicketTestBase() {

    private fun reloadAndWait(): List<DayWithDepartures> {
        DepartureUpdateHandler.shared.reloadDepartures()
        waitFor("departures of the search") { loadedDays().any { it.departures.isNotEmpty() } }
        AppDriver.settle(quietMillis = 200)
        return loadedDays()
    }

    private fun departuresOf(group: RouteGroup, from: Place, date: LocalDate): List<Departure> {
        var result: List<Departure>? = null
        ScheduleService().departures(group, from, date, Settings.currentPassengers, Settings.currentTransportation) { result = it }
        waitFor("the server's departures") { result != null }
        return result!!
    }

    @Test
    fun theSearchIsBuiltFromSettings() {
        // A route group with three routes, searched from its second end, for 1 adult, 2 children, 1 baby
        Settings.currentTicketsRouteGroup = RouteGroup.AarhusCopenhagen
        Settings.currentStartLocation = Place.Aarhus
        Settings.currentPassengers = Passengers(1, 2, 1)
        val days = reloadAndWait()

        // The loading starts on the chosen date and continues day by day
        assertEquals(startDate, days.first().date)
        val departures = days.flatMap { it.departures }
        assertTrue(departures.all { it.route.routeGroup() == RouteGroup.AarhusCopenhagen })
        assertEquals("Every route of the group is searched", 3, departures.map { it.route }.toSet().size)
        departures.filter { it.departureTime.toLocalDate() == startDate && !it.defaultPrice().isSoldOut }.forEach { departure ->
            assertEquals(Place.Aarhus, Settings.currentTicketsRouteGroup.getPlaceFromRoutePlace(departure.from))
            // What the server received, as it echoes it with each price
            val sent = JSONObject(departure.defaultPrice().json)
            assertEquals(Place.Aarhus.id(), sent.getString("place"))
            assertEquals(startDate.toString().replace("-", ""), sent.getString("departuredate"))
            assertEquals("1", sent.getString("adults"))
            assertEquals("2", sent.getString("children"))
            assertEquals("1", sent.getString("babies"))
            assertEquals("4", sent.getString("passengers"))
            assertEquals(
                (RouteGroup.AarhusCopenhagen.transportType() ?: Settings.currentTransportation.id).toString(),
                sent.getString("car")
            )
        }
    }

    @Test
    fun returnDeparturesBeforeTheOutwardArrivalAreLeftOut() {
        val outwardStart = routeGroup.defaultDirection().first
        val home = routeGroup.getEndLocation(outwardStart)
        val outward = departuresOf(routeGroup, outwardStart, startDate)[1]
        val allBack = departuresOf(routeGroup, home, startDate)
        assertTrue(allBack.any { it.departureTime <= outward.arrivalTime })
        assertTrue(allBack.any { it.departureTime > outward.arrivalTime })

        // The outward leg is booked; the return search runs from the other end on the same day
        CheckoutContextRepository.shared.save(CheckoutContext(outward, Settings.currentPassengers, null, null))
        Settings.isCreatingReturnDeparture = true
        Settings.currentStartLocation = home
        val sameDay = reloadAndWait().first { it.date == startDate }.departures

        assertEquals(allBack.filter { it.departureTime > outward.arrivalTime }.map { it.id }, sameDay.map { it.id })
        // The days after the arrival day are kept whole
        val nextDay = loadedDays().first { it.date == startDate.plusDays(1) }.departures
        assertEquals(departuresOf(routeGroup, home, startDate.plusDays(1)).map { it.id }, nextDay.map { it.id })
    }

    @Test
    fun aChangeKeepsToItsWindow() {
        launch()
        val booking = bookedEarlier(startDate)
        val paid = booking.departingTicket
        // The window the server gave ends on the search day here
        val ticket = paid.copy(changeAllowedFromDate = LocalDate.now(), changeAllowedToDate = startDate)
        val inside = departuresOf(routeGroup, startPlace(), startDate).first()
        val outside = departuresOf(routeGroup, startPlace(), startDate.plusDays(1)).first()

        val insideRow = DepartureViewModel(inside, false, ticket, null)
        assertTrue(insideRow.isEditing)
        assertTrue(insideRow.changeToDepartureAllowed)
        // A change is never shown cheaper than what was paid
        assertEquals(maxOf(inside.defaultPrice().price, ticket.price).formatPrice(), insideRow.price)
        val outsideRow = DepartureViewModel(outside, false, ticket, null)
        assertFalse(outsideRow.changeToDepartureAllowed)
        assertEquals(startDate, outsideRow.maxChangeToDate)

        // Find ticket refuses a departure outside the window with its message, and makes no booking
        Settings.editingReservationNumber = ticket.reservationNumber
        Settings.editingDirection = ticket.direction
        findTicketFragment().selectedDeparture(outside, true, outsideRow.maxChangeToDate, false)
        AppDriver.settle()
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        assertTrue(AppDriver.visibleTexts(activity).contains(activity.getString(R.string.findTicket_notAllowedToEditToTitle)))
        assertNull(CheckoutContextRepository.shared.checkoutContext)
        assertEquals(R.id.findTicketFragment, AppDriver.currentDestination(activity))
        alert.dismiss()
        Settings.editingReservationNumber = null
        Settings.editingDirection = null
    }
}
