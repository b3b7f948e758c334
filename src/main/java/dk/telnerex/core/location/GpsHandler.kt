package dk.telnerex.core.location

import android.content.Context
import android.content.IntentSender
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.milliseconds
import dk.telnerex.extensions.seconds
import dk.telnerex.ui.navigation.MainActivity

/**
 * Asks the user to turn on the gps when it
 * is turned off
 */
class GpsHandler(locationRequest: LocationRequest, mainActivity: MainActivity) {

    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(mainActivity)
    private val locationManager: android.location.LocationManager =
        mainActivity.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
    private val locationSettingsRequest: LocationSettingsRequest

    init {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        // Marks location as required, which changes how the resolution dialog is worded.
        builder.setAlwaysShow(true)
        locationSettingsRequest = builder.build()
    }

    /**
     * Evaluates whether the gps is enabled
     */
    fun isGpsEnabled() = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)

    /**
     * Ensures that the gps is turned on
     */
    fun ensureGpsIsTurnedOn(onGpsChangeListener: OnGpsChangeListener?) {
        when {
            // The settings check is skipped entirely when the GPS provider is already on.
            isGpsEnabled() -> onGpsChangeListener?.gpsStatus(true)
            else -> settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(MainActivity.shared!!) {
                    onGpsChangeListener?.gpsStatus(true)
                }
                .addOnFailureListener(MainActivity.shared!!) { exception ->
                    when ((exception as ApiException).statusCode) {
                        // The dialog's outcome arrives in MainActivity with request code 5466; the
                        // listener is not called from here in that case.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            // 5466 is the request code for the settings resolution
                            (exception as ResolvableApiException).startResolutionForResult(
                                MainActivity.shared!!,
                                5466
                            )
                        } catch (sendIntentException: IntentSender.SendIntentException) {
                            Logger.log("PendingIntent unable to execute request.")
                        }
                        // Logged, and the listener is told that the gps stays off.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            Logger.logCritical(CriticalLog("Location settings are inadequate, and cannot be fixed here. Fix in Settings."))
                            onGpsChangeListener?.gpsStatus(false)
                        }
                    }
                }
        }
    }

    /**
     * The listener that is called from outside the class
     * when the gps status changed
     */
    interface OnGpsChangeListener {
        fun gpsStatus(isGpsEnabled: Boolean)
    }

    /**
     * Creates gps handler with the specified parameter
     * in order to ensure that the gps is turned on
     */
    companion object {
        /**
         * Same request values as LocationManager uses: high accuracy, 5 s interval, 100 ms
         * fastest.
         */
        fun create(mainActivity: MainActivity): GpsHandler {
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 5.seconds()
                fastestInterval = 100.milliseconds()
            }

            return GpsHandler(
                locationRequest = locationRequest,
                mainActivity = mainActivity
            )
        }
    }
}
