/*
 * Drives MainActivity under Robolectric through AppDriver, against the server that setUp starts.
 * Each test sets Settings or the server store first, then launches, then checks the current
 * destination by its resource entry name, along with dialogs, toasts and started intents. setUp
 * resets the app state and saves the server's minimum version code. tearDown destroys any live
 * activity, clears the info alerts and restores that code, so the next test does not inherit a
 * test's changes to the server store. Helpers call settle after each action, so navigation and
 * server answers have run before the assertions.
 */
package dk.telnerex.ui.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.testing.FakeReviewManager
import dk.telnerex.App
import dk.telnerex.R
import dk.telnerex.core.AppUpdater
import dk.telnerex.core.push.PushHandler
import dk.telnerex.core.ratings.RatingsHandler
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.settle
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteSingleViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewHolder
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The jobs of the main shell, run through MainActivity against the replacement server: start,
 * intro, tabs, back, links, push taps, expiry, ratings, forced update, information alerts and
 * help/FAQ/contact.
 */
@RunWith(AppTestRunner::class)
class MainShellJobsTest {

    /**
     * Used for strings and resource entry names, so it works before any activity exists.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Stays null until launch. tearDown and the link test both rely on the null to tell whether
     * there is an activity to tear down.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val activity: MainActivity get() = controller!!.get()
    /**
     * Holds the server's value from before the test, so tearDown can put back what
     * setMinimumVersionCode changed.
     */
    private var minimumVersionCode = 0

    @Before
    fun setUp() {
        // Reads of the store are made while holding its monitor, as the writes in tearDown are.
        val server = AppDriver.startServer()
        AppDriver.resetAppState()
        minimumVersionCode = synchronized(server.store) { server.store.minimumVersionCode }
    }

    @After
    fun tearDown() {
        // Skips a controller whose activity is already destroyed, since destroying it a second
        // time would fail.
        controller?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        val server = AppDriver.server
        synchronized(server.store) {
            server.store.infoAlerts.clear()
            server.store.minimumVersionCode = minimumVersionCode
        }
    }

    // region Helpers

    private fun text(id: Int) = context.getString(id)

    /**
     * The `!!` turns a missing id in the current view tree into an immediate failure.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /**
     * Takes the most recently shown dialog, which is the help, FAQ or contact dialog fragment in
     * front.
     */
    private fun <T : View> dialogView(id: Int): T = AppDriver.shownDialogs().last().findViewById<T>(id)!!

    /**
     * Must run before launch. With all three flags set, the start goes straight to find ticket
     * instead of the intro.
     */
    private fun completeIntro() {
        Settings.Intro.pushStepCompleted = true
        Settings.Intro.selectRouteStepCompleted = true
        Settings.Intro.hasCompletedIntroFlow = true
    }

    private fun launch(intent: Intent? = null): MainActivity {
        controller = AppDriver.launch(intent)
        return activity
    }

    /**
     * Compares entry names rather than ints, so a failure shows readable screen names.
     */
    private fun assertScreen(id: Int) {
        assertEquals(
            context.resources.getResourceEntryName(id),
            AppDriver.currentDestinationName(activity)
        )
    }

    /**
     * Returns null when no alert is shown; informationAlertsShowOnceEach relies on that to check
     * that all alerts are gone.
     */
    private fun latestAlert(): AlertDialog? = AppDriver.shownDialogs().filterIsInstance<AlertDialog>().lastOrNull()

    /**
     * Matches substrings, so text inside a longer label counts. The message lists what was
     * visible.
     */
    private fun assertOnScreen(text: String) {
        val texts = AppDriver.visibleTexts(activity)
        assertTrue("\"$text\" is not on screen: $texts", texts.any { it.contains(text) })
    }

