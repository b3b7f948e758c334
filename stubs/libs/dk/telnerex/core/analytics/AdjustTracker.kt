/*
 * Stand-in for the app's hand-off to the unserved Adjust SDK (com.adjust.sdk): ad services are not
 * rebuilt here, so this only records what the app hands over (setup, first open, purchases).
 */
package dk.telnerex.core.analytics

import android.content.Context
import android.util.Log

object AdjustTracker {

    /** One recorded hand-off: its name and, for a purchase, the revenue. */
    data class Event(val name: String, val revenue: Double? = null)

    /** Stand-in only: what was handed over, oldest first. */
    val events: MutableList<Event> = java.util.Collections.synchronizedList(mutableListOf())

    fun setup(context: Context) = record(Event("setup"))

    fun firstOpen() = record(Event("first_open"))

    fun purchase(revenue: Double) = record(Event("purchase", revenue))

    private fun record(event: Event) {
        events.add(event)
        Log.d("AdjustTracker", event.toString())
    }
}
