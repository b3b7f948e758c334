/*
 * Shows a checkout dialog where the user picks how many side-by-side and front-seat reservations
 * to buy, using the Seats extra-purchase category of the checkout context. init finds both seat
 * options, builds one quantity row for each, fills in the price summary and then sets each plus
 * button's state. Each row change writes the new quantity straight into its option object,
 * refreshes the price summary, logs an analytics event and re-checks that row's plus button. The
 * context is saved to the shared repository both on close and on confirm, and confirm then
 * navigates up.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogReserveSeatsBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.SeatsExtraPurchase
import dk.telnerex.model.extraPurchase.SeatsExtraPurchaseType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.CheckoutDialogFragment
import dk.telnerex.ui.shared.views.QuantityRowView

class ReserveSeatsDialogFragment : CheckoutDialogFragment<DialogReserveSeatsBinding>(true) {

    /**
     * Both stay null when the category lacks that seat type; every later use falls back to the
     * type's own icon and title, an empty price and a quantity of 0.
     */
    private var sideBySideExtraPurchase: SeatsExtraPurchase? = null
    private var frontSeatExtraPurchase: SeatsExtraPurchase? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogReserveSeatsBinding
        get() = DialogReserveSeatsBinding::inflate

    override fun init() {
        // Requires the context to hold a Seats category; the !! throws otherwise.
        val category = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Seats)!!
        // takeIf gives null unless every entry is a SeatsExtraPurchase, so a mixed list makes the
        // next !! throw instead of being filtered; an empty list passes and leaves both options
        // null.
        val options = category.extraPurchases.takeIf  { it.all { eP -> eP is SeatsExtraPurchase } }
        val seatsOptions = options!!.filterIsInstance<SeatsExtraPurchase>()

        // find keeps only the first option of each type.
        sideBySideExtraPurchase = seatsOptions.find { it.type == SeatsExtraPurchaseType.SideBySide }
        frontSeatExtraPurchase = seatsOptions.find { it.type == SeatsExtraPurchaseType.FrontSeat }

        setupOptions()
        setupPriceSummary()

        // Re-applies the stored quantities to the rows when an existing ticket is being edited.
        if (checkoutContext.existingTicket != null) {
            setupEditing()
        }

        // These checks run after setupOptions, so their result decides the final plus-button
        // state, replacing the sold-out disabling done there.
        sideBySidePlusButtonEnableState()
        frontSeatPlusButtonEnableState()

        AnalyticsTracker.trackScreen(Screens.SeatOptions, Settings.isCreatingReturnDeparture)
    }

    override fun close() {
        // Saves here too, so quantities changed in real time are kept when the dialog is dismissed
        // without confirming.
        CheckoutContextRepository.shared.save(checkoutContext)
        super.close()
    }

    // region Setup

    private fun setupOptions() {
        // Builds currency, formatted price and the per-seat text; the text is empty when the
        // option is missing.
        val sideBySidePriceText = sideBySideExtraPurchase?.let {
            "${getString(R.string.currency)} ${it.price.formatPrice()} ${getString(R.string.reserveSeats_aSeat)}"
        } ?: ""

        binding.sideBySideQuantityRow.setup(
            icon = sideBySideExtraPurchase?.icon() ?: SeatsExtraPurchaseType.SideBySide.icon(),
            title = sideBySideExtraPurchase?.title()?.let { getString(it) } ?: getString(SeatsExtraPurchaseType.SideBySide.title()),
            price = sideBySidePriceText,
            quantity = sideBySideExtraPurchase?.quantity ?: 0,
            onChanged = ::sideBySideOnChanged
        )

        // "!= false" is true both when the option is sold out and when it is null.
        if (sideBySideExtraPurchase?.isSoldOut != false) {
            binding.sideBySideQuantityRow.disablePlusButton()
        }

        val frontSeatPriceText = frontSeatExtraPurchase?.let {
            "${getString(R.string.currency)} ${it.price.formatPrice()} ${getString(R.string.reserveSeats_aSeat)}"
        } ?: ""

        binding.frontSeatQuantityRow.setup(
            icon = frontSeatExtraPurchase?.icon() ?: SeatsExtraPurchaseType.FrontSeat.icon(),
            title = frontSeatExtraPurchase?.title()?.let { getString(it) } ?: getString(SeatsExtraPurchaseType.FrontSeat.title()),
            price = frontSeatPriceText,
            quantity = frontSeatExtraPurchase?.quantity ?: 0,
            onChanged = ::frontSeatOnChanged
        )

        if (frontSeatExtraPurchase?.isSoldOut != false) {
            binding.frontSeatQuantityRow.disablePlusButton()
        }

        binding.confirmButton.setOnClickListener { confirm() }
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    private fun setupEditing() {
        binding.sideBySideQuantityRow.quantity = sideBySideExtraPurchase?.quantity ?: 0

        binding.frontSeatQuantityRow.quantity = frontSeatExtraPurchase?.quantity ?: 0
    }

    // endregion

    // region Behavior

    private fun sideBySideOnChanged(changedQuantity: Int) {
        val oldQuantity = sideBySideExtraPurchase?.quantity ?: 0
        // Must run before the stored quantity is overwritten: with a stored 2 and a row value of 1
        // it logs remove_from_cart, while an equal or higher row value logs add_to_cart.
        val eventName = if (oldQuantity > binding.sideBySideQuantityRow.quantity) "remove_from_cart" else "add_to_cart"

        // Changes the option object read by the price summary, so updatePrice on the next line
        // sees the new quantity; when the option is null nothing is stored.
        sideBySideExtraPurchase?.quantity = binding.sideBySideQuantityRow.quantity
        binding.priceSummaryRowView.updatePrice(checkoutContext)
        // Logs changedQuantity from the row callback, not the row's total.
        AnalyticsTracker.trackAddExtraPurchase(
            type = AnalyticsTracker.AddToCartType.SideBySide,
            price = sideBySideExtraPurchase?.price ?: 0.0,
            quantity = changedQuantity,
            checkoutContext = checkoutContext,
            eventName = eventName
        )

        sideBySidePlusButtonEnableState()
    }

    private fun frontSeatOnChanged(changedQuantity: Int) {
        val oldQuantity = frontSeatExtraPurchase?.quantity ?: 0
        val eventName = if (oldQuantity > binding.frontSeatQuantityRow.quantity) "remove_from_cart" else "add_to_cart"

        frontSeatExtraPurchase?.quantity = binding.frontSeatQuantityRow.quantity
        binding.priceSummaryRowView.updatePrice(checkoutContext)
        AnalyticsTracker.trackAddExtraPurchase(
            type = AnalyticsTracker.AddToCartType.FrontSeat,
            price = frontSeatExtraPurchase?.price ?: 0.0,
            quantity = changedQuantity,
            checkoutContext = checkoutContext,
            eventName = eventName
        )

        frontSeatPlusButtonEnableState()
    }

    private fun sideBySidePlusButtonEnableState() {
        val checkSeat = sideBySideExtraPurchase

        // With 3 passengers, capacity 5 and quantity 3 the button is disabled because the quantity
        // equals the passenger count; with a single passenger it is always disabled. The checks
        // use !=, not <, so a quantity already past a limit still leaves the button enabled.
        if (checkSeat != null &&
            checkSeat.available &&
            checkSeat.quantity != checkSeat.currentCapacity &&
            checkoutContext.passengers.total() != checkSeat.quantity &&
            checkoutContext.passengers.total() > 1) {
                binding.sideBySideQuantityRow.enablePlusButton()
        } else {
            binding.sideBySideQuantityRow.disablePlusButton()
        }
    }

    private fun frontSeatPlusButtonEnableState() {
        val checkSeat = frontSeatExtraPurchase

        // Same rule as side-by-side but without the more-than-one-passenger condition.
        if (checkSeat != null &&
            checkSeat.available &&
            checkSeat.quantity != checkSeat.currentCapacity &&
            checkoutContext.passengers.total() != checkSeat.quantity) {
            binding.frontSeatQuantityRow.enablePlusButton()
        } else {
            binding.frontSeatQuantityRow.disablePlusButton()
        }
    }

    // endregion

    // region Actions

    private fun confirm() {
        // Context has been updated in real-time. We only need to save before navigating back.
        CheckoutContextRepository.shared.save(checkoutContext)
        // Navigation happens only after the save, so the previous screen reads the updated
        // context.
        findNavController().navigateUp()
    }

    // endregion
}
