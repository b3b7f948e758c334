/*
 * Serializable value describing one departure: its timetable id, departure and arrival times,
 * harbor names and ferry name.
 */
package dk.telnerex.model

import java.io.Serializable

import org.threeten.bp.LocalDateTime

data class CateringDeparture(
    val timetableId: String,
    val departureTime: LocalDateTime,
    val arrivalTime: LocalDateTime,
    val departureHarborName: String,
    val arrivalHarborName: String,
    val ferryName: String
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1L
    }
}
