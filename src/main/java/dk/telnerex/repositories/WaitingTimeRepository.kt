/*
 * Keeps a single WaitingTimes object in waitingtimes.json through BaseObjectRepository, and reads
 * and extends it by date and harbor. Every public method runs under the repository lock, and the
 * startup cleanup takes the same lock, so a prune-and-save cannot interleave with add.
 */
package dk.telnerex.repositories

import dk.telnerex.extensions.runOnBackgroundThread
import dk.telnerex.model.Place
import dk.telnerex.model.WaitingTime
import dk.telnerex.model.WaitingTimes
import dk.telnerex.repositories.helpers.BaseObjectRepository
import org.threeten.bp.LocalDate

class WaitingTimeRepository private constructor() : BaseObjectRepository<WaitingTimes>(
    fileName = "waitingtimes.json",
    type = WaitingTimes::class.java
) {
    companion object {
        val shared = WaitingTimeRepository()
    }

    init {
        // The cleanup writes the object back only when removeOldWaitingTimes returns true, so an
        // unchanged file is not rewritten.
        runOnBackgroundThread {
            synchronized(this@WaitingTimeRepository) {
                getItem()?.apply {
                    if (removeOldWaitingTimes()) {
                        this@WaitingTimeRepository.saveItem(this)
                    }
                }
            }
        }
    }

    @Synchronized
    fun add(date: LocalDate, harbor: Place, newWaitingTimes: List<WaitingTime>) {
        val wt = getItem() ?: WaitingTimes()
        wt.insert(date, harbor, newWaitingTimes)
        this.saveItem(wt)
    }

    @Synchronized
    fun getWaitingTimesForDate(date: LocalDate, harbor: Place) =
        getItem()?.get(date, harbor) ?: listOf()

    @Synchronized
    fun hasWaitingTime(date: LocalDate, harbor: Place) = getItem()?.hasWaitingTime(date, harbor) == true
}
