package dk.telnerex.ui.findTicket

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TransportationType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.shownRow
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppDriver.waitFor
import dk.telnerex.ui.findTicket.dateSelector.DateSelectorDialogFragment
import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateHandler
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragmentDirections
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.FilterDeparturesViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.ReturnTripSelectorViewModel
import dk.telnerex.ui.findTicket.passengerSelector.PassengerSelectorDialogFragment
import dk.telnerex.ui.findTicket.routeSelector.RouteSelectorDialogFragment
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteSingleViewModel
import dk.telnerex.ui.findTicket.transportTypeSelector.TransportTypeSelectorDialogFragment
import dk.telnerex.ui.findTicket.transportTypeSelector.rows.TransportTypeViewModel
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.handlers.EditTicketHandler
import dk.telnerex.ui.shared.BaseAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import dk.telnerex.support.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import stubserver.Booking
import stubserver.CHANGE_FEE
import stubserver.Leg
import stubserver.Timetable

/**
 * The find-ticket jobs, each run from MainActivity's find-ticket tab against
 * the replacement server.
 */
@RunWith(AppTestRunner::class)
class FindTicketJobsTest : FindTicketTestBase() {

    // region Helpers

    /** The server's timetable times ("HH:mm") for the group's route, from the place, on the date. */
    private fun serverTimes(group: RouteGroup, from: Place, date: LocalDate): List<String> {
        val def = Timetable.group(group.id)!!
        val route = def.routes.first()
        val outward = from.id() == def.from.id
        val now = java.time.LocalDateTime.now()
        return Timetable.departures(route, outward, java.time.LocalDate.ofEpochDay(date.toEpochDay()))
            .filter { it.time.isAfter(now) }
            .map { it.time.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm")) }
    }

    /** Books seats of a ticket type on a departure at the server, as other travellers would. */
    private fun occupy(departureId: String, seats: Int, ticketType: Int) = synchronized(server.store) {
        val dep = Timetable.dep(departureId)!!
        val leg = Leg(dep, ticketType, false, seats, 0, 0, "", "", emptyList(), emptyList(), emptyList(), false, 0.0, false)
        val booking = Booking(server.store.newReservationNumber(), listOf(leg), "87654321", "+45", "", "", "", null, null, null, null, java.time.LocalDateTime.now())
        booking.confirmed = true
        server.store.bookings[booking.number] = booking
    }

    private fun remainingSeats(departureId: String, ticketType: Int): Int = synchronized(server.store) {
        server.store.booking.remaining(Timetable.dep(departureId)!!, ticketType, false)
    }

    private fun positionOf(predicate: (Any) -> Boolean): Int = rows().indexOfFirst(predicate).also {
        assertTrue("No such row among ${rows().map { r -> r.javaClass.simpleName }}", it >= 0)
    }

    private fun clickInRow(position: Int, id: Int) {
        rowView(position).findViewById<View>(id)!!.performClick()
        AppDriver.settle()
    }

    /** Taps the row at the position of a list (of a dialog). */
    private fun clickListRow(list: RecyclerView, position: Int) {
        shownRow(list, position).performClick()
        AppDriver.settle()
    }

    /** Lets the server's answers come back and wait on the main looper, without running them. */
    private fun waitForAnswersOnMainLooper() {
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(Looper.getMainLooper()).isIdle) {
            if (System.currentTimeMillis() > end) throw AssertionError("No answer came back")
            Thread.sleep(20)
        }
        Thread.sleep(1000)
    }

    private fun destination(): Int? = AppDriver.currentDestination(activity)

    private fun <T> topFragment(type: Class<T>): T = type.cast(AppDriver.currentFragment(activity))

    private fun firstBookableDeparture(): DepartureViewModel =
        departureRows().first { !it.isSoldOut && !it.isCancelled && it.departure.departureTime.toLocalDate() == Settings.currentStartDate }

    // endregion

    @Test
    fun browseDepartures() {
        launch()
        assertEquals(R.id.findTicketFragment, destination())

        // The day's departures are the server's, from the start place, with their times and prices
        val day = departureRows().filter { it.departure.departureTime.toLocalDate() == startDate }
        assertEquals(serverTimes(routeGroup, startPlace(), startDate), day.map { it.departureTime })
        day.forEach { row ->
            assertEquals(startPlace(), row.departure.from)
            assertEquals(row.departure.defaultPrice().price.formatPrice(), row.price)
            // On this line's one ticket type the app shows a departure sold out in it as cancelled
            if (!row.isCancelled) assertEquals(row.departure.defaultPrice().isSoldOut, row.isSoldOut)
        }
        val firstRow = rowView(rows().indexOf(day.first()))
        assertTrue(textsIn(firstRow).containsAll(listOf(day.first().departureTime, day.first().arrivalTime)))

        // A late answer for an older search is dropped: the answers for the first start place are
        // held back on the main looper, the start place changes, and then they arrive
        val oldStart = startPlace()
        DepartureUpdateHandler.shared.reloadDepartures()
        waitForAnswersOnMainLooper()
        Settings.currentStartLocation = routeGroup.getEndLocation(oldStart)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("The answers for the old start place are not kept", DepartureRepository.shared.isEmpty())
    }

