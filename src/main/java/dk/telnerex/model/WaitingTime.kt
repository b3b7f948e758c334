/*
 * Pairs one day's time window with its waiting risk level.
 */
package dk.telnerex.model

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

data class WaitingTime(
    val date: LocalDate,
    val from: LocalTime,
    val to: LocalTime,
    val waitingRisk: WaitingTimeRisk
)
