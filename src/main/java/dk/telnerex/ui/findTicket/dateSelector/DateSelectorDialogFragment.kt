/*
 * Shows a calendar dialog where the user picks a start date for a departure search. The earliest
 * selectable date is the outbound arrival date when a return trip is being built, and today
 * otherwise. The stored selection is raised to that date if it is earlier. The calendar runs from
 * today's month to one year ahead. A tap on a new in-month date saves it to Settings, logs
 * analytics, broadcasts "DepartureStartDateChanged" and closes the dialog. The month scroll
 * listener keeps currentMonth in step, and the arrow buttons page from that value.
 */
package dk.telnerex.ui.findTicket.dateSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeDateEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.CustomCalendarDayBinding
import dk.telnerex.databinding.DialogDateSelectorBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.shared.BaseDialogFragment
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.WeekFields
import splitties.init.appCtx
import java.util.Locale

class DateSelectorDialogFragment: BaseDialogFragment<DialogDateSelectorBinding>() {

	/**
	 * Set in init before any day is bound. Click handlers read it through the fragment reference
	 * they hold, and the binder compares each day against it.
	 */
	lateinit var currentSelectedDate: LocalDate
	/**
	 * Tracks the month now on screen, written by monthScrollListener. previousMonth and nextMonth
	 * step one month from it.
	 */
	private lateinit var currentMonth: YearMonth

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogDateSelectorBinding
		get() = DialogDateSelectorBinding::inflate

	override fun init() {
		val isCreatingReturnDeparture = Settings.isCreatingReturnDeparture
		// The outbound departure is only looked up for a return trip. If any link in the chain is
		// null, the result is null and the fallback is today.
		val departure = if (isCreatingReturnDeparture) CheckoutContextRepository.shared.getCheckoutContext()?.departureCheckoutContext?.departure else null
		// If the outbound arrives three days from now, earlier days are drawn greyed out and taps
		// on them are ignored.
		val firstAllowedDate = departure?.arrivalTime?.toLocalDate() ?: LocalDate.now()

		currentSelectedDate = Settings.currentStartDate ?: firstAllowedDate
		// currentSelectedDate should be a valid date
		if (currentSelectedDate.isBefore(firstAllowedDate)) {
			// A saved date from before the allowed range becomes the first allowed day, so the
			// calendar never opens on a date that cannot be chosen.
			currentSelectedDate = firstAllowedDate
		}

		// Assigns the property before the local val below shadows the same name. Later code uses
		// this.currentMonth to reach the property.
		currentMonth = YearMonth.from(currentSelectedDate)

		// The calendar range starts at today's month, not at the selected date's month.
		val currentMonth = YearMonth.now()
		val endMonth = currentMonth.plusYears(1)
		val firstDayOfWeek = DayOfWeek.MONDAY

		// Monday as the first day keeps the week numbers drawn on Mondays in the first column.
		binding.calendarView.setup(currentMonth, endMonth, firstDayOfWeek)
		binding.calendarView.scrollToMonth(this.currentMonth)

		binding.previousButton.setOnClickListener {
			previousMonth()
		}

		binding.nextButton.setOnClickListener {
			nextMonth()
		}

		// A local class, so its click handler can use the fragment's binding, findNavController
		// and the month-paging methods.
		class DayViewContainer(private val firstAllowedDate: LocalDate, private val fragment: DateSelectorDialogFragment, view: View): ViewContainer(view) {
			lateinit var day: CalendarDay
			val bind = CustomCalendarDayBinding.bind(view)
			val textView = bind.calendarDayText
			val weekNumberTextView = bind.weekNumberTextView
			val layout: FrameLayout = bind.calendarDayLayout

			init {
				view.setOnClickListener {
					if (day.owner == DayOwner.THIS_MONTH) {
						if (day.date.isBefore(firstAllowedDate)) return@setOnClickListener
						// Tapping the date already selected changes nothing and leaves the dialog
						// open. Only the cell is redrawn.
						if (!fragment.currentSelectedDate.isEqual(day.date)) {
							Settings.currentStartDate = day.date
							AnalyticsTracker.trackChangeDateEvent(day.date)
							// Other components learn of the new date through this broadcast.
							// navigateUp then dismisses the dialog.
							LocalBroadcastManager.getInstance(appCtx).broadcastNotification("DepartureStartDateChanged")
							findNavController().navigateUp()
						}
					} else if (day.owner == DayOwner.NEXT_MONTH) {
						nextMonth()
					} else if (day.owner == DayOwner.PREVIOUS_MONTH) {
						previousMonth()
					}
					binding.calendarView.notifyDayChanged(day)
				}
			}
		}

		binding.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
			// Containers are reused across cells. bind reassigns day, so a click always refers to
			// the date currently shown.
			override fun create(view: View) = DayViewContainer(firstAllowedDate, this@DateSelectorDialogFragment, view)
			override fun bind(container: DayViewContainer, day: CalendarDay) {
				container.day = day
				val textView = container.textView
				val layout = container.layout
				val weekNumberTextView = container.weekNumberTextView
				textView.text = day.date.dayOfMonth.toString()

				val isMonday = day.date.dayOfWeek == DayOfWeek.MONDAY
				weekNumberTextView.visibility = if (isMonday) View.VISIBLE else View.GONE
				// Uses the ISO week-based-year number, so early January can show week 52 or 53.
				if (isMonday) weekNumberTextView.text = day.date.get(WeekFields.ISO.weekOfWeekBasedYear()).toString()

				// Order of checks: the selected date wins, then days before the allowed date are
				// greyed. Days from other months are always greyed and have no border.
				if (day.owner == DayOwner.THIS_MONTH) {
					if (currentSelectedDate == day.date) {
						textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text_selected))
						textView.setBackgroundResource(R.color.calendar_background_selected)
						layout.setBackgroundResource(R.drawable.calendar_item_border)
					} else {
						if (day.date.isBefore(firstAllowedDate)) {
							textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text_previous))
							textView.setBackgroundResource(R.color.calendar_background_not_this_month)
							layout.background = null
						} else {
							textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text))
							textView.setBackgroundResource(R.color.calendar_background)
							layout.setBackgroundResource(R.drawable.calendar_item_border)
						}
					}
				} else {
					textView.setTextColor(ContextCompat.getColor(appCtx, R.color.calendar_text_not_this_month))
					textView.setBackgroundResource(R.color.calendar_background_not_this_month)
					layout.background = null
				}
			}
		}

		binding.calendarView.monthScrollListener = {
			this.currentMonth = it.yearMonth
			binding.monthTextView.text = it.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault()).capitalize() + " " + it.yearMonth.year
			val isCurrentMonth = this.currentMonth == YearMonth.now()
			binding.previousButton.setImageResource(if (isCurrentMonth) R.drawable.vector_drawable_arrow_left_disabled else R.drawable.vector_drawable_arrow_left)
		}

		// Records the screen view along with whether a return departure is being created.
		AnalyticsTracker.trackScreen(Screens.DateSelector, Settings.isCreatingReturnDeparture)
	}

	private fun previousMonth() {
		val previousMonth = currentMonth.minusMonths(1)
		binding.calendarView.smoothScrollToMonth(previousMonth)
	}

	private fun nextMonth() {
		val nextMonth = currentMonth.plusMonths(1)
		binding.calendarView.smoothScrollToMonth(nextMonth)
	}
}
