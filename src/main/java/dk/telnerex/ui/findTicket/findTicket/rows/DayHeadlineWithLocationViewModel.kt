/*
 * Carries the data for a day-headline row and builds its headline text once, at construction, from
 * the date and today's date.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.R
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Place
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

data class DayHeadlineWithLocationViewModel(
    val date: LocalDate,
    val hasLocationPermission: Boolean,
    val showRouteGuide: Boolean,
    val harbor: Place,
    val showPreHeader: Boolean
) : BaseViewModel() {

    val headline: String

    init {
        // By default the headline is the capitalized weekday date. For today or tomorrow it
        // becomes a localized departures label plus the short date without the weekday. "Today" is
        // taken from LocalDate.now() when the model is built, so the label does not change
        // afterwards.
        var dateFormat = date.toFormat("EEEE d. MMMM yyyy").capitalize()
        val shortDate = date.toFormat("d. MMMM yyyy").capitalize()
        val today = LocalDate.now()
        val isToday = date == today
        val isTomorrow = date == today.plusDays(1)
        if (isToday) {
            dateFormat = appCtx.getString(R.string.dayHeadlineCell_departuresToday) + ", $shortDate"
        } else if (isTomorrow) {
            dateFormat = appCtx.getString(R.string.dayHeadlineCell_departuresTomorrow) + ", $shortDate"
        }
        headline = dateFormat
    }
}
