package dk.telnerex.ui.catering

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.model.shop.Shop
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.CateringDepartureRepository
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.services.CateringService
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.await
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.field
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.ui.catering.overview.CateringOverviewFragment
import dk.telnerex.ui.catering.overview.rows.CateringDepartureViewModel
import dk.telnerex.ui.catering.product.CateringProductFragment
import dk.telnerex.ui.catering.products.CateringProductsFragment
import dk.telnerex.ui.catering.products.rows.ProductViewModel
import dk.telnerex.ui.catering.summary.CateringSummaryFragment
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import stubserver.Dep
import stubserver.StubServer
import stubserver.Timetable
import java.time.Duration

/**
 * Runs the app against the replacement server on the route group that has catering shops
 * (JutlandZealand, from Jutland), with the catering onboarding done and no catering orders, and
 * tears the activity down after each test.
 */
abstract class CateringTestBase {

    protected val server: StubServer get() = TestServer.server
    protected lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    protected val nav: NavController get() = requireNotNull(activity.navController())

    @Before
    fun prepareApp() {
        AppDriver.prepareApp(RouteGroup.JutlandZealand)
        Settings.currentStartDate = null
        Settings.Catering.hasCompletedOnboarding = true
        Settings.Catering.productPurchasedCount = emptyMap()
        CateringCheckoutContextRepository.shared.clear()
        CateringDepartureRepository.shared.clear()
        CateringOrderRepository.shared.clear()
    }

    @After
    fun closeApp() = AppDriver.close(launched)

    protected fun launch() {
        controller = AppDriver.launch()
    }

    private val launched: ActivityController<MainActivity>? get() = if (::controller.isInitialized) controller else null

    // region Waiting and finding (see AppDriver)

    /**
     * Lets the app settle after a step. A repeating animation (the blinking validation message)
     * keeps the looper busy, so this gives up after a few seconds: the tests wait for what they
     * expect with [waitFor].
     */
    protected fun settle(quietMillis: Long = 200) = AppDriver.settle(quietMillis = quietMillis, maxMillis = SETTLE_MAX)

    protected fun tap(view: View) = AppDriver.tap(view, maxMillis = SETTLE_MAX)

    protected fun pressAlertButton(dialog: Dialog) = AppDriver.pressAlertButton(dialog, maxMillis = SETTLE_MAX)

    protected fun rowView(list: RecyclerView, position: Int): View = AppDriver.rowView(list, position, maxMillis = SETTLE_MAX)

