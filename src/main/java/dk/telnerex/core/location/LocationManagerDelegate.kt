/*
 * Receives the location that LocationManager determines for a single request.
 */
package dk.telnerex.core.location

import android.location.Location

interface LocationManagerDelegate {
    fun didDetermineLocation(location: Location)
}
