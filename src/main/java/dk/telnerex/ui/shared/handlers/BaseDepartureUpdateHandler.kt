/*
 * Base for handlers that load departures one day at a time over a window of dates, and keep
 * delegates behind weak references. The public ensureDepartures switches to a background thread
 * and starts from currentStartDate. ensureDeparturesBase walks the window and calls the subclass's
 * loadDepartures only for days after startedLoadingUntilDate. The startedLoading fields are read
 * here but never assigned in this class.
 */
package dk.telnerex.ui.shared.handlers

import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.max
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateDelegate
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import java.lang.ref.WeakReference
import java.util.ArrayList

abstract class BaseDepartureUpdateHandler(internal val preLoadedDates: Int = 4) {
    /**
     * Entries whose delegate has been collected are not pruned and stay in the list.
     */
    var delegateWeakReferenceList: MutableList<WeakReference<DepartureUpdateDelegate>> = ArrayList()
        protected set
    protected var startedLoadingForStartLocation: Place? = null
    protected var startedLoadingForRouteGroup: RouteGroup? = null
    protected var startedLoadingUntilDate: LocalDate? = null

    private var loggingEnabled = true

    // Delegates

    fun addDelegate(delegate: DepartureUpdateDelegate) {
        delegateWeakReferenceList.add(WeakReference(delegate))
    }

    fun removeDelegate(delegate: DepartureUpdateDelegate) {
        // Removes every entry pointing to an equal delegate, so a delegate added twice is removed
        // twice.
        delegateWeakReferenceList.removeIf { it.get() == delegate }
    }

    // Loading data

    fun ensureDepartures() {
        ensureOnBackgroundThread {
            ensureDepartures(currentStartDate())
        }
    }

    abstract fun ensureDepartures(date: LocalDate)

    abstract fun reloadDepartures()

    internal fun ensureDeparturesBase(date: LocalDate) {
        // Scan each date from the given date for preLoadedDates days
        // If the given date lies after the loaded range, extend the range by that many days

        var dateToLoad = date

        // The window is inclusive: with preLoadedDates 4 and a date of 10 May, the days 10 to 14
        // May are checked, five days in all.
        var endDateToLoad = dateToLoad.plusDays(preLoadedDates.toLong())
        // Returns at once when even the window's last day is not after startedLoadingUntilDate.
        if (isAllReadyLoadingData(endDateToLoad)) {
            if (loggingEnabled) Logger.log("isAllReadyLoadingData for departures until ${endDateToLoad.toFormat("d MMMM yyyy")}")
            return
        }

        // The gap from the loaded end to the requested date widens the window. For example, loaded
        // until 10 May and asked for 13 May gives a gap of 3, so the end moves from 17 to 20 May.
        val extraDates = startedLoadingUntilDate?.let {
            ChronoUnit.DAYS.between(it, date)
        }
        if (extraDates != null && extraDates > 0) {
            endDateToLoad = endDateToLoad.plusDays(extraDates)
        }

        do {
            // Days already covered are skipped, so only the part beyond startedLoadingUntilDate is
            // loaded.
            if (!isAllReadyLoadingData(dateToLoad)) {
                if (loggingEnabled) Logger.log("Will load departures for ${dateToLoad.toFormat("d MMMM yyyy")}")
                loadDepartures(dateToLoad)
            }
            dateToLoad = dateToLoad.plusDays(1)
        } while (!dateToLoad.isAfter(endDateToLoad))
    }

    protected abstract fun loadDepartures(date: LocalDate)

    fun currentStartDate(): LocalDate {
        val outgoingDate = CheckoutContextRepository.shared.checkoutContext?.outgoingArrivalTime?.toLocalDate()
        val date = Settings.currentStartDate?.let { it.max(outgoingDate) }
        // When Settings.currentStartDate is null, the result falls back to the outgoing arrival
        // date, then to today.
        return date ?: outgoingDate ?: Settings.currentStartDate ?: LocalDate.now()
    }

    private fun isAllReadyLoadingData(date: LocalDate): Boolean {
        val untilDate = startedLoadingUntilDate
        // A null startedLoadingUntilDate means no date counts as loaded.
        return untilDate != null && !date.isAfter(untilDate)
    }

    protected abstract fun isSameContext(): Boolean
}
