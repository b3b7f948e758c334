/*
 * Loads catering departures for the current route group and start location on a background thread
 * and fills the shared repository with them. reloadDepartures clears the repository and starts
 * again from the current start date. ensureDepartures first checks whether the context changed
 * since loading began. loadDepartures fetches one date, and its callback stores the result and
 * notifies delegates on the main thread.
 */
package dk.telnerex.ui.catering.overview

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Departure
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.repositories.CateringDepartureRepository
import dk.telnerex.services.ScheduleService
import dk.telnerex.ui.findTicket.findTicket.WaitingTimesHandler
import dk.telnerex.ui.shared.handlers.BaseDepartureUpdateHandler
import org.threeten.bp.LocalDate

class CateringDepartureUpdateHandler private constructor() : BaseDepartureUpdateHandler() {
    override fun reloadDepartures() {
        ensureOnBackgroundThread {
            CateringDepartureRepository.shared.clear()
            startedLoadingUntilDate = null
            ensureDepartures(currentStartDate())
        }
    }

    override fun ensureDepartures(date: LocalDate) {
        ensureOnBackgroundThread {
            // Locked so that checking the context and resetting the loading fields happen as one
            // step for concurrent callers on this shared instance.
            synchronized(this) {
                if (!isSameContext()) {
                    startedLoadingUntilDate = null
                    startedLoadingForRouteGroup = Settings.currentTicketsRouteGroup
                    startedLoadingForStartLocation = Settings.currentStartLocation
                    // After a context change, only a request for the start date goes on. Any other
                    // date triggers a full reload, which clears the stored departures and begins
                    // again from the start date.
                    if (date != currentStartDate()) {
                        reloadDepartures()
                        return@ensureOnBackgroundThread
                    }
                }
                ensureDeparturesBase(date)
            }
        }
    }


    override fun loadDepartures(date: LocalDate) {
        val routeGroup = Settings.currentTicketsRouteGroup
        val startLocation = Settings.currentStartLocation
        val passengers = Passengers(1, 0, 0)
        // With no transportation nothing is loaded; only Telnerex route groups treat this as
        // critical.
        val transportation = Transportation.getTransportations(routeGroup).firstOrNull() ?: run {
            if (routeGroup.isTelnerex) {
                Logger.logCriticalThenFatalError(CriticalLog("transportation is nil"))
            }
            return
        }
        // Captured so the callback can drop its result if the start date moved meanwhile. In the
        // next step, with the until-date at day 10, loading day 11 moves it to day 11, while
        // loading day 13 leaves it at day 10.
        val startDate = currentStartDate()

        // Keep the earlier loading date unless none is set or this date directly follows it
        startedLoadingUntilDate = date.takeUnless { startedLoadingUntilDate?.let { !it.isEqual(date.minusDays(1)) } == true }
            ?: startedLoadingUntilDate

        WaitingTimesHandler.ensureHasWaitingTimes(date, startLocation)

        ScheduleService().departures(
            routeGroup, startLocation, date, passengers, transportation, includeRoutesUnderway = true
        ) { departures: List<Departure>? ->
            if (!isSameContext(routeGroup, startLocation)
                || startDate != currentStartDate()
            ) {
                // A result for a route group, start location or start date that is no longer
                // current is dropped without being stored.
                return@departures
            }

            // A null result adds nothing and notifies no delegate.
            departures?.run {
                CateringDepartureRepository.shared.add(
                    this, date, routeGroup, startLocation
                )

                ensureOnMainThread {
                    // Delegates whose weak reference has been cleared are skipped.
                    delegateWeakReferenceList.forEach { it.get()?.departuresUpdated() }
                }
            }
        }
    }

    override fun isSameContext() = isSameContext(startedLoadingForRouteGroup, startedLoadingForStartLocation)

    private fun isSameContext(startedLoadingForRouteGroup: RouteGroup?, startedLoadingForStartLocation: Place?) =
        isSameContext(startedLoadingForRouteGroup, Settings.currentTicketsRouteGroup, startedLoadingForStartLocation, Settings.currentStartLocation)

    fun isSameContext(sourceRoute: RouteGroup?, targetRoute: RouteGroup, sourceStartLocation: Place?, targetStartLocation: Place): Boolean {
        // Uses identity comparison, so an equal but distinct RouteGroup or Place object counts as
        // a different context.
        return sourceRoute === targetRoute && sourceStartLocation === targetStartLocation
    }

    companion object {
        val shared = CateringDepartureUpdateHandler()
    }
}
