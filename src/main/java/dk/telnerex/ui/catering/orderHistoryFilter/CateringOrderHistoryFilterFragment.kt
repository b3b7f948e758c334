/*
 * Shows a dialog where the user picks the from and to dates for the catering order history. init
 * reads the navigation arguments, sets both dates and wires the buttons. Each date button records
 * in isSelectingFromDate which end is being edited, then navigates to a date picker. The picker's
 * answer comes back under SelectedDateRequestKey and is applied by dateSelected. Show results
 * sends both dates to the caller under SelectedFilterDatesRequestKey, close sends two nulls, and
 * both then pop the back stack. The editing flag is saved with the instance state, so a result
 * that arrives after the dialog is recreated still goes to the right end.
 */
package dk.telnerex.ui.catering.orderHistoryFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.FragmentCateringHistoryFilterBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.shared.BaseDialogFragment

import org.threeten.bp.LocalDate

class CateringOrderHistoryFilterFragment : BaseDialogFragment<FragmentCateringHistoryFilterBinding>() {

    /**
     * Lower bound from the arguments, passed on to the picker when the from date is chosen.
     */
    private var minDate: LocalDate? = null
    /**
     * The current range: set in init, changed by dateSelected, and read when opening the picker
     * and when sending the result.
     */
    private var fromDate: LocalDate? = null
    private var toDate: LocalDate? = null
    /**
     * Remembers which button opened the picker, because the picker result carries only the date.
     */
    private var isSelectingFromDate = false

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCateringHistoryFilterBinding {
        return FragmentCateringHistoryFilterBinding::inflate
    }

    override fun init() {
        val arguments = arguments
        // Without arguments there are no bounds to show, so the dialog navigates up instead.
        if (arguments == null) {
            findNavController().navigateUp()
            return
        }
        val args = CateringOrderHistoryFilterFragmentArgs.fromBundle(arguments)

        minDate = args.earliestDate
        // Missing selections default to the widest span: from earliestDate up to today.
        fromDate = args.selectedMin ?: minDate
        toDate = args.selectedMax ?: LocalDate.now()

        binding.fromDateButton.text = fromDate?.toFormat("d. MMMM yyyy")
        binding.toDateButton.text = toDate?.toFormat("d. MMMM yyyy")

        // The flag is set inside showDatePicker, before navigating, so it is already in place when
        // the result returns.
        binding.fromDateButton.setOnClickListener { showDatePicker(true) }
        binding.toDateButton.setOnClickListener { showDatePicker(false) }

        binding.showResultsButton.setOnClickListener { proceed() }

        // Closing still sends a result, with both dates null, while proceed sends nothing when a
        // date is missing.
        binding.closeButton.setOnClickListener {
            setFragmentResult("SelectedFilterDatesRequestKey", bundleOf(
                    "SelectedFromDateResultKey" to null,
                    "SelectedToDateResultKey" to null
            ))
            findNavController().popBackStack()
        }

        // Results are delivered to this listener once the dialog is started again after the picker
        // closes.
        setupFragmentResultListeners()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringOrderHistoryFilter)
    }

    /**
     * Only the editing flag goes into outState; fromDate and toDate are not saved here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isSelectingFromDate", isSelectingFromDate)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Keeps the current value when the key is absent.
        savedInstanceState?.let { isSelectingFromDate = it.getBoolean("isSelectingFromDate", isSelectingFromDate) }
    }

    /**
     * The picker gets a title resource, a lower date and a start date. The lower date is minDate
     * for the from end and fromDate for the to end. The start date is the current value of the end
     * being edited, or today when that value is null.
     */
    private fun showDatePicker(isSelectingFromDate: Boolean) {
        this.isSelectingFromDate = isSelectingFromDate
        findNavController().navigate(CateringOrderHistoryFilterFragmentDirections
                .actionCateringOrderHistoryFilterFragmentToDatePickerFragment(
                        if (isSelectingFromDate) R.string.cateringOrderHistoryFilter_chooseStartDate else R.string.cateringOrderHistoryFilter_chooseEndDate,
                        if (isSelectingFromDate) minDate else fromDate,
                        (if (isSelectingFromDate) fromDate else toDate) ?: LocalDate.now()
                ))
    }

    private fun setupFragmentResultListeners() {
        // Requires the picker to store a LocalDate under SelectedDateResultKey; a null there
        // throws on the non-null cast.
        setFragmentResultListener("SelectedDateRequestKey") { _, bundle ->
            dateSelected(bundle.getSerializable("SelectedDateResultKey") as LocalDate)
        }
    }

    private fun proceed() {
        // Local copies let the null check smart-cast the mutable properties.
        val fromDate = fromDate
        val toDate = toDate

        // When either date is null, no result is sent, yet the dialog still closes.
        if (fromDate != null && toDate != null) {
            setFragmentResult("SelectedFilterDatesRequestKey", bundleOf(
                    "SelectedFromDateResultKey" to fromDate, "SelectedToDateResultKey" to toDate
            ))
        }

        findNavController().popBackStack()
    }

    /**
     * A start later than the current end pulls the end along. For example, picking the 10th as
     * start while the end is the 5th sets both to the 10th. The to branch takes the picked date as
     * given.
     */
    private fun dateSelected(date: LocalDate) {
        if (isSelectingFromDate) {
            fromDate = date
            binding.fromDateButton.text = date.toFormat("d. MMMM yyyy")

            if (toDate?.let { date.isAfter(it) } == true) {
                toDate = fromDate
                binding.toDateButton.text = date.toFormat("d. MMMM yyyy")
            }
        } else {
            toDate = date
            binding.toDateButton.text = date.toFormat("d. MMMM yyyy")
        }
    }
}
