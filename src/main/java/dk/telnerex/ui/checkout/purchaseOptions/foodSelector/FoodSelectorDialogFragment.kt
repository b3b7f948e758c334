/*
 * Dialog where the user picks food quantities during checkout. init builds the divider-decorated
 * list from FoodSelectorDataSource and binds the price summary to checkoutContext. Each row change
 * comes back through onFoodQuantityChanged. That method edits the purchase in place, refreshes the
 * price and the list, and tracks an analytics event. Edits stay on the in-memory checkoutContext
 * until confirm or close saves it through CheckoutContextRepository. Both exits save, so leaving
 * by either path keeps the chosen quantities.
 */
package dk.telnerex.ui.checkout.purchaseOptions.foodSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogFoodSelectorBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.CheckoutDialogFragment

class FoodSelectorDialogFragment : CheckoutDialogFragment<DialogFoodSelectorBinding>(true), FoodSelectorActionsDelegate {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFoodSelectorBinding
        get() = DialogFoodSelectorBinding::inflate

    /**
     * Assigned in setupList, which must run before a quantity change reaches
     * onFoodQuantityChanged.
     */
    private lateinit var adapter: FoodSelectorAdapter
    private val dataSource: FoodSelectorDataSource = FoodSelectorDataSource()

    // =============================================================================================
    // lifecycle
    // =============================================================================================

    override fun init() {
        setupList()
        setupPriceSummary()
        binding.confirmButton.setOnClickListener { confirm() }

        AnalyticsTracker.trackScreen(Screens.FoodSelector, Settings.isCreatingReturnDeparture)
    }

    // =============================================================================================
    // private
    // =============================================================================================

    private fun setupList() {
        // Divider
        val context: Context = mainActivity ?: return

        // Two decorations, one per orientation, draw dividers along both axes of the list.
        binding.foodList.addItemDecoration(DividerItemDecoration(
            context,
            RecyclerView.HORIZONTAL).apply {
                val drawable = ContextCompat.getDrawable(context, R.drawable.list_item_divider_horizontal).forceUnwrap()
                setDrawable(drawable)
            }
        )

        binding.foodList.addItemDecoration(DividerItemDecoration(
            context,
            RecyclerView.VERTICAL).apply {
                val drawable = ContextCompat.getDrawable(context, R.drawable.list_item_divider_vertical).forceUnwrap()
                setDrawable(drawable)
            }
        )

        // Data
        adapter = FoodSelectorAdapter(context, this)
        // Built from the checkout context as it is now. onFoodQuantityChanged rebuilds the rows
        // through the same data source.
        val items = dataSource.buildViewModels()
        adapter.setItems(items)
        binding.foodList.adapter = adapter
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    // =============================================================================================
    // FoodSelectorActionsDelegate
    // =============================================================================================

    override fun onFoodQuantityChanged(foodExtraPurchase: FoodExtraPurchase, newQuantity: Int, quantityChange: Int) {
        // Compares against the old quantity, so this must run before the assignment below. Going
        // from 2 to 1 gives remove_from_cart. Going from 1 to 2, or staying equal, gives
        // add_to_cart.
        val evt = if (foodExtraPurchase.quantity > newQuantity) {
            "remove_from_cart"
        } else {
            "add_to_cart"
        }
        foodExtraPurchase.quantity = newQuantity
        // Runs after the quantity is written, because the summary reads its price from
        // checkoutContext.
        binding.priceSummaryRowView.updatePrice(checkoutContext)
        AnalyticsTracker.trackAddFood(
            foodExtraPurchase.type,
            checkoutContext,
            foodExtraPurchase.price,
            quantityChange,
            evt)
        // Rebuilds the view models from the data source so the rows show the new quantities.
        adapter.refreshList(binding.foodList, dataSource)
    }

    // =============================================================================================
    // events
    // =============================================================================================

    private fun confirm() {
        // Saves before leaving, so the quantities picked here persist past the dialog.
        CheckoutContextRepository.shared.save(checkoutContext)
        findNavController().navigateUp()
    }

    /**
     * Dismissing also saves, so closing keeps the same edits as confirming.
     */
    override fun close() {
        CheckoutContextRepository.shared.save(checkoutContext)
        super.close()
    }
}
