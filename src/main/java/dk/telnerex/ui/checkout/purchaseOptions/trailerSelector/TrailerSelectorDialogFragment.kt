/*
 * Shows a dialog where the user picks one trailer at a time and toggles vehicle extras for the
 * current checkout. Two two-column grids are fed by their own data sources. Picking a trailer
 * clears any trailer already picked and updates the price row. It then asks ScheduleService to
 * recheck the departure with that trailer, hiding the confirm button behind a spinner until the
 * answer arrives. If no departure comes back, the trailer is marked unavailable, the list and
 * price are refreshed and an alert is shown. Both confirming and closing save checkoutContext to
 * the shared repository.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.DialogTrailerSelectorBinding
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.model.extraPurchase.VehicleExtraPurchase
import dk.telnerex.model.extraPurchase.VehicleExtraPurchaseType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ScheduleService
import dk.telnerex.ui.checkout.CheckoutDialogFragment

class TrailerSelectorDialogFragment : CheckoutDialogFragment<DialogTrailerSelectorBinding>(true),
    TrailerSelectorActionsDelegate {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogTrailerSelectorBinding = DialogTrailerSelectorBinding::inflate

    private lateinit var adapter: TrailerSelectorAdapter
    private val dataSource = TrailerSelectorDataSource()

    private lateinit var optionsAdapter: VehicleOptionAdapter
    private val optionsDataSource = VehicleOptionDataSource()

    override fun init() {
        // Without an activity the whole setup is skipped, so the adapters and the confirm listener
        // are never created.
        val context = this.mainActivity ?: return

        binding.trailerList.layoutManager = GridLayoutManager(context, 2)
        binding.optionsList.layoutManager = GridLayoutManager(context, 2)

        // Each divider instance is shared by both grids, giving them the same horizontal and
        // vertical separators.
        val horizontalDivider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        horizontalDivider.setDrawable(context.getDrawable(R.drawable.list_item_divider_horizontal)!!)
        binding.trailerList.addItemDecoration(horizontalDivider)
        binding.optionsList.addItemDecoration(horizontalDivider)

        val verticalDivider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        verticalDivider.setDrawable(context.getDrawable(R.drawable.list_item_divider_vertical)!!)
        binding.trailerList.addItemDecoration(verticalDivider)
        binding.optionsList.addItemDecoration(verticalDivider)

        // Add trailers

        adapter = TrailerSelectorAdapter(context, this)
        // View models are built once here, and later changes reach the grid through refreshList
        // with the same data source.
        adapter.setItems(dataSource.buildViewModels())
        binding.trailerList.adapter = adapter

        // Add options

        optionsAdapter = VehicleOptionAdapter(context, this)
        optionsAdapter.setItems(optionsDataSource.buildViewModels())
        binding.optionsList.adapter = optionsAdapter

        // The options header is hidden when the data source reports no options, and it is
        // re-evaluated after every toggle.
        binding.optionsTitleTextView.visibility = if (optionsDataSource.hasOptions) View.VISIBLE else View.GONE

        setupPriceSummary()
        binding.confirmButton.setOnClickListener { confirm() }

        AnalyticsTracker.trackScreen(Screens.TrailerSelector, Settings.isCreatingReturnDeparture)
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    private fun confirm() {
        // Saves before navigating up so the selections persist once the dialog is gone.
        CheckoutContextRepository.shared.save(checkoutContext)
        findNavController().navigateUp()
    }

    /**
     * Closing saves too, so dismissing the dialog keeps changes just as confirming does.
     */
    override fun close() {
        CheckoutContextRepository.shared.save(checkoutContext)

        super.close()
    }

    // region TrailerSelectorActionsDelegate

    override fun onSelected(trailerExtraPurchase: TrailerExtraPurchase) {
        // Tapping the trailer that is already selected works as a deselect. For example, a trailer
        // with quantity 1 is found as the old purchase and set to 0, it is not selected again, and
        // the availability check then runs with null.
        val wasAlreadySelected = trailerExtraPurchase.quantity == 1

        // Looks up whichever trailer currently has quantity 1. If none is selected, or the entry
        // is not a TrailerExtraPurchase, the result is null.
        val oldExtraPurchase = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)?.extraPurchases?.firstOrNull {
            it.quantity == 1
        } as? TrailerExtraPurchase

        oldExtraPurchase?.let {
            // Passing -1 reports the previous trailer as removed before its quantity is cleared.
            AnalyticsTracker.trackAddTrailer(it.trailer, checkoutContext, it.price, -1)
            it.quantity = 0
        }

        if (!wasAlreadySelected) {
            trailerExtraPurchase.quantity = 1
            AnalyticsTracker.trackAddTrailer(
                trailerExtraPurchase.trailer,
                checkoutContext,
                trailerExtraPurchase.price
            )
        }

        // Refreshes after both the clear and the select, so the old and new rows both redraw.
        adapter.refreshList(binding.trailerList, dataSource)

        binding.priceSummaryRowView.updatePrice(checkoutContext)

        // The quantity is read again after the changes above, so a deselect sends null and the
        // check runs without any trailer.
        ensureDepartureIsAvailable(if (trailerExtraPurchase.quantity == 1) trailerExtraPurchase else null)
    }

    override fun toggleVehicleExtraPurchase(id: String, isSelected: Boolean) {
        // The id must exist in the Vehicle category, because first throws when nothing matches. A
        // missing category or a non-vehicle entry makes the method return quietly.
        val extraPurchase = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Vehicle)?.extraPurchases?.first {
            it.id == id
        } as? VehicleExtraPurchase ?: return

        val interactionType = if (isSelected) {
            "add_to_cart"
        } else {
            "remove_from_cart"
        }

        extraPurchase.quantity = if (isSelected) 1 else 0

        // Every type other than RoofBox is reported as BicycleTrailer. The quantity is always 1,
        // and interactionType tells an add from a remove.
        AnalyticsTracker.trackAddExtraPurchase(
            if (extraPurchase.type == VehicleExtraPurchaseType.RoofBox) AnalyticsTracker.AddToCartType.RoofBox else AnalyticsTracker.AddToCartType.BicycleTrailer,
            extraPurchase.price,
            1,
            checkoutContext,
            interactionType
        )

        binding.priceSummaryRowView.updatePrice(checkoutContext)

        optionsAdapter.refreshList(binding.optionsList, optionsDataSource)

        binding.optionsTitleTextView.visibility = if (optionsDataSource.hasOptions) View.VISIBLE else View.GONE
    }

    // endregion

    private fun ensureDepartureIsAvailable(selectedPurchase: TrailerExtraPurchase?) {
        // The confirm button stays hidden until the check answers, so the context cannot be saved
        // before its departure is updated.
        binding.confirmButton.visibility = View.GONE
        binding.loadingProgressBar.visibility = View.VISIBLE

        val editingReservationNumber = Settings.editingReservationNumber
        val editingDirection = Settings.editingDirection
        // A booking is looked up only when an existing reservation is being edited; otherwise it
        // is null.
        val currentBooking = editingReservationNumber?.let { UserRepository.shared.user.getActiveBooking(it) }

        val service = ScheduleService()
        service.ensureDepartureAvailable(
            checkoutContext.departure,
            Settings.currentStartLocation,
            Settings.currentPassengers,
            currentBooking,
            editingDirection,
            selectedPurchase?.trailer
        ) { departure ->
            binding.confirmButton.visibility = View.VISIBLE
            // The button and spinner are restored first, whatever the outcome of the check.
            binding.loadingProgressBar.visibility = View.GONE

            // A returned departure replaces the one in the context, keeping prices and timings in
            // line with the chosen trailer.
            if (departure != null) {
                // Update context
                checkoutContext.setUpdatedDeparture(departure)
            } else {
                val message = "Trailer not avaliable after calling ML20 but was before. Departure: ${checkoutContext.departure.id}, trailer: ${selectedPurchase?.trailer?.id}"
                // Records the departure id and trailer id as a critical log entry.
                Logger.logCritical(CriticalLog(message))

                // Mark trailer as unavailable
                selectedPurchase?.makeUnavailable()

                // Update UI
                binding.priceSummaryRowView.updatePrice(checkoutContext, true)

                // Redraws the list so the trailer now marked unavailable shows in its new state.
                adapter.refreshList(binding.trailerList, dataSource)

                val title = getString(R.string.trailerSelectorDialog_notAvailable_title)
                val description = getString(R.string.trailerSelectorDialog_notAvailable_description)
                showAlertWithOkAction(title, description)
            }
        }
    }
}
