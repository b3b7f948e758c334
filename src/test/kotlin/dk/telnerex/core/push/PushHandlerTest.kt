/*
 * Drives PushHandler.updatePushSubscriptions and checks the tags the test server holds for the
 * device's OneSignal player id. setUp starts the server and idles the main looper so OneSignal has
 * registered and Settings holds the player id. It then fills the user's active bookings and the
 * catering order store with a mix of future, past and cancelled entries. Each test sets the push
 * permission in Settings before calling updatePushSubscriptions. The answers come back on the main
 * looper, so waitUntil has to pump that looper until the server's tag list reaches the state the
 * test expects.
 */
package dk.telnerex.core.push

import android.os.Looper
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal
import dk.telnerex.TestServer
import dk.telnerex.model.Booking
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Place
import dk.telnerex.model.Route
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketType
import dk.telnerex.model.Transportation
import dk.telnerex.model.User
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

/**
 * The tags of the device's push subscription follow the active tickets and catering orders while
 * push is allowed in the app; with push not allowed the device is unsubscribed.
 */
@RunWith(AppTestRunner::class)
class PushHandlerTest {

    /**
     * Set once per test in setUp, and every tag lookup on the server is keyed by it, so it is only
     * valid after the main looper has been idled.
     */
    private lateinit var playerId: String

    @Before
    fun setUp() {
        TestServer.start()

        // OneSignal registers the device after the app has started
        shadowOf(Looper.getMainLooper()).idle()
        // Fails the setup at once with a clear message, instead of letting each later lookup run
        // without an id.
        playerId = Settings.oneSignalPlayerId ?: error("no player id after start")

        // One timestamp is shared by all fixtures, so the offsets in days or hours alone decide
        // which tickets and orders count as active.
        val now = LocalDateTime.now()
        // Both legs lie ahead. The expected tags list D1 among the outward legs and D2 among the
        // return legs, each paired with R100.
        val returnTrip = Booking(
            reservationNumber = "R100",
            commuterAgreementId = null,
            phoneNumber = "12345678",
            departingTicket = ticket("R100", "D1", DepartureDirection.Departing, now.plusDays(1)),
            returningTicket = ticket("R100", "D2", DepartureDirection.Returning, now.plusDays(3)),
        )
        // One future outward leg and no return leg, so it adds only the D3 and R200 tags.
        val singleTrip = Booking(
            reservationNumber = "R200",
            commuterAgreementId = null,
            phoneNumber = "12345678",
            departingTicket = ticket("R200", "D3", DepartureDirection.Departing, now.plusDays(2)),
            returningTicket = null,
        )
        // Travelled yesterday: no longer active
        val pastTrip = Booking(
            reservationNumber = "R300",
            commuterAgreementId = null,
            phoneNumber = "12345678",
            departingTicket = ticket("R300", "D4", DepartureDirection.Departing, now.minusDays(1)),
            returningTicket = null,
        )
        // Replaces the stored user with the default user carrying exactly these three bookings, so
        // tickets from an earlier test cannot add tags.
        UserRepository.shared.save(User.defaultUser().copy(activeBookings = listOf(returnTrip, singleTrip, pastTrip)))

        // Clearing first makes the three orders below the whole store; otherwise orders from
        // earlier tests could add Catering tags.
        CateringOrderRepository.shared.clear()
        // Of the three orders, only C1 appears in the expected tags: C2 is cancelled, and C3's
        // window ended two hours before now.
        CateringOrderRepository.shared.addOrUpdate(order("C1", CateringOrder.OrderStatus.Received, now.plusDays(1)))
        CateringOrderRepository.shared.addOrUpdate(order("C2", CateringOrder.OrderStatus.Cancelled, now.plusDays(1)))
        CateringOrderRepository.shared.addOrUpdate(order("C3", CateringOrder.OrderStatus.Done, now.minusHours(2)))
    }

