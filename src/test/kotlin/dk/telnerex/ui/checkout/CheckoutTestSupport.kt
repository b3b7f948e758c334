package dk.telnerex.ui.checkout

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.TestServer
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.Passengers
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.model.User
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragment
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import stubserver.StubServer

/**
 * Runs the checkout from MainActivity against the replacement server (dk.telnerex.TestServer): a
 * known search (route group, transport, passengers, a day from today) on the find-ticket tab, a
 * departure picked from its list, then the checkout screens as a person steps through them.
 */
abstract class CheckoutTestBase {

    protected val server: StubServer get() = TestServer.server
    protected lateinit var controller: ActivityController<MainActivity>
    protected val activity: MainActivity get() = controller.get()

    /** Departures are searched from the day after tomorrow, so none leaves while a test runs. */
    protected val startDate: LocalDate = LocalDate.now().plusDays(2)

    /** Prepares a first-run app whose intro is done, searching the route group with the transport. */
    protected fun prepare(
        routeGroup: RouteGroup,
        transportation: Transportation? = null,
        passengers: Passengers = Passengers(1, 0, 0),
        user: User = User.defaultUser()
    ) {
        AppDriver.prepareApp(routeGroup, user)
        if (transportation != null) Settings.currentTransportation = transportation
        Settings.currentPassengers = passengers
        Settings.currentStartDate = startDate
    }

