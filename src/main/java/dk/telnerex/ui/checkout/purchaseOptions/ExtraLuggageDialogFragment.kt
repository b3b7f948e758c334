/*
 * Shows a checkout dialog where the user picks how many extra luggage items to add, reading and
 * writing the quantity on the ExtraLuggage purchase in the checkout context's luggage category.
 * init finds that purchase and fills the quantity row and the price summary. When an existing
 * ticket is being edited, init also copies the stored quantity into the row. Each change in the
 * row writes the new quantity back to the shared purchase object, refreshes the price summary,
 * sends an analytics event and recomputes the plus button state. Confirming or closing saves the
 * whole checkout context to the shared repository.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogExtraLuggageBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.LuggageExtraPurchase
import dk.telnerex.model.extraPurchase.LuggageExtraPurchaseType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.CheckoutDialogFragment

class ExtraLuggageDialogFragment :
    CheckoutDialogFragment<DialogExtraLuggageBinding>(true) {
    /**
     * Null when the luggage category has no ExtraLuggage item; the methods then fall back to
     * defaults and keep the plus button disabled.
     */
    private var extraLuggageExtraPurchase: LuggageExtraPurchase? = null

    override fun init() {
        // Throws a NullPointerException if the context has no luggage category.
        val extraPurchases = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Luggage)!!.extraPurchases

        // The luggage category must contain only luggage purchases; pick the one with the ExtraLuggage type:
        @Suppress("UNCHECKED_CAST")
        val luggagePurchases = extraPurchases.takeIf { purchases ->
            purchases.all { it is LuggageExtraPurchase }
        } as List<LuggageExtraPurchase>?
        extraLuggageExtraPurchase = luggagePurchases!!
            .firstOrNull { it.type == LuggageExtraPurchaseType.ExtraLuggage }

        setupOptions()
        setupPriceSummary()

        checkoutContext.existingTicket?.let {
            setupEditing()
        }

        // Runs last so that the plus button matches availability and capacity after the row and
        // any edited quantity are set.
        extraLuggagePlusButtonEnableState()

        AnalyticsTracker.trackScreen(Screens.LuggageOptions, Settings.isCreatingReturnDeparture)
    }

    private fun setupOptions() {
        extraLuggageExtraPurchase.apply {
            binding.extraLuggageQuantityRow.setup(
                icon = this?.icon() ?: LuggageExtraPurchaseType.ExtraLuggage.icon(),
                title = getString(this?.title() ?: LuggageExtraPurchaseType.ExtraLuggage.title()),
                details = getString(R.string.extraLuggage_details),
                price = this?.let { "${getString(R.string.currency)} ${it.price.formatPrice()} ${getString(R.string.extraLuggage_aLuggage)}" } ?: "",
                quantity = this?.quantity ?: 0,
                onChanged = { extraLuggageOnChanged(it) },
            )

            // True both when there is no purchase and when it is sold out.
            if (this?.isSoldOut != false) {
                binding.extraLuggageQuantityRow.disablePlusButton()
            }
        }


        binding.confirmButton.setOnClickListener { confirm() }
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    private fun setupEditing() {
        binding.extraLuggageQuantityRow.quantity = extraLuggageExtraPurchase?.quantity ?: 0
    }

    /**
     * [quantity] can either be more or less
     * than the current quantity
     */
    private fun extraLuggageOnChanged(quantity: Int) {
        // Compares the stored quantity with the row's new one before the stored value is
        // overwritten below: stored 2 and row 1 gives remove_from_cart, while stored 1 and row 1
        // gives add_to_cart.
        val eventAction = if ((extraLuggageExtraPurchase?.quantity
                ?: 0) > binding.extraLuggageQuantityRow.quantity
        ) "remove_from_cart" else "add_to_cart"
        extraLuggageExtraPurchase?.quantity = binding.extraLuggageQuantityRow.quantity


        binding.priceSummaryRowView.updatePrice(checkoutContext)
        AnalyticsTracker.trackAddExtraPurchase(
            AnalyticsTracker.AddToCartType.Luggage,
            extraLuggageExtraPurchase?.price ?: 0.0,
            quantity,
            checkoutContext,
            eventAction
        )

        extraLuggagePlusButtonEnableState()
    }

    private fun extraLuggagePlusButtonEnableState() {
        extraLuggageExtraPurchase.let {
            // Example: with currentCapacity 3, quantity 3 disables the button, and quantity 2
            // enables it if the purchase is available.
            if (it == null || !it.available || it.quantity == it.currentCapacity) {
                binding.extraLuggageQuantityRow.disablePlusButton()
            } else {
                binding.extraLuggageQuantityRow.enablePlusButton()
            }
        }
    }

    private fun confirm() {
        // Writes the context, including the quantity changed here, to the shared repository before
        // leaving; close does the same.
        CheckoutContextRepository.shared.save(checkoutContext)
        findNavController().navigateUp()
    }

    override fun close() {
        CheckoutContextRepository.shared.save(checkoutContext)
        super.close()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogExtraLuggageBinding =
        DialogExtraLuggageBinding::inflate
}
