/*
 * Shows the details of one agreement: its order history and its vehicles. It fills a shared data
 * source from two service requests and redraws the list after each response. The fragment is the
 * delegate for the list's actions and for the vehicle selector. Adding or removing a vehicle calls
 * the service, reloads the vehicles and then hides the loading dialog. init must have set the
 * agreement before any action method runs. findTicket copies the agreement into Settings before it
 * navigates to ticket search.
 */
package dk.telnerex.ui.agreements.agreementDetails

import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentAgreementDetailsBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementType
import dk.telnerex.model.AgreementVehicle
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.model.Vehicle
import dk.telnerex.services.AgreementsService
import dk.telnerex.ui.checkout.vehicleSelector.VehicleSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.BannerView
import android.view.LayoutInflater
import android.view.ViewGroup

class AgreementDetailsFragment : BaseFragment<FragmentAgreementDetailsBinding>(), AgreementDetailsActionsDelegate, VehicleSelectorActionsDelegate {

    /**
     * Set only in init, so any delegate method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var agreement: Agreement
    // Transient: the fragment goes to the vehicle dialog as its Serializable delegate argument, and these two don't serialize.
    @Transient private val dataSource: AgreementDetailsDataSource = AgreementDetailsDataSource(this)
    /**
     * Created in init, so refreshList can only run after init has completed.
     */
    @Transient private lateinit var adapter: AgreementDetailsAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAgreementDetailsBinding
        get() = FragmentAgreementDetailsBinding::inflate

    override fun init() {
        // Returning here leaves agreement and adapter uninitialized.
        val mainActivity = getMainActivity() ?: return

        // Without arguments there is no agreement to show
        val args = arguments ?: run {
            findNavController().navigateUp()
            return
        }
        agreement = AgreementDetailsFragmentArgs.fromBundle(args).agreement

        // The agreement goes into the data source before either request starts, so every refresh
        // can draw the agreement's own details.
        dataSource.agreement = agreement
        val linearLayoutManager = LinearLayoutManager(getMainActivity())
        binding.list.layoutManager = linearLayoutManager

        adapter = AgreementDetailsAdapter(mainActivity, this)
        binding.list.adapter = adapter

        // The two requests are independent, and each callback redraws the whole list, so the list
        // is rebuilt once per response in whatever order they arrive. With no failure handler, a
        // failed request leaves its section as it was.
        AgreementsService().getAgreementHistory(agreement,
            onSuccess = {
                dataSource.agreementOrders = it
                refreshList()
            })

        AgreementsService().getAgreementVehicles(agreement,
            onSuccess = {
                dataSource.agreementVehicles = it
                refreshList()
            })
    }

    override fun onResume() {
        super.onResume()

        ensureCorrectStyling()
        // This runs on every resume, and registering again for the same request key replaces the
        // earlier listener, so duplicates do not pile up.
        setupFragmentResultListeners()

        AnalyticsTracker.trackScreen(Screens.AgreementDetails)
    }

    override fun selectedAgreement(agreement: Agreement) {}

    private fun ensureCorrectStyling() {
        val mainActivity = getMainActivity() ?: return

        mainActivity.topBanners.setupProfileBanner(BannerView.BannerProfileStyle.Unchangeable)
        mainActivity.setAppBarDark(false)
        mainActivity.setShowHelpButton(true)
        mainActivity.title = getString(R.string.agreements_agreement_title)
    }

    private fun setupFragmentResultListeners() {
        // Vehicle selected callback
        setFragmentResultListener("SelectedVehicleRequestKey") { _, bundle ->
            val vehicle = bundle.getSerializable("SelectedVehicleResultKey") as? Vehicle
            vehicle?.let { didSelectVehicle(vehicle) }
        }
    }

    private fun refreshList() {
        adapter.refreshList(binding.list, dataSource)
    }

    // AgreementDetailsActionsDelegate

