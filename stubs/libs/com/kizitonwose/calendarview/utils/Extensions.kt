/*
 * Stand-in for the unserved library CalendarView 1.x (com.github.kizitonwose:CalendarView): the one
 * helper the app uses.
 */
package com.kizitonwose.calendarview.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)