    @After
    fun closeApp() {
        ShadowDialog.getShownDialogs().forEach { runCatching { it.dismiss() } }
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            pump(300)
        }
        CheckoutContextRepository.shared.clear()
    }

    /** Launches MainActivity and waits for the departures of the search. */
    protected fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        pump()
        waitFor("departures on the find-ticket list") { departureRows().isNotEmpty() }
    }

    // region Find ticket

    protected fun findTicketFragment(): FindTicketFragment =
        AppDriver.navHost(activity).childFragmentManager.fragments.filterIsInstance<FindTicketFragment>().last()

    protected fun departureRows(): List<DepartureViewModel> =
        (findTicketFragment().binding.departuresList.adapter as BaseAdapter).items.filterIsInstance<DepartureViewModel>()

    /** The first departure of the list that can be booked (not sold out, not cancelled). */
    protected fun firstBookableDeparture(): DepartureViewModel =
        departureRows().first { it.departure.isValid() && !it.isSoldOut && !it.departure.defaultPrice().fewPlaces }

    /** Taps the row of the departure in the find-ticket list, as a person does, and settles. */
    protected fun tapDeparture(row: DepartureViewModel = firstBookableDeparture()): CheckoutContext {
        val list = findTicketFragment().binding.departuresList
        var rowView: View? = null
        repeat(5) {
            if (rowView != null) return@repeat
            val position = (list.adapter as BaseAdapter).items.indexOf(row)
            list.scrollToPosition(position)
            layOut(list, settle = false)
            rowView = list.findViewHolderForAdapterPosition(position)?.itemView
        }
        requireNotNull(rowView) { "The row of the departure is not laid out" }.performClick()
        pump()
        return requireNotNull(CheckoutContextRepository.shared.checkoutContext) { "No checkout context after choosing a departure" }
    }

    // endregion

    // region Screens

    protected fun destination(): Int? = AppDriver.currentDestination(activity)

    protected fun destinationName(): String? = AppDriver.currentDestinationName(activity)

    /** The shown fragment of the type: a screen of the nav host or a dialog destination. */
    protected inline fun <reified T : Fragment> screen(): T =
        AppDriver.navHost(activity).childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            ?: throw AssertionError("${T::class.java.simpleName} is not shown; on screen: ${destinationName()}")

    /**
     * Lays a view out tall enough that all its rows are bound. The window lays it out again at its
     * own size on the next frame, so the rows are read before [settle] runs the looper.
     */
    protected fun layOut(view: View, height: Int = 20_000, settle: Boolean = false) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, height)
        if (settle) pump(300)
    }

    /** The bound row views of a list, in adapter order. */
    protected fun rowViews(list: RecyclerView): List<View> {
        layOut(list)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** The child view with the id (it must exist). */
    protected fun <T : View> View.child(id: Int): T = requireNotNull(findViewById<T>(id)) { "No view ${resources.getResourceEntryName(id)}" }

    protected fun tap(view: View) {
        view.performClick()
        pump()
    }

    protected fun type(field: EditText, text: String) {
        field.setText(text)
        pump(300)
    }

    /** Every text a person sees: the activity and the shown dialogs. */
    protected fun screenTexts(): List<String> = AppDriver.visibleTexts(activity)

    protected fun string(id: Int, vararg args: Any): String = activity.getString(id, *args)

    /** The newest shown alert dialog (AlertDialog), or null. */
    protected fun alert(): AlertDialog? = AppDriver.shownDialogs().filterIsInstance<AlertDialog>().lastOrNull()

    protected fun alertTexts(): List<String> = alert()?.window?.decorView?.let { textsIn(it) } ?: emptyList()

    protected fun pressAlert(button: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = requireNotNull(alert()) { "No alert on screen: ${screenTexts()}" }
        dialog.getButton(button).performClick()
        pump()
    }

    /** The dialog window of a dialog destination. */
    protected fun dialogOf(fragment: DialogFragment): Dialog = requireNotNull(fragment.dialog)

    // endregion

    /**
     * Runs the main looper for a while (its clock a little ahead each round), so that taps, screen
     * changes and quick answers of the server take effect. Spinners animate for ever, so the looper
     * is never idle for long: this runs for a fixed time instead of until it is quiet.
     */
    protected fun pump(millis: Long = 1_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            looper.idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        looper.idle()
    }

    // region Checkout steps

    /** On the purchase options screen: waits for the extras of the departure to load. */
    protected fun purchaseOptions(): dk.telnerex.ui.checkout.purchaseOptions.PurchaseOptionsFragment {
        val options = screen<dk.telnerex.ui.checkout.purchaseOptions.PurchaseOptionsFragment>()
        waitFor("the extras of the departure") { options.binding.goToNextStepButton.visibility == View.VISIBLE }
        return options
    }

    /** From the purchase options to the next step (the booking summary for these searches). */
    protected fun nextFromPurchaseOptions() {
        tap(purchaseOptions().binding.goToNextStepButton)
    }

    protected fun contactView(): View =
        screen<dk.telnerex.ui.checkout.bookingSummary.BookingSummaryFragment>().binding.submitContactInfoView

    /** Types the contact details on the booking summary. */
    protected fun fillContact(email: String = "anna@example.dk", phoneCode: String = "+45", phone: String = "12345678", zip: String = "8000") {
        val view = contactView()
        type(view.child(dk.telnerex.R.id.emailEditText), email)
        type(view.child(dk.telnerex.R.id.phoneNumberCodeEditText), phoneCode)
        type(view.child(dk.telnerex.R.id.phoneNumberEditText), phone)
        type(view.child(dk.telnerex.R.id.postalCodeEditText), zip)
    }

    protected fun acceptTerms() = tap(contactView().child(dk.telnerex.R.id.termsCheckboxButton))

    /** A bus departure chosen and the booking summary filled in, terms accepted, up to the proceed button. */
    protected fun toFilledSummary(): CheckoutContext {
        prepare(RouteGroup.AarhusHolstebro)
        launch()
        tapDeparture()
        nextFromPurchaseOptions()
        assertEquals(dk.telnerex.R.id.bookingSummaryFragment, destination())
        fillContact()
        acceptTerms()
        return CheckoutContextRepository.shared.checkoutContext!!
    }

    protected fun proceedFromSummary() = tap(contactView().child(dk.telnerex.R.id.proceedButton))

    // endregion

    /** Runs the main looper (and so the answers of the server) until the condition holds. */
    protected fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) =
        AppDriver.waitFor(what, timeoutMillis, activity, condition = condition)
}
