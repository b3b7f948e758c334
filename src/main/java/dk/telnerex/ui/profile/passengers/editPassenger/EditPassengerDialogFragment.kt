/*
 * Shows a dialog that holds a one-row passenger form and acts as that form's action delegate. init
 * reads the navigation arguments, sets the title according to the mode and fills the adapter. The
 * form asks this fragment to open a value picker or a date picker through navigation. Their
 * results come back through fragment result listeners, which pass them to the last delegate stored
 * in formDelegate. Saving or removing a passenger is reported to the caller with
 * setFragmentResult.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogProfileEditPassengerBinding
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerActionsDelegate
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewHolderDelegate
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.fragments.ValuePickerDialogSortMode
import dk.telnerex.ui.shared.fragments.ValuePickerResult
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import org.threeten.bp.LocalDate
import splitties.init.appCtx

class EditPassengerDialogFragment : BaseDialogFragment<DialogProfileEditPassengerBinding>(), EditPassengerActionsDelegate {

    private lateinit var adapter: EditPassengerAdapter

    /**
     * Set by showValuePicker and showDatePicker before they navigate, and read when a picker
     * result arrives; while it is null, results are dropped.
     */
    private var formDelegate: EditPassengerFormViewHolderDelegate? = null
    private val dataSource = EditPassengerDataSource()

    override fun getBindingInflater(): (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> DialogProfileEditPassengerBinding = DialogProfileEditPassengerBinding::inflate

    override fun init() {

        // Without arguments, init navigates up and returns before any list setup runs.
        val args: EditPassengerDialogFragmentArgs = arguments?.let {
            EditPassengerDialogFragmentArgs.fromBundle(
                it
            )
        } ?: run {
            // Must never happen, but if it happens dismiss dialog.
            findNavController().navigateUp()
            return
        }

        // All setup runs only when mainActivity is non-null; otherwise the list gets no adapter
        // and no screen is tracked.
        mainActivity?.let { activity ->
            binding.editPassengerForm.layoutManager = LinearLayoutManager(activity)
            (binding.editPassengerForm.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
                val itemDecorator =
                    DividerDecoratorWithoutFirstDividers(activity, layoutManager.orientation, 2)
                val drawable = activity.getDrawable(R.drawable.list_item_divider_tiny)
                // The !! throws if the divider drawable cannot be loaded.
                itemDecorator.setDrawable(drawable!!)
                binding.editPassengerForm.addItemDecoration(itemDecorator)
            }
            adapter = EditPassengerAdapter(activity, this)

            // If get returns null for the mode string, no items are set and the layout's title
            // stays.
            EditPassengerDialogMode.get(args.mode)?.let { mode ->
                when (mode) {
                    // Edit keeps the layout's default title; every other mode shows the add title.
                    EditPassengerDialogMode.Edit -> {}
                    else -> binding.titleTextView.text = appCtx.getString(R.string.profile_passengers_addTitle)
                }
                adapter.items = dataSource.buildViewModels(args.passenger, mode)
            }
            binding.editPassengerForm.itemAnimator = null
            binding.editPassengerForm.adapter = adapter

            AnalyticsTracker.trackScreen(Screens.ProfilePassengersAddOrEdit)
        }
    }

    /**
     * Listeners are registered again on each resume, so a picker result delivered on return to
     * this dialog is handled.
     */
    override fun onResume() {
        super.onResume()
        setupFragmentResultListeners()
    }

    private fun setupFragmentResultListeners() {
        // A missing or non-LocalDate value under the result key makes the cast throw.
        setFragmentResultListener("SelectedDateRequestKey") { _, bundle ->
            val selectedDate = bundle.getSerializable("SelectedDateResultKey") as LocalDate
            formDelegate?.dateSelected(selectedDate)

            // Register the listeners again after handling a result
            setupFragmentResultListeners()
        }
        // A missing value or one that is not a ValuePickerResult makes the cast throw.
        setFragmentResultListener("SelectedValueRequestKey") { _, bundle ->
            val result = bundle.getSerializable("SelectedValueResultKey") as ValuePickerResult
            formDelegate?.valueSelected(result)

            // Register the listeners again after handling a result
            setupFragmentResultListeners()
        }
    }

    /**
     * The caller gets the passenger under PassengerResult for both add and update; removal sends
     * the same key under another request key.
     */
    override fun addOrUpdate(passenger: Passenger) {
        setFragmentResult("PassengerAddOrUpdateRequest", bundleOf("PassengerResult" to passenger))
    }

    override fun remove(passenger: Passenger) {
        setFragmentResult("PassengerRemoveRequest", bundleOf("PassengerResult" to passenger))
    }

    /**
     * The title and button texts are the signup nationality strings, whatever values are passed;
     * nationality is forwarded to the picker as given, with sorting by value.
     */
    override fun showValuePicker(values: ValuePickerValues, nationality: String?, delegate: EditPassengerFormViewHolderDelegate) {

        formDelegate = delegate
        val title: Int = R.string.signup_nationality_title
        val acceptText: Int = R.string.signup_nationality_accept
        val cancelText: Int = R.string.signup_nationality_cancel

        findNavController().navigateSafe(
            EditPassengerDialogFragmentDirections.actionEditPassengerDialogFragmentToValuePickerDialogFragment(
                title,
                acceptText,
                cancelText,
                values,
                nationality,
                ValuePickerDialogSortMode.SortedByValue.rawValue
            )
        )
    }

    override fun showDatePicker(birthDate: LocalDate?, startWithYearSelector: Boolean, delegate: EditPassengerFormViewHolderDelegate) {
        formDelegate = delegate
        val title: Int = R.string.signup_choosebirthdate
        // Choices span from 100 years ago up to birthDate if one is given, otherwise up to 18
        // years ago. For example, with a birth date 30 years back, the latest pickable day is that
        // date, not the day 18 years ago.
        val minDate = LocalDate.now().minusYears(100)
        val maxDate = birthDate ?: LocalDate.now().minusYears(18)

        findNavController().navigateSafe(
            EditPassengerDialogFragmentDirections.actionEditPassengerDialogFragmentToDatePickerFragment(
                title,
                minDate,
                maxDate,
                startWithYearSelector
            )
        )
    }
}
