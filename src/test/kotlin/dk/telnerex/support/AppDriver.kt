package dk.telnerex.support

import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.InfoAlertRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.shared.handlers.InfoAlertHandler
import dk.telnerex.ui.navigation.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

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
    fun clickText(activity: FragmentActivity, text: String) {
        var view: View? = findViewWithText(activity, text)
            ?: throw AssertionError("No view shows \"$text\". On screen: ${visibleTexts(activity)}")
        while (view != null && !view.isClickable) view = view.parent as? View
        requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        settle()
    }

    fun click(view: View) {
        view.performClick()
        settle()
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
