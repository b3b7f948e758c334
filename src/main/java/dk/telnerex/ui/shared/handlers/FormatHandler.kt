/*
 * Builds localized strings for trip times: either a ferry clock range or a travel duration in
 * hours and minutes, with unit words taken from app string resources.
 */
package dk.telnerex.ui.shared.handlers

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.extensions.toFormat
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

object FormatHandler {

    fun ferryTime(ferryDepartureTime: LocalDateTime?, ferryArrivalTime: LocalDateTime?, departureTime: LocalDateTime, arrivalTime: LocalDateTime): String {
        // On Kombardo, a missing ferry time is shown as "00:00"; elsewhere the ferry times are
        // ignored and the overall departure-to-arrival span is shown.
        return if (Environment.isKombardo()) {
            "${ferryDepartureTime?.toFormat("HH:mm") ?: "00:00"} - ${ferryArrivalTime?.toFormat("HH:mm") ?: "00:00"}"
        } else {
            val duration = Duration.between(departureTime, arrivalTime)
            durationFormat(duration)
        }
    }

    /**
     * For 90 minutes, hours is 1 and minutes is 30, giving "1 " + singular hour word + " 30 " +
     * short minutes word. A zero duration gives an empty string, and whole hours keep a trailing
     * space.
     */
    fun durationFormat(duration: Duration, minutesShortFormat: Boolean = true): String {
        val hours = duration.toHours()
        val minutes = duration.toMinutes() % 60

        val hoursText = if (hours == 0L)
            ""
        else
            "$hours ${appCtx.getString(if (hours > 1) R.string.bookingSummaryDetails_hours else R.string.bookingSummaryDetails_hour)} "

        val minutesText = if (minutes == 0L)
            ""
        else
            if (minutesShortFormat) {
                "$minutes ${appCtx.getString(R.string.bookingSummaryDetails_minutes_short)}"
            } else {
                "$minutes ${appCtx.getString(if (minutes > 1) R.string.bookingSummaryDetails_minutes else R.string.bookingSummaryDetails_minute)}"
            }

        return "$hoursText$minutesText"
    }
}
