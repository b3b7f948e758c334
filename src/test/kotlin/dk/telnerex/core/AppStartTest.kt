package dk.telnerex.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.App
import dk.telnerex.TestServer
import dk.telnerex.core.analytics.AdjustTracker
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.facebook.FacebookHandler
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.support.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import java.util.concurrent.TimeUnit

/**
 * App.onCreate as the process runs it: analytics and the ad hand-offs are set up, the data is
 * migrated, push registers with OneSignal, the expiration handler fires on time and the
 * activity listener follows the activity in front.
 */
@RunWith(AppTestRunner::class)
class AppStartTest {

    @Before
    fun startServer() {
        TestServer.start()
    }

    @Test
    fun startRunsThroughAnalyticsPushMigrationAndExpiration() {
        ApplicationProvider.getApplicationContext<App>()

        // Analytics and the ad services
        AnalyticsTracker.trackScreen(Screens.FindTicket)
        assertEquals("screen_view", AnalyticsTracker.firebaseAnalytics.loggedEvents.last().first)
        assertTrue(AdjustTracker.events.any { it.name == "setup" })
        assertTrue(FacebookHandler.events.any { it.name == "setup" })

        // Migration: a first run has no data of its own and is moved to the latest version
        assertEquals(11, Settings.currentDataVersion)

        // Push: OneSignal registers after start and PushHandler keeps the player id it reports
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(Settings.oneSignalPlayerId)

        // Expiration: departures loaded now expire after departuresExpirationTime
        var expired = 0
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    expired++
                }
            },
            IntentFilter("DeparturesOrReservationExpired")
        )
        DepartureRepository.shared.add(
            emptyList(), LocalDate.now(), Settings.currentTicketsRouteGroup, Settings.currentStartLocation,
            Settings.currentPassengers, Settings.currentTransportation, null, null, false, null, null
        )
        App.departuresOrReservationExpirationHandler.resetExpirationTimer()
        assertEquals(
            DepartureRepository.shared.dataExpirationTime(),
            App.departuresOrReservationExpirationHandler.expirationTime
        )
        shadowOf(Looper.getMainLooper()).idleFor(Constants.Data.departuresExpirationTime.toMinutes() - 1, TimeUnit.MINUTES)
        assertEquals(0, expired)
        val eventsBefore = AnalyticsTracker.firebaseAnalytics.loggedEvents.size
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES)
        assertEquals(1, expired)
        // Receivers left by screens of earlier tests may log after it; the timeout comes first.
        assertEquals("booking_timed_out", AnalyticsTracker.firebaseAnalytics.loggedEvents[eventsBefore].first)

        // The activity in front
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(activity.get(), App.activeActivity)
        activity.pause()
        assertNull(App.activeActivity)
    }
}