    protected fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) =
        AppDriver.waitFor(what, timeoutMillis, launched?.get(), condition = condition)

    fun <T : Any> waitForValue(what: String, timeoutMillis: Long = 20_000, value: () -> T?): T =
        AppDriver.waitForValue(what, timeoutMillis, launched?.get(), value)

    inline fun <reified T : Fragment> shown(): T = AppDriver.shown(activity)

    protected fun alertWith(text: String): Dialog = AppDriver.alertWith(text, activity)

    protected fun destinationName(): String? = launched?.get()?.let { AppDriver.currentDestinationName(it) }

    protected fun waitForDestination(id: Int) =
        waitFor("the destination ${activity.resources.getResourceEntryName(id)}") { nav.currentDestination?.id == id }

    /** The view of the row as the list itself has laid it out on screen. */
    protected fun shownRow(list: RecyclerView, position: Int): View =
        waitForValue("row $position laid out") { list.findViewHolderForAdapterPosition(position)?.itemView }

    /** The shown view, under the root, whose text is the text. */
    protected fun viewWithText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** True when the image view shows a picture loaded from the server (its placeholders are other sizes). */
    protected fun showsServerImage(imageView: ImageView, width: Int, height: Int): Boolean {
        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap ?: return false
        return bitmap.width == width && bitmap.height == height
    }

    // endregion

    // region Catering screens

    /** Opens the catering overview as a tap on a push notification with the tag Catering does. */
    protected fun openCateringByPush(): CateringOverviewFragment {
        Navigator.showCateringAfterPush(activity, activity)
        settle()
        return overviewWithDepartures()
    }

    protected fun overviewWithDepartures(): CateringOverviewFragment {
        val overview = shown<CateringOverviewFragment>()
        waitFor("departures on the catering overview") {
            rows(overview.binding.departuresList).any { it is CateringDepartureViewModel }
        }
        return overview
    }

    /** The position of the first departure row (not a ticket's, from `from` if given) that leaves at least `lead` from now. */
    protected fun departureRowLeavingIn(overview: CateringOverviewFragment, lead: Duration, from: String? = null): Int {
        val limit = org.threeten.bp.LocalDateTime.now().plusSeconds(lead.seconds)
        return waitForValue("a departure leaving after $limit") {
            rows(overview.binding.departuresList).indexOfFirst {
                it is CateringDepartureViewModel && !it.isBought && it.departure.departureTime.isAfter(limit) &&
                    (from == null || it.departure.departureHarborName == from)
            }.takeIf { it >= 0 }
        }
    }

    protected fun selectDeparture(overview: CateringOverviewFragment, lead: Duration = Duration.ofHours(2), from: String? = null): CateringDeparture {
        departureRowLeavingIn(overview, lead, from)
        settle()
        val position = departureRowLeavingIn(overview, lead, from)
        val departure = (rows(overview.binding.departuresList)[position] as CateringDepartureViewModel).departure
        tap(rowView(overview.binding.departuresList, position))
        return departure
    }

    /** From the products of the chosen departure: one water in the basket, then the summary. */
    protected fun toSummaryWithWater(): CateringSummaryFragment {
        val products = shown<CateringProductsFragment>()
        val list = products.binding.productsList
        waitFor("the products") { rows(list).any { it is ProductViewModel } }
        tap(rowView(list, rows(list).indexOfFirst { it is ProductViewModel && it.product.name == "Vand" }))
        tap(shown<CateringProductFragment>().binding.addToBasketButton)
        waitForDestination(R.id.productsFragment)
        tap(products.binding.goToSummaryButton)
        return shown()
    }

    /** Fills in the summary's contact details (valid), accepts the terms and goes on. */
    protected fun fillContactDetailsAndProceed(contact: View) {
        contact.field(R.id.nameEditText).setText("Karen Jensen")
        contact.field(R.id.emailEditText).setText("karen@example.dk")
        contact.field(R.id.phoneNumberCodeEditText).setText("+45")
        contact.field(R.id.phoneNumberEditText).setText("22334455")
        tap(contact.child(R.id.termsCheckboxButton))
        check(contact.child(R.id.proceedButton).isEnabled) { "The contact details were refused" }
        tap(contact.child(R.id.proceedButton))
    }

    // endregion

    // region Orders made at the server by the test

    /** The first outward JutlandZealand departure (from Jutland) at the server leaving `lead` or more from now. */
    protected fun serverDeparture(lead: Duration): Dep {
        val limit = java.time.LocalDateTime.now().plus(lead)
        val routes = Timetable.group(RouteGroup.JutlandZealand.id)!!.routes
        for (day in 0L..3L) {
            routes.flatMap { Timetable.departures(it, true, java.time.LocalDate.now().plusDays(day)) }
                .sortedBy { it.time }
                .firstOrNull { it.time.isAfter(limit) }
                ?.let { return it }
        }
        throw AssertionError("No departure after $limit")
    }

    protected fun java.time.LocalDateTime.bp(): org.threeten.bp.LocalDateTime = org.threeten.bp.LocalDateTime.parse(toString())

    protected fun cateringDeparture(dep: Dep) = CateringDeparture(
        dep.fid.toString(), dep.time.bp(), dep.arrival.bp(), dep.from.name, dep.to.name, dep.ferry
    )

    protected fun shopsOf(dep: Dep): List<Shop> = await("the shops of ${dep.fid}") { done ->
        CateringService().getShopsAndProducts(dep.fid.toString(), { done(it) }, { done(emptyList()) })
    }

    protected fun timeSlotsOf(shop: Shop, dep: Dep): List<CateringTimeSlot> = await("the time slots of ${dep.fid}") { done ->
        CateringService().getTimeSlots(shop.id, dep.fid.toString(), { done(it) }, { done(emptyList()) })
    }

    /**
     * Orders two large coffees at the server (create, patch, paid by the test, placed), as the
     * app's payment flow does, and returns the order number with the order's context. The server
     * has not been asked for the order's status yet.
     */
    protected fun placeOrderAtServer(dep: Dep, shop: Shop, slot: CateringTimeSlot, name: String = "Karen Jensen"): Pair<String, CateringCheckoutContext> {
        val context = CateringCheckoutContext(cateringDeparture(dep), shop).apply {
            this.name = name
            email = "karen@example.dk"
            phoneNumberCode = "+45"
            phoneNumber = "22334455"
            selectedTimeSlot = slot
        }
        val coffee = shop.categories.flatMap { it.products }.first { it.name == "Kaffe" }
        val large = coffee.variants.last()
        context.addToBasket(CateringBasketItem(coffee, 2, CateringBasketItem.Variant(large.id, large.name)))

        val id = await<String?>("a created order") { done -> CateringService().createOrder(context, { done(it) }, { done(null) }) }
            ?: throw AssertionError("The order was not created")
        val patched = await<Boolean>("the order's details") { done ->
            CateringService().patchOrder(context, slot.id, id, null, { done(true) }, { done(false) })
        }
        check(patched) { "The order was not patched" }
        check(TestServer.markPaid(id)) { "The payment gateway does not know order $id" }
        val number = await<String?>("the placed order") { done -> CateringService().placeOrder(id, { done(it) }, { done(null) }) }
            ?: throw AssertionError("The order was not placed")
        return number to context
    }

    /** Keeps the order on the device as the app does after paying (see CateringPaymentFlowHandler). */
    protected fun keptOrder(
        number: String, context: CateringCheckoutContext,
        start: org.threeten.bp.LocalDateTime = context.selectedTimeSlot!!.startDateTime,
        end: org.threeten.bp.LocalDateTime = context.selectedTimeSlot!!.endDateTime,
        departure: CateringDeparture = context.departure
    ): CateringOrder = CateringOrder(
        number, start, end, departure, CateringOrder.OrderStatus.Received, context.basket,
        context.name, context.email, context.phoneNumber, context.shop.squareImageUrl, context.shop.location
    ).also { CateringOrderRepository.shared.addOrUpdate(it) }

    // endregion

    private companion object {
        /** How long a step may take to settle (see [settle]). */
        const val SETTLE_MAX = 3_000L
    }
}
