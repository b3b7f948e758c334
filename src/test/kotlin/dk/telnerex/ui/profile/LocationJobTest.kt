package dk.telnerex.ui.profile

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.GoogleApiAvailability
import dk.telnerex.core.location.LocationManager
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import android.location.LocationManager as SystemLocationManager

/**
 * The fused location client can start; with location allowed, the driving times to both
 * harbours (from the routing stand-in) make the nearer harbour the start; "directions" hands the
 * harbour to the maps app.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LocationJobTest {

    @Before
    fun setUp() {
        ProfileSteps.resetLocalState()
        Settings.currentTicketsRouteGroup = RouteGroup.EsbjergFanoe
        Settings.currentStartLocation = Place.Esbjerg
    }

    /** The device's last fix, as the fused location provider would have handed it to LocationManager. */
    private fun deviceIsAt(manager: LocationManager, latitude: Double, longitude: Double) {
        val fix = Location(SystemLocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
        }
        LocationManager::class.java.getDeclaredField("cachedLocation").apply { isAccessible = true }.set(manager, fix)
        LocationManager::class.java.getDeclaredField("cachedTimestamp").apply { isAccessible = true }.set(manager, LocalDateTime.now())
    }

    @Test
    fun nearerHarbourBecomesTheStartAndDirectionsOpenMaps() {
        val activity = AppDriver.launch().get()
        assertEquals("findTicketFragment", AppDriver.currentDestinationName(activity))
        // The fused location client's manifest check passes (it throws without play-services' version meta-data)
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)

        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(SystemLocationManager::class.java)).setProviderEnabled(SystemLocationManager.GPS_PROVIDER, true)
        assertTrue(activity.locationManager.isAuthorized())

        // On the island of Fanø: the Fanø harbour is the nearer one
        deviceIsAt(activity.locationManager, 55.435, 8.40)
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("RouteChanged"))
        AppDriver.settle()
        assertEquals(Place.Fanoe, Settings.currentStartLocation)

        (AppDriver.currentFragment(activity) as FindTicketFragment).showDirectionsToHarbor()
        val maps = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertTrue(maps.dataString, maps.dataString!!.contains("maps"))
        assertTrue(maps.dataString, maps.dataString!!.contains(android.net.Uri.encode(Place.Fanoe.googleMapsLocation())))
    }
}
