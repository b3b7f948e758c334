/*
 * Shows the signed-in or local user's passengers in a list and lets them add, edit or remove
 * entries. Adding and editing both navigate to the edit dialog, and the dialog's outcome comes
 * back through the fragment result listeners set up in init. `editingPassenger` is the state
 * shared between these steps: it is set or cleared just before navigating and is read again when
 * the result arrives. Removal always asks for confirmation first. It then deletes on the server
 * for authenticated users before changing the stored user, or changes only the stored user
 * otherwise. The list is rebuilt on resume, after each change and on the "UserUpdated" broadcast.
 */
package dk.telnerex.ui.profile.passengers

import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentProfilePassengersBinding
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithYesNoActions
import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerDialogMode
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewHolderDelegate
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.handlers.PassengerCRUDHandler
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import org.threeten.bp.LocalDate

class PassengersFragment : BaseFragment<FragmentProfilePassengersBinding>(), PassengersActionsDelegate {
    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> FragmentProfilePassengersBinding = FragmentProfilePassengersBinding::inflate

    //region Properties & Outlets
    private lateinit var adapter: PassengersAdapter
    /**
     * Source the adapter builds its rows from, both at setup and on every refreshList.
     */
    private val dataSource = PassengersDataSource()
    /**
     * Passenger whose row opened the edit dialog, or null when the dialog was opened to add one;
     * it is handed to PassengerCRUDHandler together with the returned passenger.
     */
    private var editingPassenger: Passenger? = null
    //endregion

    //region Lifecycle
    override fun init() {
        // setupView must run before anything calls refreshList, because refreshList reads the
        // lateinit adapter created there.
        setupView()
        setupFragmentResultListeners()
    }

    override fun onResume() {
        super.onResume()
        ensureCorrectStyling()
        // Rebuilding on every resume makes changes made on other screens visible when returning
        // here.
        refreshList()
        AnalyticsTracker.trackScreen(Screens.ProfilePassengers)
    }
    //endregion

    //region Setup
    private fun setupView() {
        val context = getMainActivity() ?: return

        val manager = LinearLayoutManager(context)
        binding.passengersList.layoutManager = manager
        DividerDecoratorWithoutFirstDividers(context, manager.orientation, 2).apply {
            this.setDrawable(ContextCompat.getDrawable(context, R.drawable.list_item_divider_tiny)!!)
            binding.passengersList.addItemDecoration(this)
        }

        adapter = PassengersAdapter(context, this).apply {
            this.setItems(dataSource.buildViewModels())
        }
        // No item animations, so rebuilding rows on refresh shows the new content without change
        // animations.
        binding.passengersList.itemAnimator = null
        binding.passengersList.adapter = adapter

        binding.addPassengerMaterialButton.setOnClickListener {
            addPassenger()
        }
    }

    /**
     * Handles results received via setFragmentResultListener
     */
    private fun setupFragmentResultListeners() {
        // A result whose "PassengerResult" is missing or not a Passenger is ignored; a valid one
        // is saved through addOrUpdate and the list is redrawn.
        setFragmentResultListener("PassengerAddOrUpdateRequest") { _, bundle ->
            (bundle.getSerializable("PassengerResult"))?.let {
                if (it is Passenger) {
                    addOrUpdate(it)
                    refreshList()
                }
            }
        }
        // Removal requested from the dialog still goes through remove, so the user is asked to
        // confirm here as well.
        setFragmentResultListener("PassengerRemoveRequest") { _, bundle ->
            (bundle.getSerializable("PassengerResult"))?.let {
                if (it is Passenger) {
                    remove(it)
                    refreshList()
                }
            }
        }
    }

    private fun ensureCorrectStyling() {
        val activity = getMainActivity() ?: return

        activity.setAppBarDark(false)
        activity.setShowHelpButton(true)
    }
    //endregion

    override fun refreshList() {
        // The loader is stopped inside ensureOnMainThread, so it is dismissed on the UI thread
        // whichever thread called refreshList, such as after a service reply.
        adapter.refreshList(binding.passengersList, dataSource)
        ensureOnMainThread {
            val context = getMainActivity()
            context?.stopActivityLoader()
        }
    }

