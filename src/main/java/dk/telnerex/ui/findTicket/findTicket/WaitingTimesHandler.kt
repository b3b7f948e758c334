/*
 * Provides waiting-time risk for departures in the EsbjergFanoe route group. ensureHasWaitingTimes
 * fills WaitingTimeRepository from WaitingTimeService, and getWaitingRisk reads that cache. Both
 * do nothing for any other current route group.
 */
package dk.telnerex.ui.findTicket.findTicket

import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.WaitingTimeRisk
import dk.telnerex.repositories.WaitingTimeRepository
import dk.telnerex.services.WaitingTimeService
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

object WaitingTimesHandler {

    /**
     * Returns early when data is already cached for this date and harbor; otherwise it fetches
     * asynchronously for Settings.currentStartLocation and stores any non-null result under the
     * given date and harbor.
     */
    fun ensureHasWaitingTimes(date: LocalDate, harbor: Place) {
        if (Settings.currentTicketsRouteGroup != RouteGroup.EsbjergFanoe) return
        if (WaitingTimeRepository.shared.hasWaitingTime(date, harbor)) return

        WaitingTimeService().waitingTime(Settings.currentStartLocation, date) {
            it?.let { WaitingTimeRepository.shared.add(date, harbor, it) }
        }
    }

    /**
     * Returns the risk of the first window on the departure's date whose range contains the
     * departure's time, falling back to HighRisk when none matches, including before any waiting
     * times are cached. For example, with a 10:00 to 11:00 window, a 10:30 departure matches and a
     * 09:59 departure does not.
     */
    fun getWaitingRisk(departureTime: LocalDateTime, harbor: Place): WaitingTimeRisk? {
        if (Settings.currentTicketsRouteGroup != RouteGroup.EsbjergFanoe) return null

        val departureLocalTime = departureTime.toLocalTime()
        return WaitingTimeRepository.shared.getWaitingTimesForDate(departureTime.toLocalDate(), harbor).firstOrNull {
            departureLocalTime < it.to.minusSeconds(1) && departureLocalTime >= it.from
        }?.waitingRisk ?: WaitingTimeRisk.HighRisk
    }
}
