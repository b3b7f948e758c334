package dk.telnerex.support

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.model.Booking
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.InfoAlertRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.handlers.InfoAlertHandler
import dk.telnerex.ui.navigation.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import splitties.init.injectAsAppCtx
import stubserver.Leg
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * Drives the app as a person would under Robolectric: starts the replacement server, launches
 * MainActivity, lets the main looper and the background work settle, reads what is on screen and
 * draws it.
 */
object AppDriver {

    /** The replacement server the app talks to: one for the test JVM (see TestServer). */
    val server: StubServer get() = TestServer.server

    /**
     * Starts the replacement server from stubs/server (once per JVM) and points the app's base URLs
     * at it (Constants reads the system property "telnerex.server" on every use).
     */
    fun startServer(): StubServer = TestServer.start()

    /**
     * Clears what the app keeps between runs. The app's objects live as long as the test JVM and
     * keep the preferences and files of the test that first used them, so a test that needs a
     * first run (or a known state) clears them: the settings (but the data version that this run's
     * migration set), the stored checkout, departures and information alerts, the signed-in user,
     * and the once-per-run flags.
     */
    fun resetAppState() {
        val preferences = Settings::class.java.getDeclaredField("sharedPreferences")
            .apply { isAccessible = true }.get(Settings) as SharedPreferences
        // The data version is what App.onCreate's migration has just left for this run
        val dataVersion = Settings.currentDataVersion
        preferences.edit().clear().commit()
        Settings.currentDataVersion = dataVersion
        UserRepository.shared.save(User.defaultUser())
        CheckoutContextRepository.shared.clear()
        DepartureRepository.shared.clear()
        InfoAlertRepository.shared.update(emptyList())
        InfoAlertHandler.hasGotLatestInfoOnThisRun = false
    }

    /**
     * Readies the app for a launch on a search of the route group: the server started, the intro
     * done, no one signed in, push not allowed, no return trip, booking change or agreement under way, the group searched from its usual
     * start, the user stored and no checkout or departures left from another test.
     */
    fun prepareApp(routeGroup: RouteGroup, user: User = User.defaultUser()) {
        startServer()
        ApplicationProvider.getApplicationContext<Application>().injectAsAppCtx()
        Settings.Intro.pushStepCompleted = true
        Settings.Intro.selectRouteStepCompleted = true
        Settings.Intro.hasCompletedIntroFlow = true
        Settings.authToken = null
        Settings.User.activeCompanyId = null
        Settings.User.allowedPushNotifications = false
        Settings.isCreatingReturnDeparture = false
        Settings.isReturnDepartureSelected = false
        Settings.currentOutwardExitDeparture = null
        Settings.editingReservationNumber = null
        Settings.commuterAgreementId = null
        Settings.agreementType = null
        Settings.currentTicketsRouteGroup = routeGroup
        Settings.currentStartLocation = routeGroup.defaultDirection().first
        UserRepository.shared.save(user)
        CheckoutContextRepository.shared.clear()
        DepartureRepository.shared.clear()
    }

    /** Closes the activity (unless it is closed already) and lets its last work run. */
    fun close(controller: ActivityController<*>?) {
        controller?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        settle(quietMillis = 100)
    }

    /**
     * Launches MainActivity (create, start, resume, visible) and waits until it is quiet.
     */
    fun launch(intent: android.content.Intent? = null): ActivityController<MainActivity> {
        startServer()
        val controller = if (intent == null) {
            Robolectric.buildActivity(MainActivity::class.java)
        } else {
            Robolectric.buildActivity(MainActivity::class.java, intent)
        }
        controller.setup()
        settle()
        return controller
    }

