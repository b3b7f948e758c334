/*
 * Shows one catering product as a dialog where the user picks a variant, add-ons and a quantity,
 * then hands the resulting basket item back to the screen that opened it. init reads the
 * navigation arguments and creates a single basket item, and setupView fills the title, image,
 * quantity selector, variant grid and add-on views. Callbacks from the variant adapter, the add-on
 * views and the quantity selector all change that one basket item and refresh the list or the
 * price label. addToBasket publishes the item as a fragment result, closes the dialog and may open
 * cross-selling.
 */
package dk.telnerex.ui.catering.product

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager

import dk.telnerex.App
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCateringViewItem
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.DialogCateringProductBinding
import dk.telnerex.extensions.animatePriceChange
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.vibrateOnSuccess
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.model.shop.CateringProductAddOnSelection
import dk.telnerex.model.shop.CateringProductVariant
import dk.telnerex.ui.catering.crossSelling.CateringCrossSellingFragmentArgs
import dk.telnerex.ui.catering.product.views.CateringAddOnMultipleSelectorView
import dk.telnerex.ui.catering.product.views.CateringAddOnSingleSelectorView
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.views.NoDividerItemDecoration

import splitties.init.appCtx

class CateringProductFragment : BaseDialogFragment<DialogCateringProductBinding>(), CateringProductActionsDelegate {

    /**
     * The caller listens on the request key, and the result bundle holds a list of basket items
     * under the result key.
     */
    companion object {
        const val AddToBasketItemsRequestKey = "AddToBasketItemsRequestKey"
        const val AddToBasketItemsResultKey = "AddToBasketItemsResultKey"
    }

    /**
     * Assigned only in setupVariants when the product has variants, and didSelectVariant reads it.
     */
    private lateinit var adapter: CateringProductAdapter

    private val dataSource = CateringProductDataSource()

    private lateinit var checkoutContext: CateringCheckoutContext
    private lateinit var product: CateringProduct
    /**
     * The one item that every selection callback updates and that addToBasket returns.
     */
    private lateinit var basketItem: CateringBasketItem

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogCateringProductBinding
        get() = DialogCateringProductBinding::inflate

