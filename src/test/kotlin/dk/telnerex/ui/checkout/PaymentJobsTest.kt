package dk.telnerex.ui.checkout

import android.view.View
import android.webkit.WebView
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.model.AgreementType
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver.navigationTo
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.checkout.bookingSummary.BookingSummaryFragment
import dk.telnerex.ui.checkout.payment.AltaPayPaymentFragment
import dk.telnerex.ui.checkout.payment.PaymentOverviewFragment
import dk.telnerex.ui.checkout.ticketType.TicketTypeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Leg
import stubserver.Timetable
import java.net.URL

/**
 * The payment jobs, run from MainActivity against the replacement server. Its payment gateway
 * answers unpaid; only the paid-booking test makes an order paid, in the test itself.
 */
@RunWith(AppTestRunner::class)
class PaymentJobsTest : CheckoutTestBase() {

    // region Steps

    /** Proceeds from the summary and waits for the payment window of the gateway to load. */
    private fun toPaymentWindow(): Pair<CheckoutContext, WebView> {
        proceedFromSummary()
        waitFor("the payment window") { destination() == R.id.altapayPaymentFragment }
        val web = screen<AltaPayPaymentFragment>().binding.webView
        waitFor("the payment window to load") { shadowOf(web).lastLoadedUrl != null }
        return CheckoutContextRepository.shared.checkoutContext!! to web
    }