    override fun findTicket() {
        // Copies the current ticket search values into the BeforeEdit fields before the lines
        // below overwrite them.
        Settings.routeGroupBeforeEdit = Settings.currentTicketsRouteGroup
        Settings.startLocationBeforeEdit = Settings.currentStartLocation

        Settings.passengersBeforeEdit = Settings.currentPassengers
        Settings.startDateBeforeEdit = Settings.currentStartDate
        Settings.transportationBeforeEdit = Settings.currentTransportation

        Settings.agreementType = agreement.type
        Settings.agreementCardNumber = agreement.number
        Settings.agreementCustomer = agreement.customer

        // The agreements route group becomes the ticket route group, and the start location is the
        // first element of its default direction pair.
        val routeGroup = Settings.currentAgreementsRouteGroup

        Settings.currentTicketsRouteGroup = routeGroup
        Settings.currentStartLocation = routeGroup.defaultDirection().first

        // Takes the first transportation that fits the route group and agreement type. If there is
        // none, it logs an error and returns without navigating.
        val transportation = Transportation.getTransportations(routeGroup, false, agreement.type).firstOrNull() ?: run {
            Logger.logError(Exception("No agreement transportations found for route: ${routeGroup.routeGroupName()}"))
            return
        }

        Settings.currentTransportation = transportation.forceUnwrap()

        // Runs after Settings has been changed, so tracking sees the agreement-based state.
        AnalyticsTracker.updateStateTracking()

        findNavController().navigateSafe(AgreementDetailsFragmentDirections.actionAgreementDetailsFragmentToFindTicketFragment())
    }

    override fun editVehicle(vehicle: AgreementVehicle) {
        // Passes this fragment as the dialog's delegate argument, which is why the data source and
        // adapter are marked transient. The dialog reports back through onVehicleEdited.
        findNavController().navigateSafe(AgreementDetailsFragmentDirections.actionAgreementDetailsFragmentToEditAgreementVehicleDialogFragment(agreement, vehicle, this))
    }

    override fun removeVehicle(vehicle: AgreementVehicle) {
        val title = getString(R.string.vehicles_removeVehicle_title)
        val message = getString(R.string.vehicles_removeVehicle_description, vehicle.licensePlate)
        val cancelButton = getString(R.string.dialog_cancel)
        val okButton = getString(R.string.dialog_yes)

        showAlertWithPositiveNegativeActions(title, message, cancelButton, okButton) { result ->
            if (!result) return@showAlertWithPositiveNegativeActions
            showLoadingDialog(R.string.vehicles_removeVehicle_await)

            // On success the dialog stays visible until the reload finishes. On failure it is
            // hidden and an error alert is shown.
            AgreementsService().removeVehicleFromAgreement(vehicle, agreement,  onSuccess = {
                // Reload
                reloadVehicles{
                    hideLoadingDialog()
                }
            }, onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(R.string.vehicles_crudFailed, R.string.vehicles_removeVehicle_failed)
            })
        }
    }

    override fun addVehicle() {
        // The selector returns its choice through the fragment result listener set up in onResume,
        // which calls didSelectVehicle.
        findNavController().navigateSafe(AgreementDetailsFragmentDirections.actionAgreementDetailsFragmentToCheckoutVehicleSelectorDialogFragment(null))
    }

    override fun onVehicleEdited() {
        // Reload
        reloadVehicles{}
    }

    override fun goToRefillAgreement(agreement: Agreement) {
        // The second argument is true only when the agreement type is Standard.
        findNavController().navigateSafe(AgreementDetailsFragmentDirections.actionAgreementDetailsFragmentToBuyAgreementFragment(agreement, agreement.type == AgreementType.Standard))
    }

    // VehicleSelectorActionsDelegate

    override fun didSelectVehicle(vehicle: Vehicle) {
        showLoadingDialog(R.string.vehicles_addVehicle_await)

        // The same pattern as removal: reload and hide the dialog on success, or hide it and alert
        // on failure.
        AgreementsService().addVehicleToAgreement(vehicle, agreement, onSuccess = {
            // Reload
            reloadVehicles{
                hideLoadingDialog()
            }
        }, onFailure = {
            hideLoadingDialog()
            showAlertWithOkAction(R.string.vehicles_crudFailed, R.string.vehicles_addVehicle_failed)
        })
    }

    // Helpers

    private fun reloadVehicles(onDone: () -> Unit) {
        // onDone runs on both success and failure, so the caller's loading dialog is always
        // hidden. After a failure the vehicle list stays unchanged.
        AgreementsService().getAgreementVehicles(agreement,
            onSuccess = {
                dataSource.agreementVehicles = it
                refreshList()

                onDone()
            },
            onFailure = {
                onDone()
            })
    }
}
