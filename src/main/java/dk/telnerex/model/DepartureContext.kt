/*
 * Keeps the departures loaded for a route search, one DayWithDepartures per date, together with
 * the search parameters. addDepartures appends a day, keeps the days sorted by date and rebuilds
 * departuresWithoutGaps. That list is the leading run of consecutive days that starts at the
 * current start date of the shared DepartureUpdateHandler.
 */
package dk.telnerex.model

import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateHandler
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

data class DepartureContext(
    val routeGroup: RouteGroup,
    val startLocation: Place,
    val passengers: Passengers,
    val transportation: Transportation,
    val existingReservationNumber: String?,
    val commuterAgreementId: String?,
    val isReturnDeparture: Boolean,
    val createdTime:LocalDateTime,
    val agreementCardNumber: String?,
    val departures: MutableList<DayWithDepartures>,
    val currentOutwardExitDepartureId: String?
) {
    /**
     * Because it is declared in the body, this is left out of equals, hashCode and copy. It starts
     * empty in every new instance, copies included, until buildDeparturesWithoutGaps runs.
     */
    var departuresWithoutGaps: List<DayWithDepartures> = listOf()
        private set

    /**
     * Builds a context for a single day. createdTime is the first departure's lastUpdatedTime, or
     * the current time when the list is empty.
     */
    constructor(
        routeGroup: RouteGroup,
        startLocation: Place,
        passengers: Passengers,
        transportation: Transportation,
        existingReservationNumber: String?,
        commuterAgreementId: String?,
        isReturnDeparture: Boolean,
        agreementCardNumber: String?,
        departures: List<Departure>,
        date: LocalDate,
        currentOutwardExitDepartureId: String?,
    ) : this(routeGroup, startLocation, passengers, transportation, existingReservationNumber, commuterAgreementId, isReturnDeparture,departures.firstOrNull()?.lastUpdatedTime ?: LocalDateTime.now(), agreementCardNumber,
            mutableListOf(DayWithDepartures(date, departures)), currentOutwardExitDepartureId
    )

    /**
     * The copy gets its own list, so days added to one context don't show up in the other, but the
     * DayWithDepartures entries themselves are shared. The copy's departuresWithoutGaps stays
     * empty until it is rebuilt.
     */
    fun deepCopy(): DepartureContext {
        val departures = mutableListOf<DayWithDepartures>()
        departures.addAll(this.departures)
        return copy(
            departures = departures
        )
    }

    fun addDepartures(departures: List<Departure>, date: LocalDate) {
        val dailyDepartures = DayWithDepartures(date, departures)
        this.departures.add(dailyDepartures)
        if (this.departures.size > 1) {
            this.departures.sortBy { it.date }
        }
        buildDeparturesWithoutGaps()
    }

    /**
     * This is synchronized on the instance, so two rebuilds of the same context never run at once.
     */
    @Synchronized
    fun buildDeparturesWithoutGaps() {
        val currentStartDate = DepartureUpdateHandler.shared.currentStartDate()
        var lastDate: LocalDate? = null
        val updateList = mutableListOf<DayWithDepartures>()
        for (l in departures) {
            // The first day must equal the current start date, and each later day must be exactly
            // one day after the one before. The scan stops at the first day that fails. For
            // example, a start date of the 10th with days 10, 11 and 13 keeps 10 and 11. A
            // repeated date also stops the scan, and a first day other than the start date gives
            // an empty list.
            val validatedDate = if (lastDate != null) {
                val validDate = lastDate.isEqual(l.date.minusDays(1))
                lastDate = l.date
                validDate
            } else {
                lastDate = l.date
                currentStartDate.isEqual(l.date)
            }
            if (!validatedDate) {
                break
            }
            updateList.add(l)
        }

        departuresWithoutGaps = updateList.toList()
    }
}