    /**
     * Waits for the server's answers until a row of the list matches, scrolling down the list.
     */
    private fun waitForRow(list: RecyclerView, matches: (RecyclerView.ViewHolder) -> Boolean): RecyclerView.ViewHolder {
        // The deadline is wall-clock time: 20 seconds for the server's departures to load.
        val end = System.currentTimeMillis() + 20_000
        var position = 0
        while (System.currentTimeMillis() < end) {
            AppDriver.shownRows(list).firstOrNull(matches)?.let { return it }
            // Advances 5 positions per round and caps at the last index. With 12 items the
            // positions are 5, 10, 11, 11 and so on, waiting at the end for more rows.
            val count = list.adapter?.itemCount ?: 0
            if (count > 0) {
                position = (position + 5).coerceAtMost(count - 1)
                list.scrollToPosition(position)
            }
            // Lets the main looper and the server's answers run between rounds.
            settle(quietMillis = 200)
        }
        throw AssertionError("No matching row. Rows: ${AppDriver.shownRows(list).map { it::class.simpleName }}")
    }

    private fun pressAlertButton(alert: AlertDialog, which: Int) {
        // The settle runs the button's handler, and any navigation it starts, before the caller
        // asserts.
        alert.getButton(which).performClick()
        settle()
    }

    // endregion

    @Test
    fun appStartSetsUpTheProcessAndShowsTheFirstScreen() {
        launch()

        // App.onCreate: data migrated to the latest version, expiry handler built, activity
        // listener following the activity in front
        assertEquals(11, Settings.currentDataVersion)
        assertNotNull(App.departuresOrReservationExpirationHandler)
        assertSame(activity, App.activeActivity)
        assertSame(activity, MainActivity.shared)

        // The first screen: the first intro step
        assertScreen(R.id.introPushFragment)
        assertTrue(AppDriver.visibleTexts(activity).isNotEmpty())

        // Pause clears App.activeActivity and resume sets it again, so the listener follows the
        // front activity.
        controller!!.pause()
        assertNull(App.activeActivity)
        controller!!.resume()
        assertSame(activity, App.activeActivity)
    }

    @Test
    fun firstLaunchWalksTheIntroAndALaterLaunchGoesStraightToFindTicket() {
        launch()
        assertScreen(R.id.introPushFragment)

        // The push step: decline
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        AppDriver.click(view(R.id.declinePushNotificationsButton))
        assertFalse(Settings.User.allowedPushNotifications)
        assertScreen(R.id.introSelectRouteFragment)

        // The route step: a place to start from, then the place to go to
        repeat(2) {
            val rows = AppDriver.shownRows(view(R.id.routesList))
            val row = rows.firstOrNull { it is RouteSingleViewHolder }
                ?: throw AssertionError("No place row among ${rows.map { it::class.simpleName }}")
            AppDriver.click(row.itemView)
        }
        assertScreen(R.id.findTicketFragment)
        assertTrue(Settings.Intro.hasCompletedIntroFlow)

        // A later launch
        controller!!.pause().stop().destroy()
        launch()
        assertScreen(R.id.findTicketFragment)
    }

    @Test
    fun bottomNavigationSwitchesTabsAndHiddenTabsStayHidden() {
        completeIntro()
        launch()
        val bottomNavigation = view<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bottomNavigation.visibility)

        // Agreements only for Telnerex, catering only with SaleOnboard: both hidden here
        assertFalse(bottomNavigation.menu.findItem(R.id.agreementsFragment).isVisible)
        assertFalse(bottomNavigation.menu.findItem(R.id.cateringFragment).isVisible)

        // Setting selectedItemId goes through the same selection path as a tap.
        bottomNavigation.selectedItemId = R.id.ticketsFragment
        settle()
        assertScreen(R.id.ticketsFragment)

        bottomNavigation.selectedItemId = R.id.profileFragment
        settle()
        assertScreen(R.id.profileFragment)

