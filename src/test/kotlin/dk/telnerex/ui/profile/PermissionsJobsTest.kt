/*
 * Seeds a local user, Karen, opens the permissions screen from the profile tab, then toggles its
 * checkboxes or calls PermissionsFragment methods and checks Settings, UserRepository.shared.user
 * and the subscribers and newsletters in server.store.services. Reads of server.store are made
 * under a lock on the store, and AppDriver.settle runs before them so pending server calls finish
 * first. The location test captures the permission request through the Robolectric activity shadow
 * and feeds the result back through onRequestPermissionsResult. The ticket and order helpers build
 * bookings and catering orders with chosen times, so the push-tag test can mix past and future
 * ones.
 */
package dk.telnerex.ui.profile

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.model.Booking
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Place
import dk.telnerex.model.Route
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketType
import dk.telnerex.model.Transportation
import dk.telnerex.model.User
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.ProfileSteps.openProfileTab
import dk.telnerex.ui.profile.ProfileSteps.screen
import dk.telnerex.ui.profile.ProfileSteps.server
import dk.telnerex.ui.profile.ProfileSteps.tap
import dk.telnerex.ui.profile.ProfileSteps.text
import dk.telnerex.ui.profile.permissions.PermissionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

/**
 * The permissions screen and what rests on it: push tags that follow the active tickets and
 * catering orders, newsletters on the server, and the location permission asked through the
 * permission dispatcher.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PermissionsJobsTest {

    /**
     * The same address is the user's e-mail, the key looked up in newsletter lists, and the e-mail
     * on catering orders.
     */
    private val karensEmail = "karen.berg@example.com"

    @Before
    fun setUp() {
        ProfileSteps.resetLocalState()
        // Catering orders are cleared as well, so the push-tag test sees only the order it adds.
        CateringOrderRepository.shared.clear()
        // Gives the user an e-mail, name, phone number and postal code, which the newsletter
        // sign-ups use.
        UserRepository.shared.save(User.defaultUser().apply {
            email = karensEmail
            firstName = "Karen"
            phoneNumber = "22334455"
            postalCode = "8000"
        })
    }

    private fun openPermissions(): MainActivity {
        val activity = openProfileTab()
        // The permissions screen is reached by clicking its label on the profile screen.
        AppDriver.clickText(activity, text(R.string.profile_buttons_permissions))
        assertEquals("profilePermissionsFragment", AppDriver.currentDestinationName(activity))
        return activity
    }

    /**
     * Subscriber keys hold the player id after a ':'; for example "x:abc" matches "abc". A key
     * without ':' is compared whole, because substringAfter returns the full string then.
     */
    private fun subscribed(playerId: String) = synchronized(server.store) {
        server.store.services.subscribers.keys.any { it.substringAfter(':') == playerId }
    }

    /** Push on subscribes the device, push off removes it; the newsletters sign up and off. */
    @Test
    fun permissionsTurnPushAndNewslettersOnAndOff() {
        val activity = openPermissions()
        // The push player id must already be set at this point; the test fails here if it is not.
        val playerId = Settings.oneSignalPlayerId ?: error("no push player id")

        // The first tap turns push on; the setting changes at once, while the server subscription
        // follows after settle.
        tap(activity, R.id.pushEnabledCheckBox)
        assertTrue(Settings.User.allowedPushNotifications)
        AppDriver.settle()
        assertTrue(subscribed(playerId))
        tap(activity, R.id.pushEnabledCheckBox)
        assertFalse(Settings.User.allowedPushNotifications)
        AppDriver.settle()
        assertFalse(subscribed(playerId))

        // The Kombardo newsletter row of this flavour
        tap(activity, R.id.checkBox)
        // The flag on the local user and the server's "kombardo" list change together.
        assertTrue(UserRepository.shared.user.kombardoExpressNewsletter)
        assertTrue(newsletter("kombardo").containsKey(karensEmail))
        tap(activity, R.id.checkBox)
        assertFalse(UserRepository.shared.user.kombardoExpressNewsletter)
        assertFalse(newsletter("kombardo").containsKey(karensEmail))

        // A route group's newsletter (its row shows for signed-in accounts)
        val permissions = screen(activity) as PermissionsFragment
        // Called directly on the fragment instead of tapping a row; the route group's row only
        // shows for signed-in accounts.
        permissions.onNewsletterChecked(RouteGroup.JutlandZealand, true)
        AppDriver.settle()
        assertTrue(newsletter("jutlandzealand").containsKey(karensEmail))
        // The user's newsletters list holds exactly the route group that was checked.
        assertEquals(listOf(RouteGroup.JutlandZealand), UserRepository.shared.user.newsletters)
        permissions.onNewsletterChecked(RouteGroup.JutlandZealand, false)
        AppDriver.settle()
        assertFalse(newsletter("jutlandzealand").containsKey(karensEmail))
        assertTrue(UserRepository.shared.user.newsletters.isEmpty())
    }

    /** Location is asked through the permission dispatcher; a grant is recorded. */
    @Test
    fun locationPermissionIsAskedAndGranted() {
        val activity = openPermissions()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // An enabled GPS provider lets the location manager count as authorized once permission is
        // granted.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val permissions = screen(activity) as PermissionsFragment

        // Starts the location request through the permission dispatcher; the shadow activity
        // records it.
        permissions.changeLocationSettings()
        val request = shadowOf(activity).lastRequestedPermission
        assertNotNull("no permission request", request)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // Grants both permissions in the shadow application first, so checks made while handling
        // the result see them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Answers with PERMISSION_GRANTED for every requested permission, one entry per
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        AppDriver.settle()

        // Takes the latest analytics event named change_location_services and splits it into name
        // and parameters.
        val (name, params) = AnalyticsTracker.firebaseAnalytics.loggedEvents.last { it.first == "change_location_services" }
        assertEquals("change_location_services", name)
        // The event records the choice "allow" and the "profile" screen it was made from.
        assertEquals("allow", params!!.getString("change_to"))
        assertEquals("profile", params.getString("change_location"))
        assertTrue(activity.locationManager.isAuthorized())
    }

    /** With push allowed the device follows the active tickets and catering orders, and only those. */
    @Test
    fun pushTagsFollowTheActiveTicketsAndOrders() {
        val now = LocalDateTime.now()
        // R100 departs tomorrow and R300 departed yesterday; only the upcoming one should get push
        // tags.
        UserRepository.shared.save(UserRepository.shared.user.copy(activeBookings = listOf(
            Booking("R100", null, "22334455", departingTicket = ticket("R100", "D1", DepartureDirection.Departing, now.plusDays(1)), returningTicket = null),
            Booking("R300", null, "22334455", departingTicket = ticket("R300", "D4", DepartureDirection.Departing, now.minusDays(1)), returningTicket = null),
        )))
        // Order C1 is served until tomorrow, so it counts as active.
        CateringOrderRepository.shared.addOrUpdate(order("C1", now.plusDays(1)))
        val activity = openPermissions()
        val playerId = Settings.oneSignalPlayerId ?: error("no push player id")

        tap(activity, R.id.pushEnabledCheckBox)
        AppDriver.settle()
        // Tags come in order: the departure and ticket of R100, then the catering order; nothing
        // for R300.
        assertEquals(listOf("Departure" to "D1", "Ticket" to "R100", "Catering" to "C1"), server.subscriberTags(playerId))

        // The trip is cancelled; the next sync drops its tags
        UserRepository.shared.save(UserRepository.shared.user.copy(activeBookings = emptyList()))
        // Turning push off and on again forces a new tag sync after the bookings were emptied.
        tap(activity, R.id.pushEnabledCheckBox)
        tap(activity, R.id.pushEnabledCheckBox)
        AppDriver.settle()
        // Only the catering tag is left once no booking is active.
        assertEquals(listOf("Catering" to "C1"), server.subscriberTags(playerId))
    }

    /**
     * Copies the list under the store's lock; a list that does not exist reads as an empty map.
     */
    private fun newsletter(list: String): Map<String, Map<String, String>> = synchronized(server.store) {
        server.store.services.newsletters[list].orEmpty().toMap()
    }

    /**
     * Arrival is three hours after departure; the price, passengers and other fields are fixed,
     * since the tests only vary the reservation, departure id, direction and time.
     */
    private fun ticket(reservationNumber: String, departureId: String, direction: DepartureDirection, departureTime: LocalDateTime) =
        Ticket(
            editJson = null, reservationNumber = reservationNumber, commuterAgreementId = null, direction = direction,
            phoneNumber = "22334455", departureId = departureId, startLocation = Place.Aarhus, route = Route.AarhusCopenhagen,
            departureTime = departureTime, arrivalTime = departureTime.plusHours(3), ferryDepartureTime = null, ferryArrivalTime = null,
            price = 249.0, adults = 1, children = 0, babies = 0, extraPurchases = emptyList(), changeable = true,
            changeAllowedFromDate = null, changeAllowedToDate = null, ticketType = TicketType.Standard,
            transportation = Transportation.WalkingMols, trailer = null, ferry = null, passengersNamed = null, agreementType = null,
            agreementCardNumber = null, agreementCustomer = null, licensePlate = null, earlyCheckIn = false,
            cateringBarcode = null, loungeBarcode = null,
        )

    /**
     * The order runs from 30 minutes before servedUntil to servedUntil, and its departure from one
     * hour before to one hour after.
     */
    private fun order(id: String, servedUntil: LocalDateTime) =
        CateringOrder(
            id = id, startDateTime = servedUntil.minusMinutes(30), endDateTime = servedUntil,
            departure = CateringDeparture("T1", servedUntil.minusHours(1), servedUntil.plusHours(1), "Aarhus", "Odden", "Ferry"),
            status = CateringOrder.OrderStatus.Received,
            basket = listOf(CateringBasketItem("P1", "1001", "Coffee", "", 30.0, 1, "Drinks", "K1", null, mutableListOf())),
            name = "Karen", email = karensEmail, phoneNumber = "22334455", shopImageUrl = "", shopLocation = "Deck 5",
        )
}
