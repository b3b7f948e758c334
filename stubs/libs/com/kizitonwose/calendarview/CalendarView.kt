/*
 * Stand-in for the unserved library CalendarView 1.x (com.github.kizitonwose:CalendarView), written
 * from DateSelectorDialogFragment's and DatePickerFragment's calls only.
 *
 * A month grid: one month at a time between setup()'s start and end month, weeks starting on the
 * given day, square cells (a seventh of the width). Each cell is the layout named by
 * `app:cv_dayViewResource` (required), given one ViewContainer by the DayBinder and bound for
 * every month shown. Months change with scrollToMonth/smoothScrollToMonth (months outside the
 * range are ignored, as in the library) or by swiping; monthScrollListener hears of each month
 * that comes into view (after the change, on the view's thread, once it is attached).
 * The attributes it reads (declared in src/main/res/values/attrs_calendarview.xml):
 * cv_dayViewResource; cv_monthHeaderResource (inflated once above the grid);
 * cv_orientation (horizontal|vertical: the swipe direction); cv_scrollMode (paged|continuous:
 * both page here); cv_inDateStyle (allMonths|firstMonth|none) and cv_outDateStyle
 * (endOfRow|endOfGrid|none): which neighbouring-month days show, and whether the grid always has
 * six rows.
 */
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth
import kotlin.math.abs

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var dayViewResource = 0
    private var vertical = false
    private var inDateStyle = 0 // allMonths, firstMonth, none
    private var outDateStyle = 0 // endOfRow, endOfGrid, none
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }
    private var cells: List<Pair<View, ViewContainer>> = emptyList()
    private var days: List<CalendarDay> = emptyList()
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var month: YearMonth? = null
    private var notifiedMonth: YearMonth? = null

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            cells = emptyList()
            render()
        }

    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
        set(value) {
            field = value
            notifyMonthLater()
        }

    private val swipes = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val along = if (vertical) velocityY else velocityX
            val across = if (vertical) velocityX else velocityY
            val shown = month ?: return false
            if (abs(along) < 2 * abs(across)) return false
            smoothScrollToMonth(if (along < 0) shown.plusMonths(1) else shown.minusMonths(1))
            return true
        }
    })

    init {
        orientation = VERTICAL
        var headerResource = 0
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            when (attrs!!.getAttributeName(i).substringAfter(':')) {
                "cv_dayViewResource" -> dayViewResource = attrs.getAttributeResourceValue(i, 0)
                "cv_monthHeaderResource" -> headerResource = attrs.getAttributeResourceValue(i, 0)
                "cv_orientation" -> vertical = attrs.getAttributeIntValue(i, 0) == 1
                "cv_inDateStyle" -> inDateStyle = attrs.getAttributeIntValue(i, 0)
                "cv_outDateStyle" -> outDateStyle = attrs.getAttributeIntValue(i, 0)
            }
        }
        check(dayViewResource != 0) { "No value set for `cv_dayViewResource` attribute." }
        if (headerResource != 0) LayoutInflater.from(context).inflate(headerResource, this, true)
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        month = startMonth
        render()
        notifyMonthLater()
    }

    fun scrollToMonth(month: YearMonth) = show(month, false)

    fun smoothScrollToMonth(month: YearMonth) = show(month, true)

    /** Binds again every shown cell that holds this day. */
    fun notifyDayChanged(day: CalendarDay) {
        days.forEachIndexed { i, shown -> if (shown == day) bind(i) }
    }

    private fun show(target: YearMonth, animate: Boolean) {
        val first = startMonth ?: return
        val last = endMonth ?: return
        val shown = month
        if (target < first || target > last || target == shown) return
        month = target
        render()
        if (animate && isLaidOut) {
            val sign = if (shown == null || target > shown) 1 else -1
            if (vertical) grid.translationY = sign * height / 4f else grid.translationX = sign * width / 4f
            grid.alpha = 0f
            grid.animate().translationX(0f).translationY(0f).alpha(1f).setDuration(200).start()
        }
        notifyMonthLater()
    }

    private fun notifyMonthLater() {
        post {
            val shown = month ?: return@post
            val listener = monthScrollListener ?: return@post
            if (shown != notifiedMonth) {
                notifiedMonth = shown
                listener(CalendarMonth(shown))
            }
        }
    }

    private fun render() {
        val shown = month ?: return
        val binder = dayBinder ?: return
        if (cells.isEmpty()) cells = makeCells(binder)
        val first = shown.atDay(1)
        val leading = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val rows = if (outDateStyle == 1) 6 else (leading + shown.lengthOfMonth() + 6) / 7
        val gridStart = first.minusDays(leading.toLong())
        days = List(rows * 7) { i ->
            val date = gridStart.plusDays(i.toLong())
            val owner = when {
                date < first -> DayOwner.PREVIOUS_MONTH
                date.month == shown.month -> DayOwner.THIS_MONTH
                else -> DayOwner.NEXT_MONTH
            }
            CalendarDay(date, owner)
        }
        for (row in 0 until grid.childCount) grid.getChildAt(row).visibility = if (row < rows) VISIBLE else GONE
        days.indices.forEach(::bind)
    }

    private fun bind(index: Int) {
        @Suppress("UNCHECKED_CAST")
        val binder = dayBinder as? DayBinder<ViewContainer> ?: return
        val (view, container) = cells.getOrNull(index) ?: return
        val day = days[index]
        val hidden = when (day.owner) {
            DayOwner.PREVIOUS_MONTH -> inDateStyle == 2 || (inDateStyle == 1 && month != startMonth)
            DayOwner.NEXT_MONTH -> outDateStyle == 2
            DayOwner.THIS_MONTH -> false
        }
        view.visibility = if (hidden) INVISIBLE else VISIBLE
        if (!hidden) binder.bind(container, day)
    }

    /** Six rows of seven cells, made once per binder; rows a month doesn't need are hidden. */
    private fun makeCells(binder: DayBinder<*>): List<Pair<View, ViewContainer>> {
        val inflater = LayoutInflater.from(context)
        grid.removeAllViews()
        return (0 until 6).flatMap {
            val row = LinearLayout(context)
            grid.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            (0 until 7).map {
                val view = inflater.inflate(dayViewResource, row, false)
                val params = view.layoutParams as? MarginLayoutParams
                row.addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
                    if (params != null) setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
                })
                view to binder.create(view)
            }
        }
    }

    /** Square cells: each row is as high as a seventh of the width. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            for (row in 0 until grid.childCount) grid.getChildAt(row).layoutParams.height = width / 7
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        swipes.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }
}