    @Test
    fun pushOnSubscribesWithTheTagsOfActiveTicketsAndOrders() {
        // Set before the call because the push setting decides whether the call tags the device or
        // unsubscribes it, as the second test shows.
        Settings.User.allowedPushNotifications = true

        PushHandler.updatePushSubscriptions()

        // Departure and Ticket for every active ticket (the outward legs first, then the return
        // legs), Catering for every active order
        val expected = listOf(
            "Departure" to "D1", "Ticket" to "R100",
            "Departure" to "D3", "Ticket" to "R200",
            "Departure" to "D2", "Ticket" to "R100",
            "Catering" to "C1",
        )
        // The tags arrive asynchronously, so the test first waits for any tag. Comparing the whole
        // list afterwards also checks the order: outward legs in booking order, then return legs,
        // then catering orders.
        waitUntil { TestServer.server.subscriberTags(playerId).isNotEmpty() }
        assertEquals(expected, TestServer.server.subscriberTags(playerId))
    }

    @Test
    fun pushOffUnsubscribesAndDisablesPush() {
        // Stays null until OneSignal reports a subscription change.
        var pushDisabled: Boolean? = null
        // Registered before push is switched on, so the observer sees both the change to on and
        // the change to off.
        OneSignal.addSubscriptionObserver(object : OSSubscriptionObserver {
            override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
                pushDisabled = stateChanges?.to?.isPushDisabled
            }
        })
        Settings.User.allowedPushNotifications = true
        PushHandler.updatePushSubscriptions()
        waitUntil { TestServer.server.subscriberTags(playerId).isNotEmpty() }
        // The `?: false` accepts either no change reported yet or a report with push still
        // enabled.
        assertEquals(false, pushDisabled ?: false)

        // Switching the setting off and calling again must clear the server's tags and make
        // OneSignal report push as disabled.
        Settings.User.allowedPushNotifications = false
        PushHandler.updatePushSubscriptions()

        // Waits for both effects together, because they arrive through separate callbacks in no
        // fixed order.
        waitUntil { TestServer.server.subscriberTags(playerId).isEmpty() && pushDisabled == true }
        assertEquals(emptyList<Pair<String, String>>(), TestServer.server.subscriberTags(playerId))
        assertEquals(true, pushDisabled)
    }

    /** Runs the main looper (the answers come back on it) until the condition holds, 15 s at most. */
    private fun waitUntil(condition: () -> Boolean) {
        // The deadline is wall-clock time. Each pass runs the main looper's queued work and then
        // sleeps 20 ms, so a condition that never holds fails the test after about 15 s instead of
        // looping forever.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Only the reservation number, departure id, direction and departure time vary between
     * tickets. Arrival is three hours after departure, and every other field is fixed.
     */
    private fun ticket(reservationNumber: String, departureId: String, direction: DepartureDirection, departureTime: LocalDateTime) =
        Ticket(
            editJson = null,
            reservationNumber = reservationNumber,
            commuterAgreementId = null,
            direction = direction,
            phoneNumber = "12345678",
            departureId = departureId,
            startLocation = Place.Aarhus,
            route = Route.AarhusCopenhagen,
            departureTime = departureTime,
            arrivalTime = departureTime.plusHours(3),
            ferryDepartureTime = null,
            ferryArrivalTime = null,
            price = 249.0,
            adults = 1,
            children = 0,
            babies = 0,
            extraPurchases = emptyList(),
            changeable = true,
            changeAllowedFromDate = null,
            changeAllowedToDate = null,
            ticketType = TicketType.Standard,
            transportation = Transportation.WalkingMols,
            trailer = null,
            ferry = null,
            passengersNamed = null,
            agreementType = null,
            agreementCardNumber = null,
            agreementCustomer = null,
            licensePlate = null,
            earlyCheckIn = false,
            cateringBarcode = null,
            loungeBarcode = null,
        )

    /**
     * The order's window ends at servedUntil and starts 30 minutes earlier, and its departure
     * spans one hour either side. Status and end time are what set C1 apart from C2 and C3.
     */
    private fun order(id: String, status: CateringOrder.OrderStatus, servedUntil: LocalDateTime) =
        CateringOrder(
            id = id,
            startDateTime = servedUntil.minusMinutes(30),
            endDateTime = servedUntil,
            departure = CateringDeparture("T1", servedUntil.minusHours(1), servedUntil.plusHours(1), "Aarhus", "Odden", "Ferry"),
            status = status,
            basket = listOf(CateringBasketItem("P1", "1001", "Coffee", "", 30.0, 1, "Drinks", "K1", null, mutableListOf())),
            name = "Test",
            email = "test@example.com",
            phoneNumber = "12345678",
            shopImageUrl = "",
            shopLocation = "Deck 5",
        )
}
