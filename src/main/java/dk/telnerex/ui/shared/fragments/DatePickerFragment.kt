/*
 * Shows a calendar dialog for picking one date between a first allowed date and the current month,
 * and hands the chosen date back as a fragment result before navigating up. init reads the
 * navigation arguments, clamps the preselected date and sets the calendar's month range. It also
 * installs a day binder whose click handler sends the result. The calendar's month scroll listener
 * keeps currentMonth in step, and the arrow buttons scroll relative to it. A year picker is opened
 * through navigation, and its answer comes back on a fragment result listener that moves the
 * selected date to that year.
 */
package dk.telnerex.ui.shared.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.CustomCalendarDayBinding
import dk.telnerex.databinding.DialogDateSelectorBinding
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.Settings
import dk.telnerex.ui.shared.BaseDialogFragment
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.WeekFields
import splitties.init.appCtx
import java.util.Locale

class DatePickerFragment : BaseDialogFragment<DialogDateSelectorBinding>() {
    /**
     * Lower bound for selection: earlier days in the shown month are greyed out and ignore taps.
     * It also sets the calendar's first month and the year picker's first year.
     */
    private lateinit var firstAllowedDate: LocalDate
    /**
     * Date drawn as selected; it starts from the arguments, is raised to firstAllowedDate if
     * earlier, and is moved by the year picker.
     */
    private lateinit var currentSelectedDate: LocalDate
    /**
     * Month the calendar is on, written by updateMonthText; previousMonth and nextMonth step from
     * it.
     */
    private lateinit var currentMonth: YearMonth

    /**
     * Set by the first tap on the already selected day, so a second tap confirms it; nothing
     * clears it afterwards.
     */
    private var attemptedSelectingSameDate = false

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogDateSelectorBinding = DialogDateSelectorBinding::inflate

    override fun init() {
        // With no arguments the dialog closes and init returns early, leaving the lateinit fields
        // unset.
        val args: DatePickerFragmentArgs = DatePickerFragmentArgs.fromBundle(arguments ?: run {
            findNavController().navigateUp()
            return
        })

        firstAllowedDate = args.firstAllowedDate ?: LocalDate.now()

        binding.titleTextView.setText(args.title)

        // A preselected date is required; without one init throws instead of picking a default.
        currentSelectedDate = args.selectedDate ?: throw UninitializedPropertyAccessException("currentSelectedDate")
        // For example, a preselected 3rd with the 10th of the same month allowed first becomes the
        // 10th.
        if (currentSelectedDate.isBefore(firstAllowedDate)) {
            currentSelectedDate = firstAllowedDate
        }
        currentMonth = YearMonth.from(currentSelectedDate)

        // The range runs from the first allowed month to the current month, so later months cannot
        // be reached; weeks start on Monday.
        binding.calendarView.setup(endMonth = YearMonth.now(), firstDayOfWeek = DayOfWeek.MONDAY, startMonth = firstAllowedDate.yearMonth)
        binding.calendarView.scrollToMonth(currentMonth)


        binding.previousButton.setOnClickListener {
            previousMonth()
        }
        binding.nextButton.setOnClickListener {
            nextMonth()
        }
        binding.monthTextView.setOnClickListener {
            showYearPicker()
        }

        // Declared inside init so its click handler can read and change the fragment's selection
        // state.
        class DayViewContainer(view: View) : ViewContainer(view) {
            val bind = CustomCalendarDayBinding.bind(view)
            val textView = bind.calendarDayText
            val weekNumberTextView = bind.weekNumberTextView
            val layout = bind.calendarDayLayout
            lateinit var day: CalendarDay

            init {
                view.setOnClickListener {
                    // Days of other months shown in the grid scroll the calendar instead of
                    // selecting.
                    if (day.owner == DayOwner.THIS_MONTH) {
                        if (day.date.isBefore(firstAllowedDate)) {
                            return@setOnClickListener
                        }
                        // Selecting the already selected date only closes the picker on the second attempt
                        if (currentSelectedDate.isEqual(day.date) && !attemptedSelectingSameDate) {
                            attemptedSelectingSameDate = true
                        } else {
                            // The caller listens on this request key and reads the picked date
                            // under the result key.
                            setFragmentResult("SelectedDateRequestKey", bundleOf("SelectedDateResultKey" to day.date))
                            findNavController().navigateUp()
                        }
                    } else if (day.owner == DayOwner.NEXT_MONTH) {
                        nextMonth()
                    } else if (day.owner == DayOwner.PREVIOUS_MONTH) {
                        previousMonth()
                    }
                    // Rebinding the tapped day redraws its style.
                    binding.calendarView.notifyDayChanged(day)
                }
            }
        }

        //Setup date binder
        binding.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)

            // Called for each visible cell and reused containers, so the day is stored again and
            // every view property is set in both branches.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.textView
                val layout = container.layout

                textView.text = day.date.dayOfMonth.toString()

