package dk.telnerex.ui.checkout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.DepartureCheckoutContext
import dk.telnerex.model.Passengers
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The rules the checkout jobs rest on: which step comes next (Navigator), what the booking costs
 * with its extras, and which contact details are accepted.
 */
@RunWith(AppTestRunner::class)
class CheckoutRulesTest : CheckoutTestBase() {

    /**
     * The Kombardo flavour goes from the departure list to the named passengers when the route
     * needs names (creating the first passenger when the user has no id) and to the purchase
     * options otherwise; from there to the summary, or to the return leg's departures when a return
     * trip was asked for. The button titles name the same next step.
     */
    @Test
    fun nextStepRouting() {
        prepare(RouteGroup.AarhusCopenhagen)
        launch()
        val nav = activity.navController()!!
        val named = departureRows().first { it.departure.route.isPassengerNameRequired && it.departure.isValid() }.departure
        val unnamed = departureRows().firstOrNull { !it.departure.route.isPassengerNameRequired && it.departure.isValid() }?.departure
        assertNotNull("a departure on a route without names", unnamed)

        fun start(departure: dk.telnerex.model.Departure): CheckoutContext =
            CheckoutContext(departure, Settings.currentPassengers, null, null).also { CheckoutContextRepository.shared.save(it) }

        fun backToList() {
            nav.popBackStack(R.id.findTicketFragment, false)
            pump()
            assertEquals(R.id.findTicketFragment, destination())
        }

        // Names needed, no user id: the first passenger is created
        Navigator.nextCheckoutStep(nav, R.id.findTicketFragment, start(named))
        pump()
        assertEquals(R.id.passengerCreationFragment, destination())
        backToList()

        // Names needed, a known user: the named passenger selector
        UserRepository.shared.save(User.defaultUser().copy(id = "100001"))
        Navigator.nextCheckoutStep(nav, R.id.findTicketFragment, start(named))
        pump()
        assertEquals(R.id.passengerNamedSelectorFragment, destination())
        backToList()
        UserRepository.shared.save(User.defaultUser())

        // No names: the purchase options, then the summary
        val context = start(unnamed!!)
        Navigator.nextCheckoutStep(nav, R.id.findTicketFragment, context)
        pump()
        assertEquals(R.id.purchaseOptionsFragment, destination())
        assertEquals(R.string.checkout_toSummary, Navigator.nextCheckoutStepTitle(R.id.purchaseOptionsFragment, context))
        Navigator.nextCheckoutStep(nav, R.id.purchaseOptionsFragment, context)
        pump()
        assertEquals(R.id.bookingSummaryFragment, destination())
        nav.popBackStack()
        pump()
        assertEquals(R.id.purchaseOptionsFragment, destination())

        // A return trip asked for: the return leg's departures, from the other end
        Settings.isReturnDepartureSelected = true
        val outwardStart = Settings.currentStartLocation
        assertEquals(R.string.checkout_toReturnTicket, Navigator.nextCheckoutStepTitle(R.id.purchaseOptionsFragment, context))
        Navigator.nextCheckoutStep(nav, R.id.purchaseOptionsFragment, context)
        pump()
        assertEquals(R.id.findTicketFragment, destination())
        assertTrue(Settings.isCreatingReturnDeparture)
        assertEquals(RouteGroup.AarhusCopenhagen.getEndLocation(outwardStart), Settings.currentStartLocation)
        assertEquals(unnamed.id, Settings.currentOutwardExitDeparture?.id)
        // On the return leg the next step after the extras is the summary
        assertEquals(R.string.checkout_toSummary, Navigator.nextCheckoutStepTitle(R.id.purchaseOptionsFragment, context))
        Settings.isCreatingReturnDeparture = false
        Settings.isReturnDepartureSelected = false
    }