    /**
     * Arguments must be read before basketItem is built. Without them the dialog navigates up and
     * returns before any lateinit field is touched.
     */
    override fun init() {
        arguments?.let {
            val args = CateringProductFragmentArgs.fromBundle(it)
            checkoutContext = args.context
            product = args.product
        } ?: run {
            findNavController().navigateUp()
            return
        }

        // Starts at quantity 1 with no variant or add-ons; setupVariants may set the variant next.
        basketItem = CateringBasketItem(cateringProduct = product, quantity = 1)

        setupView()

        // Runs after setupView, so the tracked item already carries the preselected first variant.
        AnalyticsTracker.trackCateringViewItem(checkoutContext, basketItem)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringProduct)
    }

    private fun setupView() {
        binding.titleTextView.text = product.name
        binding.descriptionTextView.text = product.description

        GlideApp.with(appCtx)
            .asBitmap()
            .load(product.wideImageUrl)
            .placeholder(R.drawable.catering_placeholder)
            .fallback(R.drawable.catering_placeholder)
            .into(binding.imageView)

        // onQuantityChanged adds the value it receives to the current quantity, so it is treated
        // as a step, not a new total.
        binding.quantitySelectorView.setup(basketItem.quantity, ::onQuantityChanged, 1)

        setupVariants()
        setupAddOns()

        // No add-ons are chosen yet here, while later updates animate to totalPrice().
        binding.totalPriceTextView.text = basketItem.price.formatPrice()
        binding.addToBasketButton.setOnClickListener { addToBasket() }
    }

    private fun setupVariants() {
        if (product.variants.isEmpty()) {
            binding.variantsList.isVisible = false
            binding.selectVariantTextView.isVisible = false
            return
        }

        // The first variant is preselected in both the data source and the basket item, so an item
        // always has a variant when variants exist. For variants [A, B], A starts selected.
        product.variants.firstOrNull()?.let {
            dataSource.setSelectedVariant(it.id)
            basketItem.updateVariant(CateringBasketItem.Variant(it.id, it.name))
        }

        // Must be set before buildViewModels runs below.
        dataSource.variants = product.variants

        // Variants are laid out two per row, with horizontal and vertical dividers between cells.
        binding.variantsList.layoutManager = GridLayoutManager(mainActivity, 2)

        DividerItemDecoration(mainActivity, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider_horizontal).forceUnwrap())
        }.also(binding.variantsList::addItemDecoration)

        DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider_vertical).forceUnwrap())
        }.also(binding.variantsList::addItemDecoration)

        binding.variantsList.addItemDecoration(NoDividerItemDecoration(requireContext()))

        adapter = CateringProductAdapter(requireContext(), this@CateringProductFragment)
        adapter.setItems(dataSource.buildViewModels())

        // With no item animator, refreshList re-binds rows after each tap without change
        // animations.
        binding.variantsList.itemAnimator = null
        binding.variantsList.adapter = adapter
    }

    private fun setupAddOns() {
        if (product.addOns.isEmpty()) {
            binding.addOnsLayout.isVisible = false
            binding.addOnsTextView.isVisible = false
            return
        }

        // An add-on with no selections is logged and skipped, one with exactly one selection gets
        // the single selector view, and two or more get the multiple selector view.
        product.addOns.forEach { addOn ->
            if (addOn.selections.isEmpty()) {
                Logger.log("No selections for addOn ${addOn.name}")
            } else if (addOn.selections.size == 1) {
                CateringAddOnSingleSelectorView(requireContext())
                    .also { it.setup(this, addOn) }
                    .also(binding.addOnsLayout::addView)
            } else {
                CateringAddOnMultipleSelectorView(requireContext())
                    .also { it.setup(this, addOn) }
                    .also(binding.addOnsLayout::addView)
            }
        }
    }

    private fun addToBasket() {
        App.vibrateOnSuccess()

        // The result is set before navigating, as a one-element list holding the current basket
        // item.
        setFragmentResult(AddToBasketItemsRequestKey, bundleOf(AddToBasketItemsResultKey to listOf(basketItem)))

        // This dialog is popped first so the cross-selling screen replaces it on the back stack
        // instead of stacking above it.
        if (product.hasCrossSelling()) {
            findNavController().popBackStack()

            findNavController().navigate(
                R.id.cateringCrossSellingFragment,
                CateringCrossSellingFragmentArgs(product, checkoutContext).toBundle()
            )
        } else {
            findNavController().popBackStack()
        }
    }

    override fun didSelectVariant(variant: CateringProductVariant) {
        // Tapping the already selected variant changes no state, but the list is still refreshed.
        if (dataSource.selectedVariantId != variant.id) {
            dataSource.setSelectedVariant(variant.id)
            basketItem.updateVariant(CateringBasketItem.Variant(variant.id, variant.name))
        }
        adapter.refreshList(binding.variantsList, dataSource)
    }

    override fun didSelectAddOnSelection(selection: CateringProductAddOnSelection) {
        // The add-on keeps its id, item number, name and price, and removal below matches it by id
        // alone.
        basketItem.addAddOn(CateringBasketItem.AddOn(selection.id, selection.itemNo, selection.name, selection.price))
        binding.totalPriceTextView.animatePriceChange(basketItem.totalPrice())
    }

    override fun didRemoveAddOnSelection(selection: CateringProductAddOnSelection) {
        basketItem.removeAddOn(selection.id)
        binding.totalPriceTextView.animatePriceChange(basketItem.totalPrice())
    }

    private fun onQuantityChanged(changedQuantity: Int) {
        // With quantity 2 and a change of -1, the new quantity is 1 and the label animates to the
        // new total.
        basketItem.updateQuantity(basketItem.quantity + changedQuantity)
        binding.totalPriceTextView.animatePriceChange(basketItem.totalPrice())
    }
}