    /**
     * The person presses "Continue" in the payment window: the browser follows the link of the
     * page the gateway served, to the receipt address, which the app catches.
     */
    private fun continueInPaymentWindow(web: WebView) {
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        val next = Regex("id=\"continue\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, navigationTo(next)))
        pump()
    }

    /** Other travellers take every seat left in the ticket type on the departure. */
    private fun sellOut(context: CheckoutContext): stubserver.Booking = synchronized(server.store) {
        val dep = Timetable.dep(context.departure.id)!!
        val category = context.selectedTicketType.id
        val seats = server.store.booking.remaining(dep, category, false)
        val leg = Leg(dep, category, false, seats, 0, 0, "", "", emptyList(), emptyList(), emptyList(), false, 0.0, false)
        val booking = stubserver.Booking(server.store.newReservationNumber(), listOf(leg), "87654321", "+45", "", "", "",
            null, null, null, null, java.time.LocalDateTime.now())
        booking.confirmed = true
        server.store.bookings[booking.number] = booking
        booking
    }

    // endregion

    /** Reserving creates the booking on the server and opens the gateway's payment window. */
    @Test
    fun reserveOpensThePayment() {
        toFilledSummary()
        val (context, web) = toPaymentWindow()

        val reservation = context.reservationNumber!!
        val booking = synchronized(server.store) { server.store.bookings[reservation] }
        assertNotNull("booking $reservation on the server", booking)
        assertEquals(context.departure.id, booking!!.legs.single().dep.id)
        assertEquals("12345678", booking.phone)
        assertFalse(booking.confirmed)
        assertTrue(shadowOf(web).lastLoadedUrl!!.startsWith("${TestServer.url}/payment/window/"))
    }

    /** A refused reservation shows the server's message; "Upgrade version" the outdated-app text. */
    @Test
    fun serverFailuresAreShown() {
        val context = toFilledSummary()
        val others = sellOut(context)
        proceedFromSummary()
        waitFor("the refusal") { alert() != null }
        assertEquals(R.id.paymentOverviewFragment, destination())
        assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.paymentOverview_reservationFailedTitle)))
        assertTrue(alertTexts().toString(), alertTexts().contains("Afgangen er udsolgt"))
        pressAlert()

        // The seats come free again, but this app version is too old for the server now
        synchronized(server.store) { server.store.bookings.remove(others.number) }
        server.setMinimumVersionCode(Int.MAX_VALUE)
        try {
            val overview = screen<PaymentOverviewFragment>()
            assertEquals(View.VISIBLE, overview.binding.paymentOptionsLayout.visibility)
            tap(overview.binding.paymentWindowButton)
            waitFor("the refusal") { alert() != null }
            assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.paymentOverview_outdatedFailedDescription)))
            assertFalse(alertTexts().contains("Upgrade version"))
            pressAlert()
        } finally {
            server.setMinimumVersionCode(100000000)
        }
    }

    /** The app sent away and back on the refused payment step makes no second reservation. */
    @Test
    fun comingBackMakesNoSecondReservation() {
        val context = toFilledSummary()
        val others = sellOut(context)
        proceedFromSummary()
        waitFor("the refusal") { alert() != null }
        pressAlert()

        // The seats come free while the app is away
        synchronized(server.store) { server.store.bookings.remove(others.number) }
        val bookings = synchronized(server.store) { server.store.bookings.keys.toSet() }
        controller.pause().stop()
        controller.start().resume()
        pump(2_000)
        assertEquals(R.id.paymentOverviewFragment, destination())
        assertEquals(bookings, synchronized(server.store) { server.store.bookings.keys.toSet() })
    }

    /** Back on the summary after a refused reservation, a return trip can still be added. */
    @Test
    fun returnTripCanBeAddedAfterARefusal() {
        val context = toFilledSummary()
        sellOut(context)
        val button = screen<BookingSummaryFragment>().binding.headerDepartureSummaryView.child<View>(R.id.addReturnTripButton)
        proceedFromSummary()
        waitFor("the refusal") { alert() != null }
        pressAlert()
        activity.navController()!!.popBackStack()
        pump()
        assertEquals(R.id.bookingSummaryFragment, destination())

        tap(button)
        assertEquals(R.id.findTicketFragment, destination())
    }

    /**
     * A booking that costs nothing (a trip on a multi-trip card, Standard ticket type) is
     * confirmed without a payment and lands in My tickets.
     */
    @Test
    fun zeroPriceIsConfirmedWithoutPayment() {
        prepare(RouteGroup.YstadRonne)
        launch()
        // Booking on the card, as its "find ticket" starts it: the search then carries the card
        Settings.agreementType = AgreementType.Standard
        Settings.agreementCardNumber = "4100000000000000001"
        DepartureRepository.shared.clear()
        activity.navController()!!.navigate(R.id.findTicketFragment, null,
            androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.findTicketFragment, true).build())
        pump()
        fun onCard() = departureRows().firstOrNull { it.departure.getPrice(TicketType.Standard)?.let { p -> p.price == 0.0 && !p.isSoldOut } == true }
        waitFor("departures priced for the card") { onCard() != null }
        val row = onCard()!!
        tapDeparture(row)
        activity.navController()!!.navigate(R.id.ticketTypeFragment)
        pump()
        val standard = rowViews(screen<TicketTypeFragment>().binding.ticketTypeList)
            .first { textsIn(it).contains(string(TicketType.Standard.nameId())) }
        tap(standard)
        nextFromPurchaseOptions()
        assertEquals(R.id.bookingSummaryFragment, destination())
        assertEquals("0", CheckoutContextRepository.shared.checkoutContext!!.shownTotalPrice())
        fillContact()
        acceptTerms()
        val reservationBefore = synchronized(server.store) { server.store.bookings.keys.toSet() }
        proceedFromSummary()

        waitFor("the purchase to complete") { alert() != null }
        assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.payment_purchaseCompletedTitle)))
        val reservation = synchronized(server.store) { server.store.bookings.keys - reservationBefore }.single()
        assertTrue(synchronized(server.store) { server.store.bookings[reservation]!!.confirmed })
        assertTrue(UserRepository.shared.user.activeBookings.any { it.reservationNumber == reservation })
        assertNull(CheckoutContextRepository.shared.checkoutContext)
        pressAlert()
        assertEquals(R.id.ticketsFragment, destination())
    }

    /** The gateway's window opens; it answers unpaid, so the app says the payment did not go through. */
    @Test
    fun unpaidPaymentIsReported() {
        toFilledSummary()
        val (context, web) = toPaymentWindow()
        continueInPaymentWindow(web)

        waitFor("the answer of the gateway") { alert() != null }
        assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.payment_error_title)))
        assertTrue(alertTexts().toString(), alertTexts().contains(
            string(R.string.payment_error_new_card_description, Settings.currentRouteGroup.websiteUrl())))
        val booking = synchronized(server.store) { server.store.bookings[context.reservationNumber!!]!! }
        assertFalse(booking.confirmed)
        assertTrue(UserRepository.shared.user.activeBookings.isEmpty())

        // OK goes back to the booking summary
        pressAlert(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertEquals(R.id.bookingSummaryFragment, destination())
    }

    /**
     * Once the order is paid (the test pays it), the booking is fetched and kept as an active
     * ticket, the checkout is cleared, push tags follow the ticket, and the tickets tab shows it.
     */
    @Test
    fun paidBookingLandsInMyTickets() {
        toFilledSummary()
        Settings.User.allowedPushNotifications = true
        val (context, web) = toPaymentWindow()
        val reservation = context.reservationNumber!!

        // The payment, made by the test at the gateway stand-in
        assertTrue(TestServer.markPaid(reservation))
        continueInPaymentWindow(web)

        waitFor("the purchase to complete") { alert() != null }
        assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.payment_purchaseCompletedTitle)))
        val ticket = UserRepository.shared.user.activeBookings.single { it.reservationNumber == reservation }
        assertNull(CheckoutContextRepository.shared.checkoutContext)
        assertNull(Settings.currentStartDate)
        val playerId = Settings.oneSignalPlayerId!!
        waitFor("the push tags") { server.subscriberTags(playerId).contains("Ticket" to reservation) }
        assertTrue(server.subscriberTags(playerId).contains("Departure" to context.departure.id))

        pressAlert()
        assertEquals(R.id.ticketsFragment, destination())
        val time = context.departure.departureTime.toLocalTime().toString()
        waitFor("the ticket on the tickets tab") { screenTexts().contains(time) }
        assertNotNull(ticket)
    }
}
