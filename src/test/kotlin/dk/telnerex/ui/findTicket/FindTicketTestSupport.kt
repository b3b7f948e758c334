package dk.telnerex.ui.findTicket

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.TestServer
import dk.telnerex.model.Booking
import dk.telnerex.model.DayWithDepartures
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.support.AppDriver
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragment
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import splitties.init.injectAsAppCtx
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
        TestServer.start()
        ApplicationProvider.getApplicationContext<Application>().injectAsAppCtx()
        Settings.Intro.pushStepCompleted = true
        Settings.Intro.selectRouteStepCompleted = true
        Settings.Intro.hasCompletedIntroFlow = true
        Settings.isCreatingReturnDeparture = false
        Settings.isReturnDepartureSelected = false
        Settings.currentOutwardExitDeparture = null
        Settings.editingReservationNumber = null
        Settings.commuterAgreementId = null
        Settings.agreementType = null
        Settings.currentTicketsRouteGroup = routeGroup
        Settings.currentStartLocation = routeGroup.defaultDirection().first
        Settings.currentPassengers = Passengers(2, 1, 0)
        Settings.currentStartDate = startDate
        UserRepository.shared.save(User.defaultUser())
        CheckoutContextRepository.shared.clear()
        DepartureRepository.shared.clear()
    }

    @After
    fun closeApp() {
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            AppDriver.settle(quietMillis = 100)
        }
    }

    protected fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.settle()
        waitFor("departures on the find-ticket list") { departureRows().isNotEmpty() }
    }

    protected fun findTicketFragment(): FindTicketFragment =
        AppDriver.navHost(activity).childFragmentManager.fragments.filterIsInstance<FindTicketFragment>().last()

    protected fun departuresList(): RecyclerView = findTicketFragment().binding.departuresList

    /** The rows of the find-ticket list as its adapter holds them. */
    protected fun rows(): List<BaseViewModel> = (departuresList().adapter as BaseAdapter).items

    protected fun departureRows(): List<DepartureViewModel> = rows().filterIsInstance<DepartureViewModel>()

    /** Runs the main looper (and so the answers of the server) until the condition holds. */
    protected fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Scrolls the row at the position into view and returns its shown view. */
    protected fun rowView(position: Int): View = shownRow(departuresList(), position)

    /**
     * Scrolls a list to the row at the position and returns the row's view once laid out; a row
     * that the window is too small for is laid out in a tall pass of its own.
     */
    protected fun shownRow(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppDriver.settle(quietMillis = 100)
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width.coerceAtLeast(1080), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, list.width.coerceAtLeast(1080), 20_000)
        return requireNotNull(list.findViewHolderForAdapterPosition(position)) { "Row $position is not laid out" }.itemView
    }

    protected fun textsIn(view: View): List<String> {
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is android.widget.TextView) v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { texts += it }
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(view)
        return texts
    }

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
        val number = synchronized(server.store) {
            val leg = Leg(dep, 1, false, 2, 1, 0, "", "", emptyList(), emptyList(), emptyList(), false,
                Timetable.fare(dep, 1, false, 2, 1, "", ""), false)
            val b = stubserver.Booking(server.store.newReservationNumber(), listOf(leg), phone, "+45", "a@b.dk", "8000", "",
                null, null, null, null, java.time.LocalDateTime.now())
            b.confirmed = true
            server.store.bookings[b.number] = b
            b.number
        }
        var booking: Booking? = null
        BookingService().getBooking(number, phone, "test") { b, _ -> booking = b }
        waitFor("booking $number") { booking != null }
        UserRepository.shared.save(UserRepository.shared.user.apply { activeBookings = listOf(booking!!) })
        return booking!!
    }
}