                // Show week numbers for Mondays
                if (day.date.dayOfWeek == DayOfWeek.MONDAY) {
                    container.weekNumberTextView.visibility = View.VISIBLE
                    // ISO week-of-week-based-year, so a Monday early in January can still show the
                    // last week number of the previous year.
                    container.weekNumberTextView.text = day.date.get(WeekFields.ISO.weekOfWeekBasedYear()).toString()
                } else {
                    container.weekNumberTextView.visibility = View.GONE
                }

                // Style date based on whether it's in the current month or not and whether it's selected or not
                if (day.owner == DayOwner.THIS_MONTH) {
                    if (currentSelectedDate == day.date) {
                        textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text_selected))
                        textView.setBackgroundResource(R.color.calendar_background_selected)
                        layout.setBackgroundResource(R.drawable.calendar_item_border)
                    } else if (day.date.isBefore(firstAllowedDate)) {
                        textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text_previous))
                        textView.setBackgroundResource(R.color.calendar_background_not_this_month)
                        layout.background = null
                    } else {
                        textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text))
                        textView.setBackgroundResource(R.color.calendar_background)
                        layout.setBackgroundResource(R.drawable.calendar_item_border)
                    }
                } else  {
                    textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text_not_this_month))
                    textView.setBackgroundResource(R.color.calendar_background_not_this_month)
                    layout.background = null
                }
            }
        }

        // Fires after both scrollToMonth and smooth scrolls, so this is where currentMonth follows
        // the visible month.
        binding.calendarView.monthScrollListener = { calendarMonth ->
            updateMonthText(calendarMonth.yearMonth)
        }

        setupFragmentResultListeners()

        // Lets the caller open straight onto year selection.
        if (args.showYearSelectorFirst) {
            showYearPicker()
        }

        // Records the screen view together with whether a return departure is being created.
        AnalyticsTracker.trackScreen(Screens.DateSelector, Settings.isCreatingReturnDeparture)
    }

    /**
     * The step is taken from currentMonth; the calendar's own range limits how far it can go.
     */
    fun previousMonth() {
        binding.calendarView.smoothScrollToMonth(currentMonth.minusMonths(1))
    }

    fun nextMonth() {
        binding.calendarView.smoothScrollToMonth(currentMonth.plusMonths(1))
    }

    private fun updateMonthText(yearMonth: YearMonth) {
        currentMonth = yearMonth
        binding.monthTextView.text = buildString {
            // Capitalize the first letter of the month name
            append(yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            })
            append(' ')
            append(yearMonth.year)
        }

        // At the first allowed month only the left arrow's image changes to its disabled version.
        val enabled = currentMonth != firstAllowedDate.yearMonth
        binding.previousButton.setImageResource(
            if (enabled) R.drawable.vector_drawable_arrow_left else R.drawable.vector_drawable_arrow_left_disabled
        )
    }

    private fun showYearPicker() {
        // Building a map of values to show in the value selector
        val keysAndValueMap = mutableMapOf<String, Int>()
        val now = LocalDate.now()
        // Inclusive range, so a first allowed date two years back gives three entries.
        for (i in firstAllowedDate.year..now.year) {
            keysAndValueMap[i.toString()] = i
        }

        // Each key and value is the year itself; the current selection's year is preselected.
        findNavController().navigateSafe(DatePickerFragmentDirections.actionDatePickerFragmentToValuePickerDialogFragment(
            title = R.string.dateSelector_chooseYear,
            accept = R.string.dialog_ok,
            cancel = R.string.dialog_cancel,
            values = ValuePickerValues(keysAndValueMap),
            defaultKey = currentSelectedDate.year.toString(),
            sortMode = ValuePickerDialogSortMode.SortedByKey.rawValue,
        ))
    }

    private fun setupFragmentResultListeners() {
        setFragmentResultListener("SelectedValueRequestKey") { _, bundle ->
            val result = bundle.getSerializable("SelectedValueResultKey") as ValuePickerResult
            valueSelected(result)
        }
    }

    private fun valueSelected(result: ValuePickerResult) {
        // A value that does not parse as an integer is ignored and nothing changes.
        result.value.toString().toIntOrNull()?.let { year ->
            // withYear moves Feb 29 to Feb 28 when the chosen year is not a leap year
            var selectedDate = currentSelectedDate.withYear(year)
            // A date moved before firstAllowedDate snaps to it; one landing in a month after the
            // current one becomes today.
            if (selectedDate.isBefore(firstAllowedDate)) {
                selectedDate = firstAllowedDate
            } else if (selectedDate.yearMonth.isAfter(YearMonth.now())) {
                selectedDate = LocalDate.now()
            }

            binding.calendarView.scrollToMonth(selectedDate.yearMonth)
            // Called directly so currentMonth and the title update at once rather than waiting for
            // the scroll listener.
            updateMonthText(selectedDate.yearMonth)

            currentSelectedDate = selectedDate
        }
    }
}
