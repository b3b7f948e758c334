/*
 * Shows the user's vehicles and handles adding, editing and removing them, serving as the delegate
 * that the list adapter and the edit dialog call back into. Adding takes two server steps: the
 * plate is looked up, the user confirms in an alert, and only then is the vehicle registered. Each
 * successful add or remove updates the cached user in UserRepository, saves it and redraws the
 * list. init must run before onResume or the broadcast handler, because both use the lateinit
 * adapter and data source.
 */
package dk.telnerex.ui.profile.vehicles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentProfileVehiclesBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment

/**
 * One instance serves as the delegate for both the list adapter and the edit dialog, so the user's
 * actions on rows and the dialog's results all come back to this fragment.
 */
class VehiclesFragment : BaseFragment<FragmentProfileVehiclesBinding>(), VehiclesActionsDelegate {

    // --- Members
    // Transient: the fragment goes to the edit dialog as its Serializable delegate argument, and these two don't serialize.
    @Transient private lateinit var dataSource: VehiclesDataSource
    @Transient private lateinit var adapter: VehiclesAdapter

    // region: VehiclesActionsDelegate
    override fun editVehicle(vehicle: Vehicle) {
        // This fragment is passed along with the vehicle, and the dialog reports its result back
        // through onVehicleEdited.
        val action = VehiclesFragmentDirections
            .actionProfileVehiclesFragmentToEditVehicleDialogFragment(vehicle, this)

        findNavController().navigateSafe(action)
    }

    override fun removeVehicle(vehicle: Vehicle) {
        val title = getString(R.string.vehicles_removeVehicle_title)
        val description = getString(R.string.vehicles_removeVehicle_description, vehicle.licensePlate)

        val negative = getString(R.string.dialog_cancel)
        val positive = getString(R.string.dialog_yes)

        showAlertWithPositiveNegativeActions(title, description, negative, positive) { usersInput ->
            if (usersInput == false) return@showAlertWithPositiveNegativeActions

            // The loading dialog appears only after the user has confirmed, and each server
            // callback below hides it again.
            showLoadingDialog(R.string.vehicles_removeVehicle_await)

            // The vehicle list is copied into a mutable list and reassigned rather than changed in
            // place. removeAll drops every entry whose id matches, so it compares ids only and
            // ignores the other fields.
            val onSuccess: () -> Unit = {

                val user = UserRepository.shared.getUser()

                user.vehicles = user.vehicles
                    .toMutableList()
                    .apply { removeAll { it.id == vehicle.id } }

                UserRepository.shared.save(user)

                refreshList()
                hideLoadingDialog()
            }

            // On failure the cached user is not changed, so the row stays in the list.
            val onFailure: () -> Unit = {
                hideLoadingDialog()

                showAlertWithOkAction(R.string.vehicles_crudFailed, R.string.vehicles_removeVehicle_failed)
            }

            ProfileService().deleteVehicle(vehicle.id, onSuccess, onFailure)
        }
    }

    /**
     * completion gets true only after registration succeeds and the user is saved, and false if
     * registration fails. If the user declines the confirmation alert, completion is never called.
     */
    override fun addVehicle(name: String, licensePlate: String, completion: (Boolean) -> Unit) {
        val confirmValidation: () -> Unit = {
            showLoadingDialog(R.string.vehicles_addVehicle_await)

            val onSuccess: (Vehicle) -> Unit = { v ->

                val user = UserRepository.shared.getUser()

                user.vehicles = user.vehicles
                    .toMutableList()
                    .apply { add(v) }

                UserRepository.shared.save(user)

                refreshList()
                hideLoadingDialog()
                completion(true)
            }

            val onFailure: () -> Unit = {
                hideLoadingDialog()

                showAlertWithOkAction(R.string.vehicles_crudFailed, R.string.vehicles_addVehicle_failed)
                completion(false)
            }

            ProfileService().registerVehicle(name, licensePlate, onSuccess, onFailure)
        }

        // The plate is checked before anything is registered, and confirmValidation runs only from
        // the confirmation alert's accept button.
        validateLicensePlate(licensePlate, confirmValidation)
    }

