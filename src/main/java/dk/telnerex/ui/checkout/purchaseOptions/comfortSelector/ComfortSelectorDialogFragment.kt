/*
 * Shows a checkout dialog that lists the comfort extra purchases and writes row changes straight
 * onto the checkout context's comfort purchases. init sets up the list, the price summary and the
 * confirm button, then tracks the screen. Each row callback sets the purchase quantity, sends an
 * analytics cart event, redraws the price summary and rebuilds the list through the data source.
 * Confirming or closing saves the context back to the repository.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogComfortSelectorBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.CheckoutDialogFragment

class ComfortSelectorDialogFragment: CheckoutDialogFragment<DialogComfortSelectorBinding>(true), ComfortSelectorActionsDelegate {
    /**
     * Set only in setupList once mainActivity is found; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ComfortSelectorAdapter
    private val dataSource = ComfortSelectorDataSource()

    override fun init() {
        setupList()
        setupPriceSummary()
        binding.confirmButton.setOnClickListener {
            confirm()
        }

        AnalyticsTracker.trackScreen(Screens.ComfortSelector, Settings.isCreatingReturnDeparture)
    }

    private fun setupList() {
        // Without an activity, no decoration or adapter is attached and the list stays empty.
        val context = this.mainActivity ?: return

        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        decoration.setDrawable (
            ContextCompat.getDrawable(context, R.drawable.list_item_divider_vertical).forceUnwrap()
        )

        binding.list.addItemDecoration(decoration)

        adapter = ComfortSelectorAdapter(context, this)
        // Rows are built once here; after a change, refreshList rebuilds them from the same data
        // source.
        adapter.setItems(dataSource.buildViewModels())
        binding.list.adapter = adapter
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    override fun comfortChecked(id: String, isChecked: Boolean) {
        val comfortCategory = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Comfort)

        // first throws NoSuchElementException when no purchase has this id, so the null check only
        // covers a missing category or purchase list.
        val comfort = comfortCategory?.extraPurchases?.first { it.id == id }
        if(comfort != null && comfort is ComfortExtraPurchase) {
            val addToCartName = if (isChecked) "add_to_cart" else "remove_from_cart"
            // A checkbox maps to quantity 1 when checked and 0 when cleared, and the analytics
            // call reports quantity 1 for both events.
            comfort.quantity = if (isChecked) 1 else 0

            AnalyticsTracker.trackAddExtraPurchase(AnalyticsTracker.AddToCartType.LoungeAccess, comfort.price, 1, checkoutContext, addToCartName)

            binding.priceSummaryRowView.updatePrice(checkoutContext)
            adapter.refreshList(binding.list, dataSource)
        }
    }

    override fun comfortQuantityChanged(id: String, quantity: Int) {
        val comfortCategory = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Comfort)

        val comfort = comfortCategory?.extraPurchases?.first { it.id == id }
        if(comfort != null && comfort is ComfortExtraPurchase) {
            // Only 0 counts as removal: quantity 2 sends add_to_cart with 2, and quantity 0 sends
            // remove_from_cart with 0.
            val addToCartName = if (quantity > 0) "add_to_cart" else "remove_from_cart"
            comfort.quantity = quantity

            AnalyticsTracker.trackAddExtraPurchase(AnalyticsTracker.AddToCartType.LoungeAccess, comfort.price, quantity, checkoutContext, addToCartName)

            // The purchase was changed in place, so the summary reads the new quantity from
            // checkoutContext before the rows are rebuilt.
            binding.priceSummaryRowView.updatePrice(checkoutContext)
            adapter.refreshList(binding.list, dataSource)
        }
    }

    private fun confirm() {
        // The context is saved before navigating up, so the edited quantities persist in the
        // repository.
        CheckoutContextRepository.shared.save(checkoutContext)
        findNavController().navigateUp()
    }

    /**
     * Closing also saves, so row edits are kept even when the user leaves without confirming.
     */
    override fun close() {
        CheckoutContextRepository.shared.save(checkoutContext)
        super.close()
    }

    /**
     * Gives the base class the generated inflate function it uses to create the binding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogComfortSelectorBinding = DialogComfortSelectorBinding::inflate
}
