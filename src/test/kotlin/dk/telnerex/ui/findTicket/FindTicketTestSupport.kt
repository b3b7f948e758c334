package dk.telnerex.ui.findTicket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.TestServer
import dk.telnerex.model.Booking
import dk.telnerex.model.DayWithDepartures
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.shownRow
import dk.telnerex.support.AppDriver.waitFor
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragment
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseViewModel
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import stubserver.Leg
import stubserver.StubServer
import stubserver.Timetable

/**
 * Launches MainActivity on the find-ticket tab against the replacement server, with a known search
 * (route group, start place, a day from today, passengers), and tears the activity down after.
 */
abstract class FindTicketTestBase {

    /** The one replacement server of the test JVM (dk.telnerex.TestServer). */
    protected val server: StubServer get() = TestServer.server
    protected lateinit var controller: ActivityController<MainActivity>
    protected val activity: MainActivity get() = controller.get()

    /** A bus route group of the Kombardo brand whose departures need no passenger names. */
    protected val routeGroup = RouteGroup.AarhusHolstebro
    /** Departures are searched from the day after tomorrow, so none has left while a test runs. */
    protected val startDate: LocalDate = LocalDate.now().plusDays(2)

    @Before
    fun prepareApp() {
        AppDriver.prepareApp(routeGroup)
        Settings.currentPassengers = Passengers(2, 1, 0)
        Settings.currentStartDate = startDate
    }

    @After
    fun closeApp() = AppDriver.close(if (::controller.isInitialized) controller else null)

    protected fun launch() {
        controller = AppDriver.launch()
        waitFor("departures on the find-ticket list") { departureRows().isNotEmpty() }
    }

    protected fun findTicketFragment(): FindTicketFragment =
        AppDriver.navHost(activity).childFragmentManager.fragments.filterIsInstance<FindTicketFragment>().last()

    protected fun departuresList(): RecyclerView = findTicketFragment().binding.departuresList

    /** The rows of the find-ticket list as its adapter holds them. */
    protected fun rows(): List<BaseViewModel> = AppDriver.rows(departuresList())

    protected fun departureRows(): List<DepartureViewModel> = rows().filterIsInstance<DepartureViewModel>()

    /** Scrolls the row at the position into view and returns its shown view. */
    protected fun rowView(position: Int): View = shownRow(departuresList(), position)

    protected fun startPlace(): Place = Settings.currentStartLocation

    /** The days of departures the app has stored for the current search (or for another start place). */
    protected fun loadedDays(from: Place = Settings.currentStartLocation): List<DayWithDepartures> = DepartureRepository.shared.get(
        Settings.currentTicketsRouteGroup, from, Settings.currentPassengers,
        Settings.currentTransportation, Settings.editingReservationNumber, Settings.commuterAgreementId,
        Settings.isCreatingReturnDeparture, Settings.agreementCardNumber, Settings.currentOutwardExitDeparture?.id
    )

    /**
     * A paid booking at the server of the first outward departure of the day on the test's route
     * group (as if made earlier), fetched by the app and kept as the user's active booking.
     */
    protected fun bookedEarlier(day: LocalDate, phone: String = "22334455"): Booking {
        val group = Timetable.group(routeGroup.id)!!
        val dep = Timetable.departures(group.routes.first(), true, java.time.LocalDate.ofEpochDay(day.toEpochDay())).first()
        val leg = Leg(dep, 1, false, 2, 1, 0, "", "", emptyList(), emptyList(), emptyList(), false,
            Timetable.fare(dep, 1, false, 2, 1, "", ""), false)
        val booking = AppDriver.fetchBooking(AppDriver.paidBooking(listOf(leg), phone), phone)
        UserRepository.shared.save(UserRepository.shared.user.apply { activeBookings = listOf(booking) })
        return booking
    }
}
