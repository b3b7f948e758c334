/*
 * Caches waiting-time lists in memory per harbor and day, keyed by the harbor's string form joined
 * to the date. Callers store and read by date and harbor, and can drop days before today.
 */
package dk.telnerex.model

import dk.telnerex.extensions.toDate
import dk.telnerex.extensions.toFormat
import org.threeten.bp.LocalDate

class WaitingTimes {
    private var waitingTimeByDay: MutableMap<String, List<WaitingTime>> = mutableMapOf()
    private val dateKeyFormat = "yyyy-MM-dd"

    fun insert(date: LocalDate, harbor: Place, waitingTimes: List<WaitingTime>) {
        waitingTimeByDay[key(date, harbor)] = waitingTimes
    }

    fun get(date: LocalDate, harbor: Place): List<WaitingTime> =
        waitingTimeByDay[key(date, harbor)] ?: emptyList()

    /**
     * True even when an empty list was stored, which get cannot tell apart from a missing entry.
     */
    fun hasWaitingTime(date: LocalDate, harbor: Place): Boolean =
        waitingTimeByDay[key(date, harbor)] != null

    fun removeOldWaitingTimes(): Boolean {
        val now = LocalDate.now()
        var result = false
        // Iterate over a snapshot of the keys so entries can be removed safely
        waitingTimeByDay.keys.toList().forEach {
            // Parses the text after the last underscore, so underscores in the harbor's string
            // form do no harm; today's entries are kept.
            val date = it.split("_").last().toDate(dateKeyFormat)
            if (date.isBefore(now)) {
                waitingTimeByDay.remove(it)
                result = true
            }
        }

        return result
    }

    private fun key(date: LocalDate, harbor: Place): String =
        "${harbor}_${date.toFormat(dateKeyFormat)}"
}
