/*
 * Checkout dialog where the user chooses how many bicycles and baby wagons to add from the
 * Carriers extra-purchase category. init pulls the two purchases out of the checkout context, sets
 * up both quantity rows and the price summary, then settles each plus button's state. Each
 * quantity change writes the row's count into the matching purchase, refreshes the price summary,
 * logs an analytics event and re-checks the plus button. Both confirming and closing save the
 * checkout context to the shared repository; confirm then navigates up.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogBicycleOrBabyWagonBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.CarriersExtraPurchase
import dk.telnerex.model.extraPurchase.CarriersExtraPurchaseType
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.CheckoutDialogFragment

class BicycleOrBabyWagonDialogFragment : CheckoutDialogFragment<DialogBicycleOrBabyWagonBinding>(true) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogBicycleOrBabyWagonBinding =
        DialogBicycleOrBabyWagonBinding::inflate

    /**
     * Both fields stay null when the category has no purchase of that type, and later code then
     * treats the count as 0.
     */
    private var bicycleExtraPurchase: CarriersExtraPurchase? = null
    private var babyWagonExtraPurchase: CarriersExtraPurchase? = null

    /**
     * The two !! calls throw if the Carriers category is missing, or if any entry in it is not a
     * CarriersExtraPurchase, because takeIf then yields null.
     */
    override fun init() {
        // The carriers category is expected to hold only carriers purchases
        @Suppress("UNCHECKED_CAST")
        val carriersExtraPurchases = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Carriers)!!
            .extraPurchases
            .takeIf { purchases -> purchases.all { it is CarriersExtraPurchase } }!! as List<CarriersExtraPurchase>

        // find takes the first purchase of the type, so any later duplicates are ignored.
        bicycleExtraPurchase = carriersExtraPurchases.find { it.type == CarriersExtraPurchaseType.Bicycle }
        babyWagonExtraPurchase = carriersExtraPurchases.find { it.type == CarriersExtraPurchaseType.BabyWagon }

        setupOptions()
        setupPriceSummary()

        if (checkoutContext.existingTicket != null) {
            setupEditing()
        }

        // These calls run after setupOptions, so the plus-button state they set is the one the
        // user finally sees.
        bicyclePlusButtonEnableState()
        babyWagonPlusButtonEnableState()

        AnalyticsTracker.trackScreen(Screens.CycleOrBabyWagonOptions, Settings.isCreatingReturnDeparture)
    }

    private fun setupOptions() = with(binding) {
        // Builds the currency, the formatted price and the bicycle label joined by spaces, or an
        // empty string when there is no bicycle purchase.
        val bicycleColorSubtitlePrefix = if (bicycleExtraPurchase != null) {
            "${getString(R.string.currency)} ${bicycleExtraPurchase!!.price.formatPrice()} ${getString(R.string.bicycleOrBabyWagon_aBicycle)}"
        } else ""
        bicycleQuantityRow.setup(
            icon = bicycleExtraPurchase?.icon() ?: CarriersExtraPurchaseType.Bicycle.icon(),
            title = getString(bicycleExtraPurchase?.title() ?: CarriersExtraPurchaseType.Bicycle.title()),
            price = bicycleColorSubtitlePrefix,
            quantity = bicycleExtraPurchase?.quantity ?: 0,
            onChanged = ::bicycleOnChanged,
        )
        // The check is true both when the purchase is null and when it is sold out, so either case
        // disables the plus button.
        if (bicycleExtraPurchase?.isSoldOut != false) {
            binding.bicycleQuantityRow.disablePlusButton()
        }

        babyWagonQuantityRow.setup(
            icon = babyWagonExtraPurchase?.icon() ?: CarriersExtraPurchaseType.BabyWagon.icon(),
            text = getString(babyWagonExtraPurchase?.title() ?: CarriersExtraPurchaseType.BabyWagon.title()),
            quantity = babyWagonExtraPurchase?.quantity ?: 0,
            onChanged = ::babyWagonOnChanged,
        )
        if (babyWagonExtraPurchase?.isSoldOut != false) {
            binding.babyWagonQuantityRow.disablePlusButton()
        }

        confirmButton.setOnClickListener { confirm() }
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    /**
     * Only called when editing an existing ticket; it copies the stored quantities onto the rows.
     */
    private fun setupEditing() {
        binding.bicycleQuantityRow.quantity = bicycleExtraPurchase?.quantity ?: 0
        binding.babyWagonQuantityRow.quantity = babyWagonExtraPurchase?.quantity ?: 0
    }

    private fun bicycleOnChanged(changedQuantity: Int) {
        val action = if ((bicycleExtraPurchase?.quantity ?: 0) > binding.bicycleQuantityRow.quantity)
            "remove_from_cart"
        else "add_to_cart"

        bicycleExtraPurchase?.quantity = binding.bicycleQuantityRow.quantity

        binding.priceSummaryRowView.updatePrice(checkoutContext)

        // The event reports changedQuantity as the row delivered it, with a price of 0.0 when
        // there is no purchase.
        AnalyticsTracker.trackAddExtraPurchase(
            type = AnalyticsTracker.AddToCartType.Bicycle,
            price = bicycleExtraPurchase?.price ?: 0.0,
            quantity = changedQuantity,
            checkoutContext,
            eventName = action
        )

        bicyclePlusButtonEnableState()
    }

    /**
     * Mirrors bicycleOnChanged for the baby wagon row, including reading the old quantity before
     * it is overwritten.
     */
    private fun babyWagonOnChanged(changedQuantity: Int) {
        val action = if ((babyWagonExtraPurchase?.quantity ?: 0) > binding.babyWagonQuantityRow.quantity)
            "remove_from_cart"
        else "add_to_cart"

        babyWagonExtraPurchase?.quantity = binding.babyWagonQuantityRow.quantity

        binding.priceSummaryRowView.updatePrice(checkoutContext)

        AnalyticsTracker.trackAddExtraPurchase(
            type = AnalyticsTracker.AddToCartType.BabyWagon,
            price = babyWagonExtraPurchase?.price ?: 0.0,
            quantity = changedQuantity,
            checkoutContext,
            eventName = action
        )

        babyWagonPlusButtonEnableState()
    }

    /**
     * Plus is enabled only when the purchase exists, is available and its quantity differs from
     * currentCapacity. For example, with capacity 3, a quantity of 2 enables it and a quantity of
     * 3 disables it.
     */
    private fun bicyclePlusButtonEnableState() {
        val bicycle = bicycleExtraPurchase ?: run {
            binding.bicycleQuantityRow.disablePlusButton()
            return
        }

        if (bicycle.available && bicycle.quantity != bicycle.currentCapacity) {
            binding.bicycleQuantityRow.enablePlusButton()
        } else {
            binding.bicycleQuantityRow.disablePlusButton()
        }
    }

    private fun babyWagonPlusButtonEnableState() {
        val babyWagon = babyWagonExtraPurchase ?: run {
            binding.babyWagonQuantityRow.disablePlusButton()
            return
        }

        if (babyWagon.available && babyWagon.quantity != babyWagon.currentCapacity) {
            binding.babyWagonQuantityRow.enablePlusButton()
        } else {
            binding.babyWagonQuantityRow.disablePlusButton()
        }
    }

    /**
     * The save happens before navigating away, so the chosen quantities are stored when the dialog
     * leaves.
     */
    private fun confirm() {
        CheckoutContextRepository.shared.save(checkoutContext)
        findNavController().navigateUp()
    }

    /**
     * Closing also saves, so changes persist even without pressing confirm.
     */
    override fun close() {
        CheckoutContextRepository.shared.save(checkoutContext)
        super.close()
    }
}
