/*
 * Stand-in for the unserved library CalendarView 1.x (com.github.kizitonwose:CalendarView): the
 * day and month values its grid hands to the app, written from the app's calls only.
 */
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/** Which month a cell's date belongs to, relative to the month shown. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

/** The month that has scrolled into view. */
class CalendarMonth(val yearMonth: YearMonth)
