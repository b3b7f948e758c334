/*
 * Builds the headline for a date: today and tomorrow get fixed strings with the formatted date
 * below, and other days show only the formatted date.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.R
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

data class DayHeadlineViewModel(val date: LocalDate) : BaseViewModel() {
  private val formatted = date.toFormat("EEEE d. MMMM yyyy").capitalize()
  /**
   * Today is read once when the model is built, so a model kept past midnight keeps its old
   * labels.
   */
  private val today = LocalDate.now()
  private val isToday = date == today
  private val isTomorrow = date == today.plusDays(1)
  val headline = when {
    isToday -> appCtx.getString(R.string.dayHeadlineCell_departuresToday)
    isTomorrow -> appCtx.getString(R.string.dayHeadlineCell_departuresTomorrow)
    else -> formatted
  }
  val dateFormatted = if (isToday || isTomorrow) formatted else null
}
