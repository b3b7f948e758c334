package dk.telnerex.ui.tickets

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.model.Booking
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.ProfileSteps
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.tickets.rows.TicketViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import splitties.init.injectAsAppCtx
import stubserver.EXTRAS
import stubserver.Extra
import stubserver.Leg
import stubserver.StubServer
import stubserver.Timetable
import java.time.Duration

/**
 * The tickets tab of MainActivity against the replacement server: a clean signed-out user,
 * bookings made at the server as if bought earlier, the tab opened from the bottom navigation, and
 * what a person does on it (pull, tap, type).
 */
abstract class TicketsTestBase {

    protected val server: StubServer get() = TestServer.server
    protected var controller: ActivityController<MainActivity>? = null
    protected val activity: MainActivity get() = controller!!.get()

    /** A Kombardo bus group (this build's own routes) and a ferry group that sells catering and lounge. */
    protected val bus = RouteGroup.AarhusHolstebro
    protected val ferry = RouteGroup.JutlandZealand
    protected val phone = "22334455"

    @Before
    fun resetLocalState() {
        ProfileSteps.resetLocalState()
        ApplicationProvider.getApplicationContext<Application>().injectAsAppCtx()
        User.newBookingReservationNumbers.clear()
    }

    @After
    fun closeApp() = AppDriver.close(controller)

    // region Server

    /**
     * A paid booking at the server (as if bought earlier): the slot-th outward departure of the
     * group on the day, and the last return departure of returnOn when given; kept in the
     * account's orders when a master id is given. Returns the reservation number.
     */
    protected fun serverBooking(
        group: RouteGroup, day: LocalDate, slot: Int = 0, returnOn: LocalDate? = null,
        adults: Int = 2, children: Int = 1, extras: Map<String, Int> = emptyMap(), masterId: String? = null
    ): String = AppDriver.paidBooking(
        listOf(leg(group, day, slot, true, adults, children, extras)) +
            listOfNotNull(returnOn?.let { leg(group, it, -1, false, adults, children, emptyMap()) }),
        phone, masterId = masterId
    )

    /** The booking moved at the server to the slot-th outward departure of its day (changed elsewhere). */
    protected fun moveAtServer(number: String, group: RouteGroup, day: LocalDate, slot: Int) = synchronized(server.store) {
        val b = server.store.bookings.getValue(number)
        val old = b.legs.first()
        b.legs = listOf(leg(group, day, slot, true, old.adults, old.children, emptyMap())) + b.legs.drop(1)
    }

    private fun leg(group: RouteGroup, day: LocalDate, slot: Int, outward: Boolean, adults: Int, children: Int, extras: Map<String, Int>): Leg {
        val dep = departure(group, day, slot, outward)
        return Leg(dep, 1, false, adults, children, 0, "", "", extras.map { Extra(EXTRAS.getValue(it.key), it.value) },
            emptyList(), emptyList(), false, Timetable.fare(dep, 1, false, adults, children, "", ""), false)
    }

    protected fun departure(group: RouteGroup, day: LocalDate, slot: Int, outward: Boolean = true) =
        Timetable.departures(Timetable.group(group.id)!!.routes.first(), outward, java.time.LocalDate.ofEpochDay(day.toEpochDay()))
            .let { if (slot < 0) it[it.size + slot] else it[slot] }

    /** "HH:mm" of the slot-th outward departure, as the rows show it. */
    protected fun timeOf(group: RouteGroup, day: LocalDate, slot: Int): String =
        departure(group, day, slot).time.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"))

    /** The booking as the app gets it from the server (ml80). */
    protected fun fetch(number: String, phone: String = this.phone): Booking = AppDriver.fetchBooking(number, phone)

    /** Stores bookings on the device as the user's active bookings. */
    protected fun keep(vararg bookings: Booking) {
        UserRepository.shared.save(UserRepository.shared.user.apply { activeBookings = bookings.toList() })
    }

    /** An activated account at the server, signed in on the device; returns its master id. */
    protected fun signedInAccount(): String {
        val user = ProfileSteps.signIn(ProfileSteps.createActiveAccount())
        return requireNotNull(user.id)
    }

    // endregion

    // region Screen

    /** MainActivity launched, then the tickets tab chosen in the bottom navigation. */
    protected fun openTickets(): TicketsFragment {
        controller = AppDriver.launch()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.ticketsFragment
        AppDriver.settle()
        assertEquals("ticketsFragment", AppDriver.currentDestinationName(activity))
        waitFor("the tickets to be refreshed") { !ticketsFragment().binding.swipeRefreshLayout.isRefreshing }
        return ticketsFragment()
    }

    protected fun ticketsFragment(): TicketsFragment =
        AppDriver.navHost(activity).childFragmentManager.fragments.filterIsInstance<TicketsFragment>().last()

    protected fun list(): RecyclerView = ticketsFragment().binding.ticketsList

    protected fun rows(): List<BaseViewModel> = AppDriver.rows(list())

    protected fun ticketRows(): List<TicketViewModel> = rows().filterIsInstance<TicketViewModel>()

    /** The number on the tickets tab's badge, or null without a badge. */
    protected fun badge(): Int? =
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.getBadge(R.id.ticketsFragment)?.number

    /**
     * Drags the list down from its top, well past the distance that starts a refresh. The layout
     * then settles its spinner by a view animation and calls its refresh listener at the end of it;
     * Robolectric draws no frames to run that animation, so the listener is called as the layout
     * calls it.
     */
    protected fun pullToRefresh() {
        val layout = ticketsFragment().binding.swipeRefreshLayout
        val x = layout.width / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float, at: Long) =
            MotionEvent.obtain(start, at, action, x, y, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 10f, start)
        (1..20).forEach { send(MotionEvent.ACTION_MOVE, 10f + it * 30f, start + it * 16) }
        send(MotionEvent.ACTION_UP, 610f, start + 400)
        assertTrue("the pull starts a refresh", layout.isRefreshing)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.settle()
        waitFor("the pulled refresh to end") { !layout.isRefreshing }
    }

    /** Scrolls the list to the row and returns its view once laid out. */
    protected fun rowView(position: Int): View = AppDriver.shownRow(list(), position)

    /** The alert on screen (the app's dark alert layout): its title and message; OK is tapped to close it. */
    protected fun readAndCloseAlert(): Pair<String, String> {
        val alert = AppDriver.shownDialogs().filterIsInstance<AlertDialog>().lastOrNull() ?: throw AssertionError("No alert shown")
        val title = alert.findViewById<TextView>(R.id.titleTextView)?.text.toString()
        val message = alert.findViewById<TextView>(R.id.messageTextView)?.text.toString()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
        return title to message
    }

    protected fun text(id: Int): String = activity.getString(id)

    /** Runs the main looper, its clock moving on, until the condition holds (see AppDriver.waitFor). */
    protected fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) =
        AppDriver.waitFor(what, timeoutMillis, controller?.get(), advance = Duration.ofMillis(50), condition = condition)

    // endregion
}
