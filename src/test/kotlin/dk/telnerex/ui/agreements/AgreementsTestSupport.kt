package dk.telnerex.ui.agreements

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.TestServer
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import splitties.init.appCtx
import splitties.init.injectAsAppCtx
import stubserver.StubServer
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs MainActivity against the replacement server (one per test JVM, see TestServer) with the
 * intro done, a signed-out default user and no agreements, checkouts or ticket flows left from
 * another test; tears the activity down after each test. The early check-in tests use it too.
 */
abstract class ScreenTestBase {

    protected val server: StubServer get() = TestServer.server
    protected lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val nav: NavController get() = requireNotNull(activity.navController())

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
        Settings.agreementCardNumber = null
        Settings.agreementCustomer = null
        Settings.currentCheckoutType = CheckoutType.Normal
        Settings.currentAgreementsRouteGroup = RouteGroup.JutlandZealand
        Settings.currentTicketsRouteGroup = RouteGroup.JutlandZealand
        Settings.currentStartLocation = RouteGroup.JutlandZealand.defaultDirection().first
        UserRepository.shared.save(User.defaultUser())
        CommuterAgreementRepository.shared.clear()
        AgreementCheckoutContextRepository.shared.clear()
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

    protected fun launch(intent: android.content.Intent? = null) {
        controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java).setup()
        else Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppDriver.settle()
    }

    protected fun string(id: Int, vararg args: Any): String = appCtx.getString(id, *args)

    // region Waiting and finding

    /** Runs the main looper (and so the server's answers) until the condition holds. */
    fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                val screen = if (::controller.isInitialized) " On screen (${AppDriver.currentDestinationName(activity)}): ${AppDriver.visibleTexts(activity)}" else ""
                throw AssertionError("Timed out waiting for $what.$screen")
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

    protected fun rows(list: RecyclerView): List<BaseViewModel> = (list.adapter as BaseAdapter).items

    /**
     * Lays the list out tall enough for the row to be bound and returns its view (after the app
     * has settled, so that no later layout pass of the small test screen recycles the row first).
     */
    protected fun rowView(list: RecyclerView, position: Int): View {
        AppDriver.settle(quietMillis = 100)
        list.scrollToPosition(position)
        // A horizontal list is laid out wide instead of tall
        val horizontal = (list.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        val width = if (horizontal) 20_000 else list.width.coerceAtLeast(1080)
        val height = if (horizontal) list.height.coerceAtLeast(400) else 20_000
        list.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        list.layout(list.left, list.top, list.left + width, list.top + height)
        return requireNotNull(list.findViewHolderForAdapterPosition(position)) { "Row $position is not laid out" }.itemView
    }

    protected fun rowView(list: RecyclerView, predicate: (BaseViewModel) -> Boolean): View =
        rowView(list, rows(list).indexOfFirst(predicate).also { check(it >= 0) { "No such row in ${rows(list)}" } })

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

    protected fun View.child(id: Int): View =
        requireNotNull(findViewById<View>(id)) { "No ${resources.getResourceEntryName(id)} in $this" }

    protected fun View.field(id: Int): EditText = child(id) as EditText

    /** Taps the view (or the nearest clickable view around it) and lets the app settle. */
    protected fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        requireNotNull(v) { "Nothing clickable around $view" }.performClick()
        AppDriver.settle(quietMillis = 200)
    }

    /** The shown alert that shows the text. */
    protected fun alertWith(text: String): Dialog = waitForValue("an alert with \"$text\"") {
        ShadowDialog.getShownDialogs().lastOrNull {
            it.isShowing && (it is androidx.appcompat.app.AlertDialog || it is android.app.AlertDialog) &&
                textsIn(it.window!!.decorView).contains(text)
        }
    }

    protected fun pressAlertButton(dialog: Dialog, which: Int = DialogInterface.BUTTON_POSITIVE) {
        val button = (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(which)
            ?: (dialog as android.app.AlertDialog).getButton(which)
        button.performClick()
        AppDriver.settle(quietMillis = 200)
    }

    /** Waits, running the main looper, for the callback the call is given. */
    protected fun <T> await(what: String, start: (done: (T) -> Unit) -> Unit): T {
        val box = AtomicReference<Any?>(NONE)
        start { box.set(it) }
        waitFor(what) { box.get() !== NONE }
        @Suppress("UNCHECKED_CAST")
        return box.get() as T
    }

    // endregion

    private companion object {
        val NONE = Any()
    }
}