    /**
     * The edited vehicle isn't read; the whole list is redrawn instead.
     */
    override fun onVehicleEdited(vehicle: Vehicle) {
        refreshList()
    }
    // endregion

    // region: BaseFragment
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileVehiclesBinding
        get() = FragmentProfileVehiclesBinding::inflate

    override fun init() {
        // Any loader that MainActivity started is stopped once this screen has been set up.
        mainActivity?.stopActivityLoader()

        with(binding) {

            // Init list
            val layoutManager = LinearLayoutManager(mainActivity).also {
                list.layoutManager = it
            }

            // Add divider
            val orientation = layoutManager.orientation
            val divider = DividerItemDecoration(mainActivity, orientation).apply {
                ContextCompat.getDrawable(requireActivity(), R.drawable.list_item_divider_small)
                    .forceUnwrap()
                    .also { setDrawable(it) }
            }
            list.addItemDecoration(divider)

            // Init adapter
            dataSource = VehiclesDataSource()
            // The adapter gets this fragment as its delegate, so row actions call editVehicle and
            // removeVehicle.
            adapter = VehiclesAdapter(requireContext(), actionsDelegate = this@VehiclesFragment)
            list.adapter = adapter

            // Disabling animations
            list.itemAnimator = null
        }
    }

    /**
     * The list is redrawn on every resume, so returning from another screen shows the current
     * data.
     */
    override fun onResume() {
        super.onResume()

        ensureCorrectStyling()
        refreshList()

        AnalyticsTracker.trackScreen(Screens.Vehicles)
    }
    // endregion

    // region: Private API
    private fun ensureCorrectStyling() {
        // This throws if the host activity is missing or isn't a MainActivity.
        val mainActivity = mainActivity as MainActivity
        mainActivity.setAppBarDark(dark = false)
        mainActivity.setShowHelpButton(shouldShow = true)
    }

    internal fun refreshList() {
        adapter.refreshList(binding.list, dataSource)
    }

    private fun validateLicensePlate(licensePlate: String, confirmValidation: () -> Unit) {

        // This uses the same loading text as the registration step, so the two steps show the same
        // message.
        showLoadingDialog(R.string.vehicles_addVehicle_await)

        // When the lookup succeeds, the alert names the car found. For example, manufacturer
        // "Volvo" and model "V60" show as "Volvo V60".
        val onSuccess: (Vehicle) -> Unit = { v ->
            hideLoadingDialog()

            val title = getString(R.string.vehicles_addVehicle)

            val description = getString(
                R.string.vehicles_addVehicle_confirmDetailed, "${v.manufacturer} ${v.model}"
            )

            val negative = getString(R.string.vehicles_addVehicle_confirm_cancel)
            val positive = getString(R.string.vehicles_addVehicle_confirm_accept)

            showAlertWithPositiveNegativeActions(title, description, negative, positive) { usersInput ->
                if (usersInput == true) {
                    confirmValidation()
                }
            }
        }

        // A failed lookup doesn't block adding the vehicle. The user is asked to confirm the bare
        // plate instead, and accepting still goes on to registration.
        val onFailure: () -> Unit = {
            hideLoadingDialog()

            val title = getString(R.string.vehicles_addVehicle)
            val description = getString(R.string.vehicles_addVehicle_confirmStandard, licensePlate)
            val negative = getString(R.string.vehicles_addVehicle_confirm_cancel)
            val positive = getString(R.string.vehicles_addVehicle_confirm_accept)

            showAlertWithPositiveNegativeActions(title, description, negative, positive) { usersInput ->
                if (usersInput == true) {
                    confirmValidation()
                }
            }
        }

        // Only one of onSuccess or onFailure is expected to open an alert, and each hides the
        // loading dialog first.
        ProfileService().validateLicensePlate(licensePlate, onSuccess, onFailure)
    }
    // endregion

    // region: Broadcasts
    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        // The receiver stays registered from onCreate to onDestroy, so an update can arrive while
        // the fragment is closing. This check skips the redraw in that case.
        if (isFinishing()) return
        adapter.refreshList(binding.list, dataSource)
    }
    // endregion
}