        bottomNavigation.selectedItemId = R.id.findTicketFragment
        settle()
        assertScreen(R.id.findTicketFragment)
    }

    @Test
    fun backOnTheLastScreenAsksForASecondPress() {
        completeIntro()
        launch()
        assertScreen(R.id.findTicketFragment)

        // The first back only shows the toast. The second press in a row finishes the activity.
        activity.onBackPressed()
        settle()
        assertEquals(text(R.string.app_backToCloseApp), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun universalLinksOpenTheirScreens() {
        completeIntro()

        // Builds its own controller with a VIEW intent. The listener is added after create but
        // before start, so the destinations reached while starting are recorded. The controller is
        // stored in the field during the run, so tearDown can clean up if an assertion throws.
        fun openLink(link: String): List<String> {
            val visited = mutableListOf<String>()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).create()
            controller.get().navController()!!.addOnDestinationChangedListener { _, destination, _ ->
                visited += context.resources.getResourceEntryName(destination.id)
            }
            this.controller = controller
            controller.start().postCreate(null).resume().visible()
            settle()
            controller.pause().stop().destroy()
            this.controller = null
            return visited
        }

        // Each link carries its parameters in the query string. The check only asks that the
        // screen appears among the visited destinations.
        assertTrue(openLink("https://www.kombardo.dk/check-in?phone=12345678&orderid=40000001")
            .contains("earlyCheckInDetailsFragment"))
        assertTrue(openLink("https://www.kombardo.dk/konto/aktivering?token=activation-token")
            .contains("profileActivateAccountDialogFragment"))
        assertTrue(openLink("https://www.kombardo.dk/profil/reset?token=reset-token")
            .contains("profileResetPasswordDialogFragment"))
    }

    @Test
    fun aPushTapOpensItsTab() {
        completeIntro()
        launch()

        // Calls PushHandler directly with a notification whose data holds tagKey and the tagValue
        // "1", as a tap would deliver it.
        fun tap(tagKey: String) {
            PushHandler.notificationOpened(
                OSNotificationOpenedResult(OSNotification(JSONObject().put("tagKey", tagKey).put("tagValue", "1")))
            )
            settle()
        }

        tap("Ticket")
        assertScreen(R.id.ticketsFragment)

        tap("Departure")
        assertScreen(R.id.findTicketFragment)

        // The catering screen opens from a push even though its bottom menu item is hidden.
        tap("Catering")
        assertScreen(R.id.cateringFragment)
    }

    @Test
    fun expiredDeparturesShowTheAlertAndReturnToFindTicket() {
        completeIntro()
        launch()
        assertScreen(R.id.findTicketFragment)

        // Into checkout with the first departure that can be booked
        val departureRow = waitForRow(view(R.id.departuresList)) { it is DepartureViewHolder }
        AppDriver.click(departureRow.itemView)
        assertNotNull(CheckoutContextRepository.shared.checkoutContext)
        val checkoutScreen = AppDriver.currentDestinationName(activity)
        assertTrue(checkoutScreen != "findTicketFragment")

        // What the expiration handler sends when the time is up
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("DeparturesOrReservationExpired"))
        settle()

        val alert = latestAlert() ?: throw AssertionError("No alert. On screen: ${AppDriver.visibleTexts(activity)}")
        assertOnScreen(text(R.string.checkout_departuresExpiredTitle))
        // The positive button leads back to find ticket and drops the checkout context.
        pressAlertButton(alert, AlertDialog.BUTTON_POSITIVE)

        assertScreen(R.id.findTicketFragment)
        assertNull(CheckoutContextRepository.shared.checkoutContext)
    }

    @Test
    fun theRatingsPromptComesAfterEnoughOpens() {
        completeIntro()
        // Launching raises 18 to 19. The pause and resume below count as another open, reaching
        // 20, the open checked to show the prompt.
        Settings.Ratings.appOpenedCount = 18
        launch()
        assertEquals(19, Settings.Ratings.appOpenedCount)
        assertFalse(AppDriver.visibleTexts(activity).contains(text(R.string.ratingsDialog_title)))

        // The Play review service is not on this host: Play's own test double stands in for it
        RatingsHandler::class.java.getDeclaredField("reviewManager").apply { isAccessible = true }
            .set(RatingsHandler, FakeReviewManager(context))

        // The 20th open
        controller!!.pause().resume()
        settle()
        assertEquals(20, Settings.Ratings.appOpenedCount)
        assertOnScreen(text(R.string.ratingsDialog_title))

        // "No" counts as rated: no prompt again
        pressAlertButton(latestAlert()!!, AlertDialog.BUTTON_NEGATIVE)
        assertTrue(Settings.Ratings.hasRatedApp)
    }

    @Test
    fun aMinimumVersionAboveTheAppAsksForTheUpdate() {
        completeIntro()
        // One above the app's own code, so the app is below the minimum.
        AppDriver.server.setMinimumVersionCode(AppUpdater.versionCode + 1)
        launch()

        assertOnScreen(text(R.string.forceUpdate_title))
        val alert = latestAlert()!!
        pressAlertButton(alert, AlertDialog.BUTTON_POSITIVE)

        // The store page opens; coming back without the update asks again
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        assertTrue(started.intent.data.toString().contains(activity.packageName))
        // A cancelled result stands for coming back without updating, which brings the alert back.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null)
        settle()
        assertOnScreen(text(R.string.forceUpdate_title))
    }

    @Test
    fun theAppRunsWhenTheServerAsksForNoNewerVersion() {
        completeIntro()
        // Equal to the app's code: only a strictly higher minimum asks for the update.
        AppDriver.server.setMinimumVersionCode(AppUpdater.versionCode)
        launch()
        assertFalse(AppDriver.visibleTexts(activity).contains(text(R.string.forceUpdate_title)))
    }

    @Test
    fun informationAlertsShowOnceEach() {
        completeIntro()
        // Both alerts are put in the server store, which tearDown clears.
        AppDriver.server.addInfoAlert("Harbour works", "The quay in Ronne is closed on Sunday.")
        AppDriver.server.addInfoAlert("New timetable", "The winter timetable starts on Monday.")
        launch()
        assertScreen(R.id.findTicketFragment)

        // One at a time, each until OK
        assertOnScreen("Harbour works")
        // The second alert appears only after the first is confirmed.
        pressAlertButton(latestAlert()!!, AlertDialog.BUTTON_POSITIVE)
        assertOnScreen("New timetable")
        pressAlertButton(latestAlert()!!, AlertDialog.BUTTON_POSITIVE)
        assertNull(latestAlert())

        // Back to the app later: nothing again
        controller!!.pause().stop()
        controller!!.restart().start().resume()
        settle()
        assertNull(latestAlert())
        val texts = AppDriver.visibleTexts(activity)
        assertFalse(texts.any { it.contains("Harbour works") || it.contains("New timetable") })
    }

    @Test
    fun helpLeadsToTheFaqAndTheContactWithOpeningHoursAndACall() {
        completeIntro()
        launch()

        // The help button of the toolbar
        shadowOf(activity).clickMenuItem(R.id.helpButton)
        settle()
        assertScreen(R.id.helpFragmentDialog)

        // FAQ: the questions of the current line, from the strings
        AppDriver.click(dialogView(R.id.faqButtonLayout))
        assertScreen(R.id.faqFragmentDialog)
        assertOnScreen(text(R.string.faq_kombardo_1_question))
        // A tap on the question opens its answer
        AppDriver.clickText(activity, text(R.string.faq_kombardo_1_question))
        assertOnScreen(text(R.string.faq_kombardo_1_answer))
        // Leaves the answer and FAQ for the help dialog.
        activity.navController()!!.navigateUp()
        settle()
        assertScreen(R.id.helpFragmentDialog)

        // Contact: opening hours, and the call button dials customer service
        AppDriver.click(dialogView(R.id.contactButtonLayout))
        assertScreen(R.id.contactFragmentDialog)
        // getText may return styled text; toString compares only its characters.
        assertOnScreen(context.getText(R.string.contact_day1_kombardo).toString())
        AppDriver.click(dialogView(R.id.callButton))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel", call.data!!.scheme)
        // The dialled number is a tel URI with the +45 prefix.
        assertTrue(call.data.toString().startsWith("tel:+45"))
    }
}
