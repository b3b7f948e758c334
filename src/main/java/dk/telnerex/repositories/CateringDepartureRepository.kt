/*
 * Caches the departures of one route group and start place at a time as a single
 * CateringDepartureContext. add() extends the stored context when
 * CateringDepartureUpdateHandler.shared judges it the same search, and otherwise replaces it, so
 * only one context is ever held. get() returns the gap-free day list only for a matching search,
 * and dataExpirationTime() says when the stored data expires.
 */
package dk.telnerex.repositories

import dk.telnerex.model.CateringDepartureContext
import dk.telnerex.model.DayWithDepartures
import dk.telnerex.model.Departure
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.helpers.CacheObjectRepository
import dk.telnerex.ui.catering.overview.CateringDepartureUpdateHandler

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class CateringDepartureRepository private constructor() : CacheObjectRepository<CateringDepartureContext>() {

    /**
     * Synchronized so two concurrent adds on the shared instance cannot both read the old context
     * and lose each other's departures.
     */
    @Synchronized
    fun add(departures: List<Departure>, date: LocalDate, routeGroup: RouteGroup, from: Place) {
        // Appends to the deepCopy() of the stored context and saves it back; when the handler
        // reports a different search, the new context replaces all earlier days.
        val departureContext = get()?.deepCopy()
        if(departureContext != null && isSameContext(departureContext, routeGroup, from)) {
            departureContext.addDepartures(departures, date)
            save(departureContext)
        } else save(CateringDepartureContext(routeGroup, from, departures, date))
    }

    fun get(routeGroup: RouteGroup, from: Place): List<DayWithDepartures> {
        val departureContext = get()
        if (departureContext!= null && isSameContext(departureContext, routeGroup, from)) {
            // The gap-free list is built lazily on the first matching read after departures exist;
            // with no departures it stays empty and that empty list is returned.
            if (departureContext.departuresWithoutGaps.isEmpty() && departureContext.departures.isNotEmpty())
                departureContext.buildDeparturesWithoutGaps()
            return departureContext.departuresWithoutGaps
        }

        return listOf()
    }

    fun clear() {
        save(null)
    }

    fun isEmpty(): Boolean {
        return get() == null
    }

    /**
     * Null when nothing is stored, otherwise createdTime plus
     * Constants.Data.departuresExpirationTime.
     */
    fun dataExpirationTime(): LocalDateTime? {
        val departureContext = get() ?: return null
        return departureContext.createdTime.plus(Constants.Data.departuresExpirationTime)
    }

    private fun isSameContext(
        existingContext: CateringDepartureContext,
        routeGroup: RouteGroup,
        from: Place,
    ): Boolean {
        return CateringDepartureUpdateHandler.shared.isSameContext(
            existingContext.routeGroup, routeGroup,
            existingContext.startLocation, from
        )
    }

    companion object {
        val shared: CateringDepartureRepository = CateringDepartureRepository()
    }
}