    /**
     * The total is the ticket price plus each extra times its quantity, for the outward and the
     * return leg; the summary rows show it.
     */
    @Test
    fun priceTotalsWithExtras() {
        prepare(RouteGroup.AarhusHolstebro, passengers = Passengers(2, 1, 0))
        launch()
        val listed = departureRows().map { it.departure }
        tapDeparture()
        val options = purchaseOptions()
        val context = CheckoutContextRepository.shared.checkoutContext!!
        val ticket = context.departure.getPrice(context.selectedTicketType)!!.price
        assertEquals(ticket, context.totalPrice(), 0.001)

        val luggage = context.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Luggage)!!.extraPurchases.first()
        val seats = context.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Seats)!!.extraPurchases.first()
        val carriers = context.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Carriers)!!.extraPurchases
        luggage.quantity = 2
        seats.quantity = 1
        carriers.forEach { it.quantity = 1 }
        val extras = 2 * luggage.price + seats.price + carriers.sumOf { it.price }
        assertTrue(extras > 0)
        assertEquals(ticket + extras, context.totalPrice(), 0.001)
        assertEquals((ticket + extras).formatPrice(), context.shownTotalPrice())

        // The price row of the screen shows the same total
        options.binding.priceSummaryRowView.updatePrice(context, animate = false)
        assertEquals(context.shownTotalPrice(), options.binding.priceSummaryRowView.child<TextView>(R.id.priceTextView).text.toString())

        // A return leg adds its own ticket (and extras)
        val back = listed.first { it.isValid() && it.id != context.departure.id }
        context.returnDepartureCheckoutContext = DepartureCheckoutContext(back, context.passengers, null)
        val returnTicket = back.getPrice(context.returnDepartureCheckoutContext!!.selectedTicketType)!!.price
        assertEquals(ticket + extras + returnTicket, context.totalPrice(), 0.001)
        assertEquals(ticket + returnTicket, context.ticketPrice(), 0.001)
        context.returnDepartureCheckoutContext = null

        // Removing the extras gives the ticket price again
        luggage.quantity = 0
        seats.quantity = 0
        carriers.forEach { it.quantity = 0 }
        assertEquals(ticket, context.totalPrice(), 0.001)
    }

    /**
     * The contact details: an empty or bad phone number, e-mail or postal code marks its field and
     * shows the validation message, and proceeding is blocked; good values clear both.
     */
    @Test
    fun contactValidation() {
        // Ticking the terms checks the whole form once; from then on each change is checked
        toFilledSummary()
        val view = contactView()
        val message = view.child<TextView>(R.id.validationErrorTextView)
        val proceed = view.child<View>(R.id.proceedButton)
        assertEquals(View.GONE, message.visibility)
        assertTrue(proceed.isEnabled)

        fun invalid(field: EditText) = shadowOf(field.background).createdFromResId == R.drawable.edit_text_background_invalid

        val cases = mapOf(
            R.id.phoneNumberEditText to listOf("", "1234567", "1234abcd"),
            R.id.emailEditText to listOf("", "anna@", "anna.example.dk"),
            R.id.postalCodeEditText to listOf("", "800", "80a0"),
            R.id.phoneNumberCodeEditText to listOf("", "4a")
        )
        val good = mapOf(
            R.id.phoneNumberEditText to "12345678",
            R.id.emailEditText to "anna@example.dk",
            R.id.postalCodeEditText to "8000",
            R.id.phoneNumberCodeEditText to "+45"
        )
        for ((id, badValues) in cases) {
            val field = view.child<EditText>(id)
            for (bad in badValues) {
                type(field, bad)
                assertTrue("\"$bad\" accepted in ${activity.resources.getResourceEntryName(id)}", invalid(field))
                assertEquals(View.VISIBLE, message.visibility)
                assertEquals(string(R.string.bookingSummary_validationError), message.text.toString())
                assertFalse(proceed.isEnabled)
                proceedFromSummary()
                assertEquals(R.id.bookingSummaryFragment, destination())
            }
            type(field, good.getValue(id))
            assertFalse(invalid(field))
            assertEquals(View.GONE, message.visibility)
            assertTrue(proceed.isEnabled)
        }
        // The country code is written the long way
        assertEquals("0045", view.child<EditText>(R.id.phoneNumberCodeEditText).text.toString())

        // Without the terms accepted the form is not valid either
        acceptTerms()
        assertEquals(View.VISIBLE, message.visibility)
        acceptTerms()
        assertEquals(View.GONE, message.visibility)
    }
}
