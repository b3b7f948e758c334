/*
 * Checkout step that collects the traveller's own details when the stored user does not yet form a
 * valid passenger, and otherwise skips straight to the next step. init builds a RecyclerView form
 * from a blank passenger. The form calls back into showValuePicker and showDatePicker, which
 * remember the calling form delegate and open dialogs by navigation. The dialogs' answers return
 * through fragment result listeners that hand the value to that delegate. When the form submits,
 * addOrUpdate copies the details onto the repository user, saves them remotely or locally, then
 * records the passenger in the checkout context and advances.
 */
package dk.telnerex.ui.checkout.passengerCreation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.FragmentCheckoutPassengerCreationBinding
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerAdapter
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerDataSource
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerDialogMode
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerActionsDelegate
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewHolderDelegate
import dk.telnerex.ui.shared.fragments.ValuePickerDialogSortMode
import dk.telnerex.ui.shared.fragments.ValuePickerResult
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import dk.telnerex.R
import org.threeten.bp.LocalDate

class PassengerCreationFragment : CheckoutFragment<FragmentCheckoutPassengerCreationBinding>(),
    EditPassengerActionsDelegate {

    private val dataSource: EditPassengerDataSource = EditPassengerDataSource()
    private lateinit var adapter: EditPassengerAdapter
    /**
     * Form row that most recently opened a picker; picker results are routed to it, and are
     * dropped while it is still null.
     */
    private var formDelegate: EditPassengerFormViewHolderDelegate? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCheckoutPassengerCreationBinding
        get() = FragmentCheckoutPassengerCreationBinding::inflate

    override fun init() {
        // A user who already converts to a valid passenger needs no form, so the step forwards at
        // once, and the return keeps the form from being built behind the navigation.
        if (UserRepository.shared.user.asPassenger().isValid) {
            Navigator.nextCheckoutStep(findNavController(), R.id.passengerCreationFragment, checkoutContext)
            return
        }

        // Nothing is set up if the fragment is not attached to the main activity.
        val context = mainActivity ?: return

        val layoutManager = LinearLayoutManager(context)
        binding.editPassengerForm.layoutManager = layoutManager

        val decorator = DividerDecoratorWithoutFirstDividers(context, layoutManager.orientation, 2)
        // The non-null assertion throws if the divider drawable cannot be loaded.
        val divider = ContextCompat.getDrawable(context, R.drawable.list_item_divider_tiny)!!
        decorator.setDrawable(divider)
        binding.editPassengerForm.addItemDecoration(decorator)

        adapter = EditPassengerAdapter(context, this)
        // The form starts from an empty passenger: blank names and nationality, male gender and no
        // birth date, shown in Initial mode.
        adapter.setItems(
            dataSource.buildViewModels(
                Passenger(firstName = "", lastName = "", gender = Gender.Male, birthDate = null, nationality = ""),
                EditPassengerDialogMode.Initial
            )
        )

        // With no item animator, rows that rebind after a picker result change without the default
        // change animation.
        binding.editPassengerForm.itemAnimator = null
        binding.editPassengerForm.adapter = adapter

        AnalyticsTracker.trackScreen(Screens.PassengerCreation, Settings.isCreatingReturnDeparture)
    }

    private fun setupFragmentResultListeners() {
        // The bundle value is cast to LocalDate, so a missing or differently typed result throws.
        // Afterwards both listeners are registered again.
        setFragmentResultListener("SelectedDateRequestKey") { _, bundle ->
            val date = bundle.getSerializable("SelectedDateResultKey") as LocalDate
            formDelegate?.dateSelected(date)
            setupFragmentResultListeners()
        }

        setFragmentResultListener("SelectedValueRequestKey") { _, bundle ->
            val result = bundle.getSerializable("SelectedValueResultKey") as ValuePickerResult
            formDelegate?.valueSelected(result)
            setupFragmentResultListeners()
        }
    }

    override fun onStart() {
        // The cast throws ClassCastException if the repository's checkout context is not a
        // BaseCheckoutContext. The check runs before the superclass's onStart.
        checkBaseCheckoutContext(CheckoutContextRepository.shared.checkoutContext as BaseCheckoutContext)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Registering on every resume means results from a dialog are received when this fragment
        // returns, and a new registration for the same key replaces the previous listener.
        setupFragmentResultListeners()
    }

    /*

    Data source delegation

     */

    override fun addOrUpdate(passenger: Passenger) {
        // Form values are written onto the repository's user before any saving starts.
        val user = UserRepository.shared.user
        user.firstName = passenger.firstName
        user.lastName = passenger.lastName
        user.birthDate = passenger.birthDate
        user.nationality = passenger.nationality
        user.gender = passenger.gender

        // Signed-in users are saved through AccountService behind a loading dialog. A missing
        // email is sent as an empty string and the gender as its lowercased raw value. On failure
        // an alert is shown and the flow stays on this step.
        if (Settings.isUserAuthenticated) {
            showLoadingDialog(R.string.profile_saveChanges_await)

            val service = AccountService()
            service.update(
                user.email ?: "",
                user.gender.rawValue.lowercase(),
                user.firstName,
                user.lastName,
                user.birthDate,
                user.nationality,
                user.phoneNumberCode,
                user.phoneNumber,
                user.postalCode,
                onSuccess = {
                    hideLoadingDialog()
                    onUpdated(passenger)
                },
                onFailure = {
                    hideLoadingDialog()
                    showAlertWithOkAction(R.string.profile_title, R.string.profile_savedChanges_failed)
                }
            )
        } else {
            // Guests are stored locally and continue at once without a network call.
            UserRepository.shared.save(user)
            onUpdated(passenger)
        }
    }

    private fun onUpdated(passenger: Passenger) {
        // The entered passenger becomes the only named passenger in the checkout context.
        checkoutContext.passengersNamed = listOf(passenger)

        hideLoadingDialog()

        Navigator.nextCheckoutStep(findNavController(), R.id.passengerCreationFragment, checkoutContext)
    }

    override fun remove(passenger: Passenger) {
        // Do nothing
    }

    /*

    Form delegation

     */

    override fun showValuePicker(values: ValuePickerValues, nationality: String?, delegate: EditPassengerFormViewHolderDelegate) {
        formDelegate = delegate
        // The picker uses the nationality title and button texts, preselects the current
        // nationality and sorts entries by value.
        findNavController().navigateSafe(
            PassengerCreationFragmentDirections.actionPassengerCreationFragmentToValuePickerDialogFragment(
                R.string.signup_nationality_title,
                R.string.signup_nationality_accept,
                R.string.signup_nationality_cancel,
                values,
                nationality,
                ValuePickerDialogSortMode.SortedByValue.rawValue
            )
        )
    }

    override fun showDatePicker(birthDate: LocalDate?, startWithYearSelector: Boolean, delegate: EditPassengerFormViewHolderDelegate) {
        formDelegate = delegate
        // The earliest selectable date is today minus 100 years. The initial selection is the
        // given birth date, or today minus 18 years when there is none.
        findNavController().navigateSafe(
            PassengerCreationFragmentDirections.actionPassengerCreationFragmentToDatePickerFragment(
                R.string.signup_choosebirthdate,
                LocalDate.now().minusYears(100), // lowest date
                birthDate ?: LocalDate.now().minusYears(18), // selected date
                startWithYearSelector
            )
        )
    }
}
