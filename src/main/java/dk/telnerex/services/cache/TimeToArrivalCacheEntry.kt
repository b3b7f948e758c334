package dk.telnerex.services.cache

import android.location.Location
import org.threeten.bp.LocalDateTime

/**
 * Age is measured from this timestamp, which defaults to construction time.
 */
data class TimeToArrivalCacheEntry(
    val seconds: Int,
    val start: Location,
    val destination: Location,
    val timestamp: LocalDateTime = LocalDateTime.now()
) {
    // Matches the same start and destination, and only while the entry is less than two minutes old
    fun isMatching(start: Location, destination: Location): Boolean {
        // Coordinates must be exactly equal, so any movement, however small, misses.
        return this.start.latitude == start.latitude &&
                this.start.longitude == start.longitude &&
                this.destination.latitude == destination.latitude &&
                this.destination.longitude == destination.longitude &&
                timestamp.isAfter(LocalDateTime.now().minusMinutes(2))
    }
}