    @Test
    fun soldOutAndFewSeatsShowAfterAReload() {
        // A ferry line selling Standard tickets only
        Settings.currentTicketsRouteGroup = RouteGroup.SpodsbjergTaars
        Settings.currentStartLocation = Place.Spodsbjerg
        launch()
        val open = departureRows().filter { !it.isSoldOut && !it.isCancelled && it.departure.departureTime.toLocalDate() == startDate }
        val soldOut = open[0].departure.id
        val few = open[1].departure.id

        // Seats sold elsewhere: one departure sells out, another keeps five seats; the reload row shows it
        occupy(soldOut, remainingSeats(soldOut, 3), 3)
        occupy(few, remainingSeats(few, 3) - 5, 3)
        rowView(rows().lastIndex).findViewById<View>(R.id.reloadButton)!!.performClick()
        waitFor("the reloaded departures") {
            departureRows().firstOrNull { it.departure.id == soldOut }?.isSoldOut == true
        }
        val soldOutRow = rowView(rows().indexOfFirst { (it as? DepartureViewModel)?.departure?.id == soldOut })
        assertEquals(View.VISIBLE, soldOutRow.findViewById<View>(R.id.soldOutTextView)!!.visibility)
        assertEquals(View.INVISIBLE, soldOutRow.findViewById<View>(R.id.priceView)!!.visibility)
        val fewRow = departureRows().first { it.departure.id == few }
        assertTrue(fewRow.departure.defaultPrice().fewPlaces)
        val fewText = activity.getString(R.string.departureCell_fewPlaces)
        assertEquals(fewText, fewRow.priceInfo)
        assertTrue(textsIn(rowView(rows().indexOf(fewRow))).contains(fewText))
    }

    @Test
    fun queueRiskOnTheRouteWithWaitingTimes() {
        Settings.currentTicketsRouteGroup = RouteGroup.EsbjergFanoe
        Settings.currentStartLocation = Place.Esbjerg
        launch()
        // The waiting times arrive beside the departures; a reload builds the rows with them
        findTicketFragment().manualForceReload()
        // Rows and their shown view are read in one step: a later reload may rebuild the list
        waitFor("departures of Esbjerg-Fanø with their waiting times, the first row showing its risk") {
            val rows = departureRows()
            val position = rows.firstOrNull()?.let { rows().indexOf(it) } ?: -1
            rows.isNotEmpty() && rows.all { it.departure.from == Place.Esbjerg && it.waitingRisk != null } &&
                runCatching { rowView(position) }.getOrNull()?.takeIf { rows().getOrNull(position) === rows.first() }?.let { row ->
                    row.findViewById<View>(R.id.waitingTimeInfoLayout)!!.visibility == View.VISIBLE &&
                        textsIn(row).contains(activity.getString(rows.first().waitingRisk!!.title()))
                } == true
        }
    }

    @Test
    fun changeRouteGroupAndFlipDirection() {
        launch()
        val from = startPlace()

        // Flip: the other end becomes the start and the list reloads from there
        clickInRow(positionOf { it is ChangeRouteViewModel }, R.id.changeDirectionImageView)
        val flipped = routeGroup.getEndLocation(from)
        assertEquals(flipped, Settings.currentStartLocation)
        waitFor("departures from $flipped") { departureRows().isNotEmpty() && departureRows().all { it.departure.from == flipped } }
        assertEquals(serverTimes(routeGroup, flipped, startDate), departureRows().filter { it.departure.departureTime.toLocalDate() == startDate }.map { it.departureTime })

        // Another route group: pick the start place, then the destination
        clickInRow(positionOf { it is ChangeRouteViewModel }, R.id.fromLocationTextView)
        assertEquals(R.id.routeSelectorDialogFragment, destination())
        val selector = topFragment(RouteSelectorDialogFragment::class.java)
        val list = selector.binding.routesList
        fun items() = (list.adapter as BaseAdapter).items
        clickListRow(list, items().indexOfFirst { (it as? RouteSingleViewModel)?.place == Place.Aalborg })
        clickListRow(list, items().indexOfFirst { (it as? RouteSingleViewModel)?.place == Place.Aarhus })
        assertEquals(R.id.findTicketFragment, destination())
        assertEquals(RouteGroup.AalborgAarhus, Settings.currentTicketsRouteGroup)
        assertEquals(Place.Aalborg, Settings.currentStartLocation)
        waitFor("departures from Aalborg") { departureRows().isNotEmpty() && departureRows().all { it.departure.from == Place.Aalborg } }
        assertTrue(departureRows().all { it.departure.route.routeGroup() == RouteGroup.AalborgAarhus })
    }

