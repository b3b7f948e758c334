/*
 * Caches departures for one search at a time as a single DepartureContext, a search being route
 * group, start place, passengers, transportation, existing reservation number, commuter agreement
 * id, return flag, agreement card number and current outward departure id. add() and get() pass
 * all of these to isSameContext, which pairs them with the stored values for
 * DepartureUpdateHandler.shared. On a match add() appends days and get() returns the gap-free
 * list; on a mismatch add() replaces the whole context and get() returns an empty list.
 */
package dk.telnerex.repositories

import dk.telnerex.model.DayWithDepartures
import dk.telnerex.model.Departure
import dk.telnerex.model.DepartureContext
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Transportation
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.helpers.CacheObjectRepository
import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateHandler

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class DepartureRepository private constructor() : CacheObjectRepository<DepartureContext>() {
    /**
     * Synchronized so concurrent adds on the shared instance run one after another; get() only
     * finds these days when called with the same search arguments.
     */
    @Synchronized
    fun add(departures: List<Departure>,
            date: LocalDate,
            routeGroup: RouteGroup,
            from: Place,
            passengers: Passengers,
            transportation: Transportation,
            existingReservationNumber: String?,
            commuterAgreementId: String?,
            isReturnDeparture: Boolean,
            agreementCardNumber: String?,
            currentOutwardExitDepartureId: String?) {
        // Appends to the deepCopy() of the stored context and saves it back; the DepartureContext
        // constructor takes departures and date before currentOutwardExitDepartureId, an order
        // that differs from add().
        val departureContext = get()?.deepCopy()
        if(departureContext != null && isSameContext(departureContext, routeGroup, from, passengers, transportation, existingReservationNumber, commuterAgreementId, isReturnDeparture, agreementCardNumber, currentOutwardExitDepartureId)) {
            departureContext.addDepartures(departures, date)
            save(departureContext)
        } else save(DepartureContext(routeGroup, from, passengers, transportation, existingReservationNumber, commuterAgreementId, isReturnDeparture, agreementCardNumber, departures, date, currentOutwardExitDepartureId))
    }

    fun get(routeGroup: RouteGroup,
            from: Place,
            passengers: Passengers,
            transportation: Transportation,
            existingReservationNumber: String?,
            commuterAgreementId: String?,
            isReturnDeparture: Boolean,
            agreementCardNumber: String?,
            currentOutwardExitDepartureId: String?): List<DayWithDepartures> {
        val departureContext = get()
        if (departureContext!= null && isSameContext (departureContext, routeGroup, from, passengers, transportation, existingReservationNumber, commuterAgreementId, isReturnDeparture, agreementCardNumber, currentOutwardExitDepartureId)) {
            // Built lazily on the first matching read after departures exist; with no departures
            // the empty list is returned.
            if (departureContext.departuresWithoutGaps.isEmpty() && departureContext.departures.isNotEmpty()) departureContext.buildDeparturesWithoutGaps()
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

    fun dataExpirationTime(): LocalDateTime? {
        val departureContext = get() ?: return null
        // Null when nothing is stored, otherwise createdTime plus
        // Constants.Data.departuresExpirationTime.
        return departureContext.createdTime.plus(Constants.Data.departuresExpirationTime)
    }

    private fun isSameContext(existingContext: DepartureContext,
                              routeGroup: RouteGroup,
                              from: Place,
                              passengers: Passengers,
                              transportation: Transportation,
                              existingReservationNumber: String?,
                              commuterAgreementId: String?,
                              isReturnDeparture: Boolean,
                              agreementCardNumber: String?,
                              currentOutwardExitDepartureId: String?
    ): Boolean {
        // Values go to the handler as stored-then-requested pairs in a fixed order; a new search
        // field needs this call, both callers and the constructor extended together.
        return DepartureUpdateHandler.shared.isSameContext(
            existingContext.routeGroup,
            routeGroup,
            existingContext.startLocation,
            from,
            existingContext.passengers,
            passengers,
            existingContext.transportation,
            transportation,
            existingContext.existingReservationNumber,
            existingReservationNumber,
            existingContext.commuterAgreementId,
            commuterAgreementId,
            existingContext.isReturnDeparture,
            isReturnDeparture,
            existingContext.agreementCardNumber,
            agreementCardNumber,
            existingContext.currentOutwardExitDepartureId,
            currentOutwardExitDepartureId
        )
    }

    companion object {
        val shared: DepartureRepository = DepartureRepository()
    }
}
