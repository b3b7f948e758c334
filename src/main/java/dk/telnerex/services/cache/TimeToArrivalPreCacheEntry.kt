/*
 * Pairs a start and destination with a semaphore that starts with zero permits, so any acquire on
 * it blocks until something releases a permit.
 */
package dk.telnerex.services.cache

import android.location.Location
import java.util.concurrent.Semaphore

data class TimeToArrivalPreCacheEntry(
    val start: Location,
    val destination: Location,
    val cacheAvailableLock: Semaphore = Semaphore(0)
) {
    /**
     * Coordinates are compared exactly with no age limit, so only identical latitude and longitude
     * on both points match.
     */
    fun isMatching(start: Location, destination: Location): Boolean {
        return this.start.latitude == start.latitude &&
            this.start.longitude == start.longitude &&
            this.destination.latitude == destination.latitude &&
            this.destination.longitude == destination.longitude
    }
}
