/*
 * Stand-in for the unserved library CalendarView 1.x (com.github.kizitonwose:CalendarView): how the
 * app binds its own day layout, written from the app's calls only.
 */
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

/** Holds one day cell's view (inflated from cv_dayViewResource); made once per cell. */
open class ViewContainer(val view: View)

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
