/*
 * Presents a dialog for choosing a vehicle at checkout or adding one by license plate, and reports
 * the outcome to the caller as a fragment result. init reads the navigation arguments, marks the
 * passed vehicle as selected in the data source, lays out a two-column grid with dividers and
 * gives the data source's view models to the adapter. Picking a vehicle sends it back and closes,
 * while closing any other way sends null under the same keys. With an active company the typed
 * plate is returned directly; otherwise the plate is validated, confirmed, registered, saved to
 * the user and the list refreshed.
 */
package dk.telnerex.ui.checkout.vehicleSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import dk.telnerex.R
import dk.telnerex.databinding.DialogCheckoutVehicleSelectorBinding
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.Settings
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.shared.BaseDialogFragment

class VehicleSelectorDialogFragment : BaseDialogFragment<DialogCheckoutVehicleSelectorBinding>(), VehicleSelectorActionsDelegate {
    private lateinit var adapter: VehicleSelectorAdapter
    private val dataSource = VehicleSelectorDataSource()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogCheckoutVehicleSelectorBinding
        get() = DialogCheckoutVehicleSelectorBinding::inflate

    override fun init() {
        // Without arguments the dialog navigates up and returns before any other setup, including
        // the adapter; fromBundle itself throws if the bundle lacks the "selectedVehicle" key.
        val args = arguments?.let { VehicleSelectorDialogFragmentArgs.fromBundle(it) } ?: run {
            findNavController().navigateUp()
            return
        }
        // Assigned before buildViewModels is called below, which reads this same data source.
        dataSource.selectedVehicle = args.selectedVehicle
        binding.list.layoutManager = GridLayoutManager(mainActivity, 2)

        // One decoration per orientation draws the separators between grid cells; the !! throws if
        // the drawable resource cannot be loaded.
        DividerItemDecoration(mainActivity, DividerItemDecoration.HORIZONTAL).apply {
            this.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider_horizontal)!!)
        }.run(binding.list::addItemDecoration)

        DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL).apply {
            this.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider_vertical)!!)
        }.run(binding.list::addItemDecoration)

        binding.submitButton.setOnClickListener { addVehicle() }

        // Company users only enter a license plate, without naming or registering the vehicle
        if (Settings.User.activeCompanyId != null) {
            binding.licensePlateTextView.visibility = View.GONE
            binding.nameTextView.visibility = View.GONE
            binding.nameEditText.visibility = View.GONE
            binding.addVehicleTextView.setText(R.string.vehicles_enterNumberplate)
            binding.submitButton.setText(R.string.vehicles_useNumberplate)
        }

        adapter = VehicleSelectorAdapter(requireContext(), this@VehicleSelectorDialogFragment)
        adapter.items = dataSource.buildViewModels()
        binding.list.adapter = adapter
    }
    override fun didSelectVehicle(vehicle: Vehicle) {
        // The listener registered for "SelectedVehicleRequestKey" receives the vehicle under
        // "SelectedVehicleResultKey"; super.close is called directly so this class's close
        // override does not overwrite the result with null.
        setFragmentResult("SelectedVehicleRequestKey", bundleOf("SelectedVehicleResultKey" to vehicle))
        super.close()
    }

    override fun close() {
        // Any dismissal through close sends a null vehicle, letting the listener tell a
        // cancellation apart from a choice.
        setFragmentResult("SelectedVehicleRequestKey", bundleOf("SelectedVehicleResultKey" to null))
        super.close()
    }

    private fun addVehicle() {
        val enteredLicensePlate = binding.licensePlateEditText.text.toString()
        // Empty or whitespace-only input is ignored without any feedback.
        if (enteredLicensePlate.isBlank()) return

        if (Settings.User.activeCompanyId != null) {
            // Company users get a vehicle built from the plate alone, with empty strings and zeros
            // elsewhere, skipping validation and registration.
            didSelectVehicle(Vehicle("", "", enteredLicensePlate,"","",0,0))
            return
        }

        // Registration runs only after the user accepts the confirmation dialog shown by
        // validateLicensePlate.
        validateLicensePlate(enteredLicensePlate) {
            showLoadingDialog(R.string.vehicles_addVehicle_await)
            // An empty name becomes null, so the plate doubles as the name: plate "AB12345" with
            // no name is registered with the name "AB12345".
            val enteredName = binding.nameEditText.text.toString().nullIfEmpty()
            ProfileService().registerVehicle(enteredName ?: enteredLicensePlate, enteredLicensePlate, { vehicle ->
                val user = UserRepository.shared.user
                // The new vehicle is appended to a copy of the user's list and the user saved
                // before the adapter is refreshed from the data source.
                val vehicles = user.vehicles.toMutableList()
                vehicles.add(vehicle)
                user.vehicles = vehicles
                UserRepository.shared.save(user)

                adapter.refreshList(binding.list, dataSource)
                hideLoadingDialog()
                // Inputs are cleared only on success; on failure the typed text stays for another
                // attempt.
                binding.nameEditText.setText("")
                binding.licensePlateEditText.setText("")
            }, {
                hideLoadingDialog()
                showAlertWithOkAction(
                    R.string.vehicles_crudFailed,
                    R.string.vehicles_addVehicle_failed
                )
            })
        }
    }

    /**
     * Both outcomes of the lookup end in a confirmation dialog, showing manufacturer and model on
     * success or just the plate on failure, so a failed lookup does not block adding;
     * confirmValidation runs only when the user accepts.
     */
    private fun validateLicensePlate(licensePlate: String, confirmValidation: () -> Unit) {
        showLoadingDialog(R.string.vehicles_addVehicle_await)
        ProfileService().validateLicensePlate(licensePlate, { licensePlateResponse ->
            hideLoadingDialog()
            showAlertWithPositiveNegativeActions(
                getString(R.string.vehicles_addVehicle),
                getString(R.string.vehicles_addVehicle_confirmDetailed, "${licensePlateResponse.manufacturer} ${licensePlateResponse.model}"),
                getString(R.string.vehicles_addVehicle_confirm_cancel),
                getString(R.string.vehicles_addVehicle_confirm_accept)
            ) { response ->
                if (response) confirmValidation()
            }
        }, {
            hideLoadingDialog()
            showAlertWithPositiveNegativeActions(
                getString(R.string.vehicles_addVehicle),
                getString(R.string.vehicles_addVehicle_confirmStandard, licensePlate),
                getString(R.string.vehicles_addVehicle_confirm_cancel),
                getString(R.string.vehicles_addVehicle_confirm_accept)
            ) { response ->
                if (response) confirmValidation()
            }
        })
    }
}
