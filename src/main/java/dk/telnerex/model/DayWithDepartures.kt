/*
 * Groups the departures that belong to one calendar date.
 */
package dk.telnerex.model

import org.threeten.bp.LocalDate

data class DayWithDepartures(
    val date: LocalDate,
    val departures: List<Departure>
)
