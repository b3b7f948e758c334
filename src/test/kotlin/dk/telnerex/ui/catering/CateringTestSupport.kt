package dk.telnerex.ui.catering

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.model.shop.Shop
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.CateringDepartureRepository
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.CateringService
import dk.telnerex.support.AppDriver
import dk.telnerex.ui.catering.overview.CateringOverviewFragment
import dk.telnerex.ui.catering.overview.rows.CateringDepartureViewModel
import dk.telnerex.ui.catering.product.CateringProductFragment
import dk.telnerex.ui.catering.products.CateringProductsFragment
import dk.telnerex.ui.catering.products.rows.ProductViewModel
import dk.telnerex.ui.catering.summary.CateringSummaryFragment
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import splitties.init.injectAsAppCtx
import stubserver.Dep
import stubserver.StubServer
import stubserver.Timetable
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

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
        TestServer.start()
        ApplicationProvider.getApplicationContext<Application>().injectAsAppCtx()
        Settings.Intro.pushStepCompleted = true
        Settings.Intro.selectRouteStepCompleted = true
        Settings.Intro.hasCompletedIntroFlow = true
        Settings.isCreatingReturnDeparture = false
        Settings.editingReservationNumber = null
        Settings.currentStartDate = null
        Settings.currentTicketsRouteGroup = RouteGroup.JutlandZealand
        Settings.currentStartLocation = Place.Jutland
        Settings.Catering.hasCompletedOnboarding = true
        UserRepository.shared.save(User.defaultUser())
        CheckoutContextRepository.shared.clear()
        CateringCheckoutContextRepository.shared.clear()
        CateringDepartureRepository.shared.clear()
        CateringOrderRepository.shared.clear()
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
    }

    // region Waiting and finding

    /**
     * Lets the app settle after a step. A repeating animation (the blinking validation message)
     * keeps the looper busy, so this gives up after a few seconds: the tests wait for what they
     * expect with [waitFor].
     */
    protected fun settle(quietMillis: Long = 200) = AppDriver.settle(quietMillis = quietMillis, maxMillis = 3_000)

    /** Runs the main looper (and so the server's answers) until the condition holds. */
    protected fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                throw AssertionError("Timed out waiting for $what. On screen (${destinationName()}): ${AppDriver.visibleTexts(activity)}")
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Any> waitForValue(what: String, timeoutMillis: Long = 20_000, value: () -> T?): T {
        var result: T? = null
        waitFor(what, timeoutMillis) { result = value(); result != null }
        return result!!
    }

    /** The resumed fragment of the type on the nav host (a dialog destination included). */
    inline fun <reified T : Fragment> shown(): T = waitForValue("the screen ${T::class.java.simpleName}") {
        AppDriver.navHost(activity).childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.isResumed }
    }

    protected fun destinationName(): String? =
        if (::controller.isInitialized) AppDriver.currentDestinationName(activity) else null

    protected fun waitForDestination(id: Int) =
        waitFor("the destination ${activity.resources.getResourceEntryName(id)}") { nav.currentDestination?.id == id }

    protected fun rows(list: RecyclerView): List<BaseViewModel> = (list.adapter as BaseAdapter).items

    /** Lays the list out tall enough for the row to be bound and returns its view. */
    protected fun rowView(list: RecyclerView, position: Int): View {
        settle(quietMillis = 100)
        list.scrollToPosition(position)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 20_000)
        return requireNotNull(list.findViewHolderForAdapterPosition(position)) { "Row $position is not laid out" }.itemView
    }

    /** The view of the row as the list itself has laid it out on screen. */
    protected fun shownRow(list: RecyclerView, position: Int): View =
        waitForValue("row $position laid out") { list.findViewHolderForAdapterPosition(position)?.itemView }

    protected fun textsIn(view: View): List<String> {
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { texts += it }
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(view)
        return texts
    }

    /** The view with the id under this view. */
    protected fun View.child(id: Int): View =
        requireNotNull(findViewById<View>(id)) { "No ${resources.getResourceEntryName(id)} in $this" }

    protected fun View.field(id: Int): EditText = child(id) as EditText

    /** The shown view, under the root, whose text is the text. */
    protected fun viewWithText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view (or the nearest clickable view around it) and lets the app settle. */
    protected fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        requireNotNull(v) { "Nothing clickable around $view" }.performClick()
        settle()
    }

    /** The shown alert that shows the text. */
    protected fun alertWith(text: String): Dialog = waitForValue("an alert with \"$text\"") {
        ShadowDialog.getShownDialogs().lastOrNull {
            it.isShowing && (it is androidx.appcompat.app.AlertDialog || it is android.app.AlertDialog) && alertTexts(it).contains(text)
        }
    }

    protected fun alertTexts(dialog: Dialog): List<String> = dialog.window?.decorView?.let { textsIn(it) }.orEmpty()

    protected fun pressAlertButton(dialog: Dialog, which: Int = DialogInterface.BUTTON_POSITIVE) {
        val button = (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(which)
            ?: (dialog as android.app.AlertDialog).getButton(which)
        button.performClick()
        settle()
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

    /** The position of the first departure row (not a ticket's) that leaves at least `lead` from now. */
    protected fun departureRowLeavingIn(overview: CateringOverviewFragment, lead: Duration): Int {
        val limit = org.threeten.bp.LocalDateTime.now().plusSeconds(lead.seconds)
        return waitForValue("a departure leaving after $limit") {
            rows(overview.binding.departuresList).indexOfFirst {
                it is CateringDepartureViewModel && !it.isBought && it.departure.departureTime.isAfter(limit)
            }.takeIf { it >= 0 }
        }
    }

    protected fun selectDeparture(overview: CateringOverviewFragment, lead: Duration = Duration.ofHours(2)): CateringDeparture {
        departureRowLeavingIn(overview, lead)
        settle()
        val position = departureRowLeavingIn(overview, lead)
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

    /** Waits, running the main looper, for the callback the call is given. */
    protected fun <T> await(what: String, start: (done: (T) -> Unit) -> Unit): T {
        val box = AtomicReference<Any?>(NONE)
        start { box.set(it) }
        waitFor(what) { box.get() !== NONE }
        @Suppress("UNCHECKED_CAST")
        return box.get() as T
    }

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
        val NONE = Any()
    }
}