    //region Row Actions
    override fun editPassenger(passenger: Passenger) {
        // Remembered so the result coming back from the dialog is matched to the passenger being
        // edited.
        editingPassenger = passenger
        findNavController().navigateSafe(
            PassengersFragmentDirections.actionProfilePassengersFragmentToEditPassengerDialogFragment(
                passenger,
                EditPassengerDialogMode.Edit.rawValue
            )
        )
    }

    override fun removePassenger(passenger: Passenger) {
        remove(passenger)
    }
    //endregion

    //region Add, Update & Remove Passenger
    override fun addOrUpdate(passenger: Passenger) {
        // On success the dialog is closed by navigating up; on failure it stays open. In both
        // cases the list is redrawn and the loading dialog hidden.
        PassengerCRUDHandler().addOrUpdate(passenger, editingPassenger, this, true) { success, _, _ ->
            if (success) {
                findNavController().navigateUp()
            }
            refreshList()
            hideLoadingDialog()
        }
    }

    override fun remove(passenger: Passenger) {
        // Nothing happens unless the user confirms; an authenticated user's passenger is removed
        // locally only after the server delete succeeds.
        removePassengerPermanently(passenger) {
            if (Settings.isUserAuthenticated()) {
                removePassengerRemotely(passenger)
            } else {
                removePassengerLocally(passenger)
            }
        }
    }

    private fun removePassengerRemotely(passenger: Passenger) {
        // This loading dialog is hidden in the failure callback below or, on success, by
        // removePassengerLocally after its alert.
        showLoadingDialog(R.string.profile_passengers_awaitRemove)
        ProfileService().deletePassenger(
            passenger.id,
            { removePassengerLocally(passenger) },
            {
                hideLoadingDialog()
                showAlertWithOkAction(getString(R.string.profile_passengers_removedFailed), "")
            }
        )
    }

    private fun removePassengerLocally(passenger: Passenger) {
        val user = UserRepository.shared.getUser()
        // Every stored passenger for which couldBeIdenticalTo is true is dropped, so several
        // matching entries all go. The list is copied to a mutable one, reassigned and then saved.
        user.passengers = user.passengers.toMutableList().apply {
            this.removeAll { it.couldBeIdenticalTo(passenger) }
        }
        UserRepository.shared.save(user)
        // The list is redrawn and the loader hidden only in the alert's action, once the success
        // message has been handled.
        showAlertWithOkAction(getString(R.string.profile_passengers_removedSuccess), "") {
            refreshList()
            hideLoadingDialog()
        }
    }

    private fun removePassengerPermanently(passenger: Passenger, closure: () -> Any) {
        // Without a shared MainActivity no confirmation can be shown, so the function returns and
        // the removal never runs.
        val activity = MainActivity.shared ?: return
        activity.showAlertWithYesNoActions(
            activity.getString(R.string.profile_passengers_removeConfirmTitle),
            activity.getString(R.string.profile_passengers_removeConfirm)) { confirmedPermanently ->
            if (confirmedPermanently) {
                closure()
            }
        }
    }

    override fun addPassenger() {
        // Blank template that pre-fills the add form, with Male as the default gender and no birth
        // date.
        val passenger = Passenger(firstName = "", lastName = "", gender = Gender.Male, birthDate = null, nationality = "")
        // Clearing this marks the dialog's coming result as a new passenger rather than a
        // replacement.
        editingPassenger = null

        findNavController().navigateSafe(
            PassengersFragmentDirections.actionProfilePassengersFragmentToEditPassengerDialogFragment(
                passenger,
                EditPassengerDialogMode.Add.rawValue
            )
        )
    }
    //endregion

    //region Receivers
    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        // Skipped while the fragment is finishing, so no refresh touches the list as it goes away.
        if (isFinishing) return
        refreshList()
    }
    //endregion

    //region Value Pickers
    override fun showDatePicker(
        birthDate: LocalDate?,
        startWithYearSelector: Boolean,
        delegate: EditPassengerFormViewHolderDelegate
    ) {
        // Do nothing
    }

    /**
     * Left empty, like showDatePicker above; this screen opens no pickers itself.
     */
    override fun showValuePicker(
        values: ValuePickerValues,
        nationality: String?,
        delegate: EditPassengerFormViewHolderDelegate
    ) {
        // Do nothing
    }
    //endregion
}