    @Test
    fun pickADateInTheCalendar() {
        launch()
        clickInRow(positionOf { it is FilterDeparturesViewModel }, R.id.selectDateButton)
        assertEquals(R.id.dateSelectorDialogFragment, destination())
        val dialog = topFragment(DateSelectorDialogFragment::class.java)

        // The calendar opens on the month of the chosen date; a later day is tapped
        val target = startDate.plusDays(3)
        if (YearMonth.from(target) != YearMonth.from(startDate)) {
            dialog.binding.nextButton.performClick()
            AppDriver.settle()
        }
        val calendar = dialog.binding.calendarView
        val grid = calendar.getChildAt(calendar.childCount - 1) as ViewGroup
        val first = target.withDayOfMonth(1)
        val leading = (first.dayOfWeek.value - 1) % 7
        val index = leading + target.dayOfMonth - 1
        (grid.getChildAt(index / 7) as ViewGroup).getChildAt(index % 7).performClick()
        AppDriver.settle()

        assertEquals(R.id.findTicketFragment, destination())
        assertEquals(target, Settings.currentStartDate)
        waitFor("departures of $target") { departureRows().firstOrNull()?.departure?.departureTime?.toLocalDate() == target }
        assertEquals(target, (rows().first { it is DayHeadlineViewModel } as DayHeadlineViewModel).date)
        assertEquals(serverTimes(routeGroup, startPlace(), target), departureRows().filter { it.departure.departureTime.toLocalDate() == target }.map { it.departureTime })
    }

    @Test
    fun pickTransportTypeThenPassengers() {
        // A ferry line, whose transport types the selector lists
        Settings.currentTicketsRouteGroup = RouteGroup.SpodsbjergTaars
        Settings.currentStartLocation = Place.Spodsbjerg
        launch()
        // The transport type selector (a Telnerex step, reached by its navigation action)
        activity.navController()!!.navigate(FindTicketFragmentDirections.actionFindTicketFragmentToTransportTypeSelectorDialogFragment())
        AppDriver.settle()
        val transportSelector = topFragment(TransportTypeSelectorDialogFragment::class.java)
        val types = transportSelector.binding.transportTypeList
        val walking = (types.adapter as BaseAdapter).items.indexOfFirst {
            (it as TransportTypeViewModel).transportation.type == TransportationType.Walking
        }
        clickListRow(types, walking)

        // Walking goes on to the passengers
        assertEquals(R.id.passengerSelectorDialogFragment, destination())
        val passengers = topFragment(PassengerSelectorDialogFragment::class.java)
        val before = Settings.currentPassengers
        val adults = passengers.binding.adultsQuantityRow
        // No adult is refused: the adults never go below one and confirm stays possible
        repeat(3) { adults.findViewById<ImageButton>(R.id.minusImageButton)!!.performClick() }
        assertEquals(1, adults.quantity)
        assertFalse(adults.findViewById<ImageButton>(R.id.minusImageButton)!!.isEnabled)
        assertTrue(passengers.binding.confirmButton.isEnabled)
        passengers.binding.childrenQuantityRow.findViewById<ImageButton>(R.id.plusImageButton)!!.performClick()
        passengers.binding.babiesQuantityRow.findViewById<ImageButton>(R.id.plusImageButton)!!.performClick()
        passengers.binding.confirmButton.performClick()
        AppDriver.settle()

        // The search changes and reloads with the new passengers
        assertEquals(R.id.findTicketFragment, destination())
        val chosen = Passengers(1, before.children + 1, before.babies + 1)
        assertEquals(chosen, Settings.currentPassengers)
        waitFor("departures for $chosen") {
            val open = departureRows().filter { !it.departure.defaultPrice().isSoldOut }
            open.isNotEmpty() && open.all {
                it.departure.defaultPrice().let { p -> p.adults == chosen.adults && p.children == chosen.children && p.babies == chosen.babies }
            }
        }
        val filter = rows().first { it is FilterDeparturesViewModel } as FilterDeparturesViewModel
        assertEquals(chosen.description(), filter.transportationText)
    }

    @Test
    fun selectADeparture() {
        launch()
        val chosen = firstBookableDeparture()
        rowView(rows().indexOf(chosen)).performClick()
        AppDriver.settle()

        val context = CheckoutContextRepository.shared.checkoutContext
        assertNotNull(context)
        assertEquals(chosen.departure.id, context!!.departure.id)
        assertEquals(Settings.currentPassengers, context.passengers)
        assertNull(context.returnDepartureCheckoutContext)
        // The next checkout step (Kombardo, no names needed on this route): the purchase options
        assertEquals(R.id.purchaseOptionsFragment, destination())
    }

