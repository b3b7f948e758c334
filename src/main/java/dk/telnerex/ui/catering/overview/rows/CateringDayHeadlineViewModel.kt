/*
 * Computes a day header's text once, when the view model is constructed, from its date.
 */
package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.R
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

data class CateringDayHeadlineViewModel(val date: LocalDate) : BaseViewModel() {
  val headline: String = run {
    // Starts as the full weekday and date with the first letter capitalized. It is replaced by the
    // today or tomorrow string when date equals the device's current date or one day later.
    // Because this is checked only at construction, a headline built before midnight keeps its old
    // wording.
    var headline = date.toFormat("EEEE d. MMMM yyyy").capitalize()
    val now: LocalDate = LocalDate.now()
    val isToday = date == now
    val isTomorrow = date == now.plusDays(1)
    if (isToday) {
      headline = appCtx.getString(R.string.dayHeadlineCell_departuresToday)
    } else if (isTomorrow) {
      headline = appCtx.getString(R.string.dayHeadlineCell_departuresTomorrow)
    }
    headline
  }
}
