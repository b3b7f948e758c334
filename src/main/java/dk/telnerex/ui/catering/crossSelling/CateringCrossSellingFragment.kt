/*
 * Dialog that offers a product's cross-sell items. It reads its navigation arguments and builds
 * one zero-quantity basket item and one row view per cross-sell product, registering itself as
 * each row's delegate. Row quantity changes update the matching basket item, and the add button is
 * enabled only while the total quantity is positive. Adding publishes the positive-quantity items
 * as a fragment result, vibrates, then pops back. The no button pops back with no result.
 */
package dk.telnerex.ui.catering.crossSelling

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import dk.telnerex.App
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCateringViewListItem
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogCateringCrosssellingBinding
import dk.telnerex.extensions.vibrateOnSuccess
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.ui.shared.BaseDialogFragment

class CateringCrossSellingFragment : BaseDialogFragment<DialogCateringCrosssellingBinding>(), CateringCrossSellingActionsDelegate {
    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> DialogCateringCrosssellingBinding = DialogCateringCrosssellingBinding::inflate

    private lateinit var checkoutContext: CateringCheckoutContext
    private lateinit var product: CateringProduct
    private lateinit var basketItems: List<CateringBasketItem>

    override fun init() {
        // With no arguments the dialog navigates up and setupView never runs.
        val args = arguments?.let { CateringCrossSellingFragmentArgs.fromBundle(it) }
        if (args == null) {
            findNavController().navigateUp()
            return
        }

        checkoutContext = args.context
        product = args.product
        // One basket item per cross-sell product, each starting at quantity 0. onQuantityChanged
        // later finds them by id.
        basketItems = product.crossSellings.map {
            CateringBasketItem(it, 0)
        }

        setupView()
    }

    private fun setupView() {
        binding.titleTextView.text = getString(R.string.cateringCrossSelling_headline, product.name)
        binding.descriptionTextView.text = product.crossSellingTitle
        setupProducts()
        // Starts disabled because every basket item begins at quantity 0.
        binding.addToBasketButton.isEnabled = false
        binding.addToBasketButton.setOnClickListener {
            addToBasket()
        }
        binding.noButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringCrossSelling)
    }

    private fun setupProducts() {
        product.crossSellings.forEach {
            val crossSellProduct = CateringCrossSellProductView(requireContext())
            crossSellProduct.setup(this, it)
            binding.productsLinearLayout.addView(crossSellProduct)
        }

        // A null crossSellingId is tracked as an empty string.
        AnalyticsTracker.trackCateringViewListItem(checkoutContext, product.crossSellingId ?: "", product.crossSellings)
    }

    override fun onQuantityChanged(quantity: Int, productId: String) {
        // An unknown id changes nothing, and find updates only the first match. Example:
        // quantities 0 and 2 sum to 2, so the button is enabled; going back to 0 and 0 disables
        // it.
        basketItems.find { it.id == productId }?.updateQuantity(quantity)
        binding.addToBasketButton.isEnabled = basketItems.sumOf { it.quantity } > 0
    }

    private fun addToBasket() {
        // Only items with a positive quantity go to the listener, which must use the same request
        // key and read the list under the result key.
        val selectedItems = basketItems.filter { it.quantity > 0 }
        setFragmentResult(
            "AddToBasketItemsRequestKey",
            bundleOf("AddToBasketItemsResultKey" to selectedItems)
        )
        App.vibrateOnSuccess()
        findNavController().popBackStack()
    }
}
