package dk.telnerex.core.location

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import dk.telnerex.core.log.Logger

/**
 * Hands navigation over to Google Maps.
 */
object GoogleMapsService {

    private const val googleMapsPackage = "com.google.android.apps.maps"

    /**
     * Starts turn-by-turn navigation to the destination, a street address ("Færgevej 7A, 8000
     * Aarhus C") or a coordinate ("56.15,10.21"). Without the Google Maps app the route is opened
     * in whatever handles a Google Maps directions link (usually the browser).
     */
    fun startNavigation(destination: String, activity: Activity) {
        val navigationIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("google.navigation:q=${Uri.encode(destination)}")
        ).setPackage(googleMapsPackage)

        if (navigationIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(navigationIntent)
            return
        }

        val directionsIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${Uri.encode(destination)}")
        )
        try {
            activity.startActivity(directionsIntent)
        } catch (e: ActivityNotFoundException) {
            Logger.log("No app can show directions to $destination")
        }
    }
}