    @Test
    fun addAReturnTrip() {
        launch()
        clickInRow(positionOf { it is ReturnTripSelectorViewModel }, R.id.returnTripImageButton)
        assertTrue(Settings.isReturnDepartureSelected)

        val outward = firstBookableDeparture()
        rowView(rows().indexOf(outward)).performClick()
        AppDriver.settle()
        assertEquals(R.id.purchaseOptionsFragment, destination())

        // Leaving the purchase options starts the return leg: find ticket reopens for the other direction
        Navigator.nextCheckoutStep(activity.navController()!!, R.id.purchaseOptionsFragment, CheckoutContextRepository.shared.checkoutContext!!)
        AppDriver.settle()
        assertEquals(R.id.findTicketFragment, destination())
        assertTrue(Settings.isCreatingReturnDeparture)
        val home = routeGroup.getEndLocation(routeGroup.defaultDirection().first)
        assertEquals(home, Settings.currentStartLocation)
        waitFor("return departures") { departureRows().isNotEmpty() && departureRows().all { it.departure.from == home } }
        val arrival = outward.departure.arrivalTime
        assertTrue(departureRows().all { it.departure.departureTime > arrival })
        assertEquals(View.VISIBLE, findTicketFragment().binding.priceSummaryRowView.visibility)

        // The return departure joins the outward one in the booking
        val back = firstBookableDeparture()
        rowView(rows().indexOf(back)).performClick()
        AppDriver.settle()
        val context = CheckoutContextRepository.shared.checkoutContext!!
        assertEquals(outward.departure.id, context.departureCheckoutContext.departure.id)
        assertEquals(back.departure.id, context.returnDepartureCheckoutContext!!.departure.id)

        // Stopping the return leg (back on its find ticket) restores the search
        activity.navController()!!.popBackStack()
        AppDriver.settle()
        assertEquals(R.id.findTicketFragment, destination())
        activity.onBackPressed()
        AppDriver.settle()
        assertFalse(Settings.isCreatingReturnDeparture)
        assertNull(Settings.currentOutwardExitDeparture)
        assertEquals(routeGroup.defaultDirection().first, Settings.currentStartLocation)
        assertNull(CheckoutContextRepository.shared.checkoutContext!!.returnDepartureCheckoutContext)
    }

    @Test
    fun changeAnExistingBooking() {
        // A booking made earlier, on the day after the search date, known to the app
        launch()
        val booking = bookedEarlier(startDate.plusDays(1))
        val number = booking.reservationNumber
        val ticket: Ticket = booking.departingTicket

        // "Change" on the ticket (ticket details' button runs EditTicketHandler.editTicket), confirm
        EditTicketHandler().editTicket(ticket, findTicketFragment())
        AppDriver.settle()
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        AppDriver.settle()

        // Find ticket searches with the change parameters, inside the allowed dates
        assertEquals(R.id.findTicketFragment, destination())
        assertEquals(number, Settings.editingReservationNumber)
        waitFor("departures for the change") { departureRows().isNotEmpty() }
        val rows = departureRows()
        assertTrue(rows.all { it.isEditing })
        assertEquals(ticket.changeAllowedToDate, rows.first().maxChangeToDate)
        assertTrue(rows.all { it.changeToDepartureAllowed == (it.departure.departureTime.toLocalDate() in ticket.changeAllowedFromDate!!..ticket.changeAllowedToDate!!) })
        // The server priced the change against the old leg ("tillag_price")
        assertTrue(rows.first().departure.defaultPrice().json.contains("tillag_price"))

        // Choosing another departure (the dearest) makes a checkout context that changes the old ticket
        val newDeparture = rows.filter { it.changeToDepartureAllowed && !it.isSoldOut && it.departure.id != ticket.departureId }
            .maxBy { it.departure.defaultPrice().price }
        rowView(rows().indexOf(newDeparture)).performClick()
        AppDriver.settle()
        val context = CheckoutContextRepository.shared.checkoutContext!!
        assertEquals(newDeparture.departure.id, context.departure.id)
        assertEquals(number, context.existingTicket!!.reservationNumber)
        assertNotEquals(R.id.findTicketFragment, destination())
        // The charge: the fare difference at the server (none for a cheaper one) and its change fee, once
        val oldFare = synchronized(server.store) { server.store.bookings.getValue(number).legs.single().fare }
        val newFare = Timetable.fare(Timetable.dep(newDeparture.departure.id)!!, context.selectedTicketType.id, false, 2, 1, "", "")
        assertEquals(maxOf(0.0, newFare - oldFare) + CHANGE_FEE, context.totalPrice(), 0.001)
    }
}
