/*
 * Delivers one device location per request to a LocationManagerDelegate, using the fused location
 * provider and a two-minute cache. getLocation first tries the provider's last known location. If
 * that is missing or older than five seconds, it subscribes to high-accuracy updates and
 * unsubscribes after the first fresh fix. onLocationResponse refreshes the cache, notifies the
 * stored delegate and clears it.
 */
package dk.telnerex.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.SystemClock
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import dk.telnerex.extensions.milliseconds
import dk.telnerex.extensions.millisecondsAsNano
import dk.telnerex.extensions.seconds
import dk.telnerex.ui.navigation.MainActivity
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

@SuppressLint("MissingPermission")
class LocationManager(mainActivity: MainActivity) {

    /**
     * Receiver of the pending request. A newer getLocation call replaces it, so the earlier caller
     * is never notified.
     */
    var delegate: LocationManagerDelegate? = null
    private val gpsHandler = GpsHandler.create(
        mainActivity = mainActivity
    )

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    var onGpsChangeListener: GpsHandler.OnGpsChangeListener? = null

    /**
     * Caching
     */
    private var cachedLocation: Location? = null
    /**
     * Time the fix was received here, not the fix's own timestamp.
     */
    private var cachedTimestamp: LocalDateTime? = null

    init {
        // Needs MainActivity.shared to be non-null when the manager is constructed.
        initLocationRequests()
    }

    /**
     * Evaluates whether the user has granted permission
     * to use the device's location and the gps
     * is enabled
     */
    fun isAuthorized(): Boolean {
        val permissionAccessFineLocation =
            ActivityCompat.checkSelfPermission(
                appCtx,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        val permissionAccessCoarseLocation =
            ActivityCompat.checkSelfPermission(
                appCtx,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        // All three checks must pass, including both fine and coarse permission.
        return permissionAccessFineLocation && permissionAccessCoarseLocation && gpsHandler.isGpsEnabled()
    }

    /**
     * Shows dialog if the GPS is not turned on
     */
    fun showDialogIfNotGpsIsTurnedOn(onGpsChangeListener: GpsHandler.OnGpsChangeListener) {
        this.onGpsChangeListener = onGpsChangeListener
        gpsHandler.ensureGpsIsTurnedOn(onGpsChangeListener)
    }

    private fun initLocationRequests() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.shared!!)
        locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 5.seconds()
            fastestInterval = 100.milliseconds()
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult == null) {
                    return
                }

                val lastLocation = locationResult.lastLocation
                if (isValidLocation(lastLocation)) {
                    onLocationResponse(lastLocation!!)
                    // Unsubscribing after the first valid fix keeps the updates one-shot for each
                    // request.
                    fusedLocationClient.removeLocationUpdates(locationCallback)
                }
            }
        }
    }

    /**
     * Gets the cached location if it is less than two minutes
     * old, otherwise requests the location
     */
    fun getLocationWithCache(delegate: LocationManagerDelegate) {
        // A null timestamp forces a request. If cached at 10:00, a call at 10:01:30 uses the
        // cache, while one at 10:02:30 requests a new location.
        if (cachedLocation == null || cachedTimestamp?.isAfter(LocalDateTime.now().minusMinutes(2)) != true
        ) {
            getLocation(delegate)
        } else {
            delegate.didDetermineLocation(cachedLocation!!)
        }
    }

    /**
     * Gets location
     */
    fun getLocation(delegate: LocationManagerDelegate) {
        // Returns without ever calling the delegate.
        if (MainActivity.shared == null) {
            return
        }

        // Stored before the asynchronous lookup so that onLocationResponse can reach it later.
        this.delegate = delegate
        fusedLocationClient.lastLocation.addOnSuccessListener(MainActivity.shared!!) { location ->
            when {
                // Otherwise updates arrive every 5 s (fastest every 100 ms) until the callback
                // sees a valid fix.
                isValidLocation(location) -> this.onLocationResponse(location)
                else -> fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    null
                )
            }
        }
    }

    private fun onLocationResponse(location: Location) {
        cachedLocation = location
        cachedTimestamp = LocalDateTime.now()
        delegate?.didDetermineLocation(location)
        // Cleared so that a later result does not notify the same caller again.
        delegate = null
    }

    private fun isValidLocation(location: Location?) = when {
        location == null -> false
        // Age is measured on the monotonic since-boot clock, unaffected by wall-clock changes. For
        // example, a 3 s old fix passes and a 7 s old fix fails.
        SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos < 5.seconds().millisecondsAsNano() -> true
        else -> false
    }
}
