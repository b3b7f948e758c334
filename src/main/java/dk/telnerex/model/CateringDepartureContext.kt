/*
 * Keeps loaded departures grouped per day and sorted by date for one route group and start
 * location. Each addDepartures call adds a day, re-sorts and rebuilds departuresWithoutGaps, the
 * run of consecutive days from the handler's current start date.
 */
package dk.telnerex.model

import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateHandler

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

data class CateringDepartureContext(
    val routeGroup: RouteGroup,
    val startLocation: Place,
    val createdTime: LocalDateTime,
    val departures: MutableList<DayWithDepartures>
) {
    /**
     * Builds a context from a single day; createdTime falls back to now when the departure list is
     * empty.
     */
    constructor(
        routeGroup: RouteGroup,
        startLocation: Place,
        departures: List<Departure>,
        date: LocalDate
    ) : this(
        routeGroup,
        startLocation,
        departures.firstOrNull()?.lastUpdatedTime ?: LocalDateTime.now(),
        mutableListOf(DayWithDepartures(date, departures))
    )

    var departuresWithoutGaps: List<DayWithDepartures> = emptyList()
        private set

    fun deepCopy() : CateringDepartureContext {
        // Only the list is new; the day entries are shared, and departuresWithoutGaps in the copy
        // starts empty until rebuilt.
        return this.copy(
            departures = ArrayList<DayWithDepartures>().apply { addAll(departures) }
        )
    }

    fun addDepartures(departures: List<Departure>, date: LocalDate) {
        val dwd = DayWithDepartures(date, departures)
        this.departures.add(dwd)
        if (this.departures.size > 1) this.departures.sortBy { it.date }

        // while we're at it, lets also build the gapless array
        buildDeparturesWithoutGaps()
    }

    @Synchronized
    fun buildDeparturesWithoutGaps() {
        val startDate = DepartureUpdateHandler.shared.currentStartDate()
        var previousDeparture: LocalDate? = null
        val list = mutableListOf<DayWithDepartures>()
        // Collect consecutive days from the start date until the first gap
        for (dayWithDepartures in departures) {
            // The first day must be the start date and each later one the next calendar day: start
            // 10th with days 10, 11, 13 keeps 10 and 11; a repeated date also stops.
            val hasGap =
                if (previousDeparture != null) !(previousDeparture!!.isEqual(dayWithDepartures.date.minusDays(1)))
                else !startDate.isEqual(dayWithDepartures.date)
            previousDeparture = dayWithDepartures.date
            if (!hasGap) {
                list.add(dayWithDepartures)
            } else {
                break
            }
        }
        departuresWithoutGaps = list.toList()
    }
}