    /**
     * Runs the main looper, advancing its clock a little each round, until nothing has been posted
     * for a while (network answers arrive from OkHttp's threads and post back to the main looper).
     */
    fun settle(quietMillis: Long = 400, maxMillis: Long = 15_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            val hadWork = !looper.isIdle
            looper.idleFor(Duration.ofMillis(50))
            if (hadWork) quietSince = System.currentTimeMillis()
            // A request the server is still answering, or has just answered, is work to come
            StubServer.current?.let { quietSince = if (it.inFlight.get() > 0) System.currentTimeMillis() else maxOf(quietSince, it.lastActivity) }
            if (System.currentTimeMillis() - quietSince >= quietMillis) break
            Thread.sleep(20)
        }
        looper.idle()
    }

    fun navHost(activity: FragmentActivity): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment) as NavHostFragment

    /**
     * The id of the destination on top of the back stack (a dialog destination included).
     */
    fun currentDestination(activity: MainActivity): Int? = activity.navController()?.currentDestination?.id

    fun currentDestinationName(activity: MainActivity): String? =
        currentDestination(activity)?.let { activity.resources.getResourceEntryName(it) }

    /**
     * The fragment shown by the nav host: the topmost one, a dialog destination included.
     */
    fun currentFragment(activity: MainActivity): Fragment? =
        navHost(activity).childFragmentManager.fragments.lastOrNull()

    /**
     * The dialogs on screen (dialog destinations, alerts, the loading dialog), oldest first.
     */
    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /**
     * The texts a person sees: every shown TextView of the activity and of the shown dialogs, in
     * drawing order. Empty texts are left out; an empty field shows its hint.
     */
    fun visibleTexts(activity: FragmentActivity): List<String> {
        val texts = mutableListOf<String>()
        collectTexts(activity.window.decorView, texts)
        shownDialogs().forEach { dialog -> dialog.window?.decorView?.let { collectTexts(it, texts) } }
        return texts
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString()?.trim().orEmpty()
            val shown = text.ifEmpty { view.hint?.toString()?.trim().orEmpty() }
            if (shown.isNotEmpty()) texts.add(shown)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
        }
    }

    /**
     * Finds a shown view (in the activity or a shown dialog, newest dialog first) whose text is
     * the given text, or null.
     */
    fun findViewWithText(activity: FragmentActivity, text: String): View? {
        val roots = shownDialogs().reversed().mapNotNull { it.window?.decorView } + activity.window.decorView
        roots.forEach { root -> findText(root, text)?.let { return it } }
        return null
    }

    private fun findText(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text?.toString()?.trim() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /**
     * The view holders of a list's rows on screen, laying the list out first.
     */
    fun shownRows(list: androidx.recyclerview.widget.RecyclerView): List<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        settle(quietMillis = 100)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /**
     * Taps the shown view with the text (or the nearest clickable view around it) and settles.
     */
    fun clickText(activity: FragmentActivity, text: String) = tap(
        findViewWithText(activity, text) ?: throw AssertionError("No view shows \"$text\". On screen: ${visibleTexts(activity)}"),
        quietMillis = 400
    )

    fun click(view: View) {
        view.performClick()
        settle()
    }

    /** Taps the view (or the nearest clickable view around it) and lets the app settle. */
    fun tap(view: View, quietMillis: Long = 200, maxMillis: Long = 15_000) {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        requireNotNull(v) { "Nothing clickable around $view" }.performClick()
        settle(quietMillis, maxMillis)
    }

    /**
     * The app goes to the background and comes back. On the way its saved state is parcelled, as
     * the system does, so what cannot be parcelled throws here.
     */
    fun toBackgroundAndBack(activity: Activity) = with(InstrumentationRegistry.getInstrumentation()) {
        callActivityOnPause(activity)
        Parcel.obtain().writeBundle(Bundle().also { callActivityOnSaveInstanceState(activity, it) })
        callActivityOnStop(activity)
        callActivityOnRestart(activity)
        callActivityOnStart(activity)
        callActivityOnResume(activity)
        settle()
    }

    /** Taps a button of the alert and lets the app settle. */
    fun pressAlertButton(dialog: Dialog, which: Int = DialogInterface.BUTTON_POSITIVE, maxMillis: Long = 15_000) {
        val button = (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(which)
            ?: (dialog as android.app.AlertDialog).getButton(which)
        button.performClick()
        settle(quietMillis = 200, maxMillis = maxMillis)
    }

    // region Waiting and finding

    /**
     * Runs the main looper (and so the server's answers) until the condition holds, moving the
     * looper's clock on by `advance` each round (for work posted with a delay). A timeout tells what
     * the activity, when given, shows.
     */
    fun waitFor(
        what: String, timeoutMillis: Long = 20_000, activity: MainActivity? = null,
        advance: Duration = Duration.ZERO, condition: () -> Boolean
    ) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                val screen = activity?.let { " On screen (${currentDestinationName(it)}): ${visibleTexts(it)}" }.orEmpty()
                throw AssertionError("Timed out waiting for $what.$screen")
            }
            if (advance.isZero) looper.idle() else looper.idleFor(advance)
            Thread.sleep(20)
        }
        looper.idle()
    }

    fun <T : Any> waitForValue(what: String, timeoutMillis: Long = 20_000, activity: MainActivity? = null, value: () -> T?): T {
        var result: T? = null
        waitFor(what, timeoutMillis, activity) { result = value(); result != null }
        return result!!
    }

    /** The resumed fragment of the type on the nav host (a dialog destination included), once shown. */
    inline fun <reified T : Fragment> shown(activity: MainActivity): T = waitForValue("the screen ${T::class.java.simpleName}", activity = activity) {
        navHost(activity).childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.isResumed }
    }

    /** The shown alert that shows the text, once shown. */
    fun alertWith(text: String, activity: MainActivity? = null): Dialog = waitForValue("an alert with \"$text\"", activity = activity) {
        ShadowDialog.getShownDialogs().lastOrNull {
            it.isShowing && (it is androidx.appcompat.app.AlertDialog || it is android.app.AlertDialog) &&
                it.window?.decorView?.let(::textsIn).orEmpty().contains(text)
        }
    }

    private val NONE = Any()

    /** Starts a call and waits, running the main looper, for the callback it is given. */
    fun <T> await(what: String = "the callback", start: (done: (T) -> Unit) -> Unit): T {
        val box = AtomicReference<Any?>(NONE)
        start { box.set(it) }
        waitFor(what) { box.get() !== NONE }
        @Suppress("UNCHECKED_CAST")
        return box.get() as T
    }

    /** The texts of the visible text views under the view (on screen or not). */
    fun textsIn(view: View): List<String> {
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
    fun View.child(id: Int): View =
        requireNotNull(findViewById<View>(id)) { "No ${resources.getResourceEntryName(id)} in $this" }

    fun View.field(id: Int): EditText = child(id) as EditText

    /** The rows of a list as its adapter holds them. */
    fun rows(list: RecyclerView): List<BaseViewModel> = (list.adapter as BaseAdapter).items

    /**
     * Lays the list out large enough for the row to be bound and returns its view (after the app
     * has settled, so that no later layout pass of the small test screen recycles the row first).
     */
    fun rowView(list: RecyclerView, position: Int, maxMillis: Long = 15_000): View {
        settle(quietMillis = 100, maxMillis = maxMillis)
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

    fun rowView(list: RecyclerView, predicate: (BaseViewModel) -> Boolean): View =
        rowView(list, rows(list).indexOfFirst(predicate).also { check(it >= 0) { "No such row in ${rows(list)}" } })

    /**
     * Scrolls a list to the row at the position and returns the row's view as the window lays it
     * out; a row that the window is too small for is laid out in a tall pass of its own.
     */
    fun shownRow(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        settle(quietMillis = 100)
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width.coerceAtLeast(1080), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, list.width.coerceAtLeast(1080), 20_000)
        return requireNotNull(list.findViewHolderForAdapterPosition(position)) { "Row $position is not laid out" }.itemView
    }

    // endregion

    // region Bookings at the server

    /** A paid booking of the legs at the server, as if bought earlier (kept in the account's orders with a master id). */
    fun paidBooking(legs: List<Leg>, phone: String, plate: String = "", masterId: String? = null): String = synchronized(server.store) {
        val b = stubserver.Booking(server.store.newReservationNumber(), legs, phone, "+45", "a@b.dk", "8000", plate,
            masterId, null, null, null, java.time.LocalDateTime.now())
        b.confirmed = true
        server.store.bookings[b.number] = b
        masterId?.let { server.store.accounts.profile(it, null).orders += b.number }
        b.number
    }

    /** The booking as the app gets it from the server. */
    fun fetchBooking(number: String, phone: String): Booking =
        await<Booking?>("booking $number") { done -> BookingService().getBooking(number, phone, "test") { b, _ -> done(b) } }
            ?: throw AssertionError("The server has no booking $number")

    // endregion

    /** A top-level GET of the URL, as a WebView reports a navigation. */
    fun navigationTo(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Draws the screen as a person sees it: the activity window, then each shown dialog window at
     * its gravity, over a dimmed background when the dialog dims what is behind it.
     */
    fun screenshot(activity: FragmentActivity): Bitmap {
        val decor = activity.window.decorView
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        decor.draw(canvas)
        shownDialogs().forEach { dialog ->
            val window = dialog.window ?: return@forEach
            val dialogDecor = window.decorView
            val attributes = window.attributes
            if (attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((attributes.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val left = when (attributes.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT, Gravity.START -> 0
                Gravity.RIGHT, Gravity.END -> width - dialogDecor.width
                else -> (width - dialogDecor.width) / 2
            }
            val top = when (attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> 0
                Gravity.BOTTOM -> height - dialogDecor.height
                else -> (height - dialogDecor.height) / 2
            }
            canvas.save()
            canvas.translate(left.toFloat(), top.toFloat())
            dialogDecor.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    fun savePng(bitmap: Bitmap, file: File) {
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
