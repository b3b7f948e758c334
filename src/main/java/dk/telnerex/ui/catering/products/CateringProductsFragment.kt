/*
 * Shows the catering product list for the shop and departure held in the checkout context, keeps
 * the basket summary bar in step with that context, and routes taps to the product detail or
 * summary screen. init reads the navigation argument, sets up the list and adapter, fetches time
 * slots to show the nearest pickup time, and registers a fragment result listener. onResume uses
 * the lateinit fields that init assigns. Items posted back under the result key are added to the
 * shared checkout context, and the summary bar is recomputed from its basket after each change.
 */
package dk.telnerex.ui.catering.products

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCateringAddToCart
import dk.telnerex.core.analytics.trackCateringSelectItem
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.FragmentCateringProductsBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.services.CateringService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment

/**
 * Request key under which another screen posts basket items back to this fragment; the listener is
 * registered in setupFragmentResultListeners and removed in onDestroy.
 */
private const val ADD_TO_BASKET_ITEMS_REQUEST_KEY = "AddToBasketItemsRequestKey"
/**
 * Bundle key holding the returned list of basket items inside that result.
 */
private const val ADD_TO_BASKET_ITEMS_RESULT_KEY = "AddToBasketItemsResultKey"

class CateringProductsFragment : BaseFragment<FragmentCateringProductsBinding>(), CateringProductsActionsDelegate {

    /**
     * Shared checkout state from the navigation arguments; the basket is changed here, and the
     * same object is passed on to the product and summary screens.
     */
    private lateinit var checkoutContext: CateringCheckoutContext
    private lateinit var dataSource: CateringProductsDataSource
    private lateinit var adapter: CateringProductsAdapter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCateringProductsBinding = FragmentCateringProductsBinding::inflate

    override fun init() {
        // Without arguments the screen has no context to work with, so it navigates back and
        // returns before any lateinit field is assigned.
        arguments?.let { args ->
            checkoutContext = CateringProductsFragmentArgs.fromBundle(args).context
        } ?: run {
            findNavController().navigateUp()
            return
        }
        val context: Context = getMainActivity() ?: return
        val layoutManager = LinearLayoutManager(context)
        binding.productsList.layoutManager = layoutManager
        val divider = DividerItemDecoration(context, layoutManager.orientation)
        // The divider is drawn from a drawable resource instead of the default divider.
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.list_item_divider_medium).forceUnwrap())
        binding.productsList.addItemDecoration(divider)

        dataSource = CateringProductsDataSource(checkoutContext.shop)
        adapter = CateringProductsAdapter(context, checkoutContext, this)
        binding.productsList.itemAnimator = null
        binding.productsList.adapter = adapter
        showBackButton()

        binding.goToSummaryButton.setOnClickListener {
            findNavController().navigateSafe(
                CateringProductsFragmentDirections.actionProductsFragmentToSummaryFragment(checkoutContext)
            )
        }

        // Shows the start of the nearest future slot as HH:mm, so a slot starting at 14:30 shows
        // "14:30" after the pickup prefix. With no future slot the time is blank and the status
        // shows the unavailable text on the sold-out colour. On failure the time shows "-" and the
        // status is left as it was.
        CateringService().getTimeSlots(
            shopId = checkoutContext.shop.id,
            timetableId = checkoutContext.departure.timetableId,
            onSuccess = { slots ->
                val nearestTimeSlot = CateringTimeSlot.getNearestFutureTimeSlot(slots)
                binding.timeTextView.text = nearestTimeSlot?.startDateTime?.toFormat("HH:mm") ?: ""
                binding.statusTextView.setText(if (nearestTimeSlot == null) R.string.cateringProducts_pickupTime_unavailable else R.string.cateringProducts_pickupTime_prefix)
                binding.statusLayout.setBackgroundResource(if (nearestTimeSlot == null) R.color.soldOutCatering else R.color.darkerBackground)
            },
            onFailure = {
                binding.timeTextView.text = "-"
            }
        )

        setupFragmentResultListeners()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringMenu)
        CateringService().getTimeSlots(
            shopId = checkoutContext.shop.id,
            timetableId = checkoutContext.departure.timetableId,
            onSuccess = { slots ->
                println(slots)
            }
        )
        MainActivity.shared?.setAppBarDark(false)

        // Refreshes on every resume so the list and summary reflect basket changes made on other
        // screens.
        adapter.refreshList(binding.productsList, dataSource)
        updateBasketSummaryView();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the result listener registered in setupFragmentResultListeners.
        clearFragmentResultListener(ADD_TO_BASKET_ITEMS_REQUEST_KEY)
    }

//region Fragment communication
    private fun setupFragmentResultListeners() {
        // Each returned item is added and tracked one at a time. A missing payload or one of the
        // wrong type adds nothing, but the summary is still refreshed.
        setFragmentResultListener(ADD_TO_BASKET_ITEMS_REQUEST_KEY) { _, bundle ->
            (bundle.getSerializable(ADD_TO_BASKET_ITEMS_RESULT_KEY) as? List<CateringBasketItem>)?.let { items ->
                for (i in items) {
                    checkoutContext.addToBasket(i)
                    AnalyticsTracker.trackCateringAddToCart(checkoutContext, addedItem = i)
                }
            }
            updateBasketSummaryView()
        }
    }

    private fun updateBasketSummaryView() {
        // The badge counts basket entries, not summed quantities, and the summary button is
        // enabled only when the basket has at least one entry.
        binding.priceTextView.text = checkoutContext.totalPrice().formatPrice()
        binding.badgeTextView.text = checkoutContext.basket.size.toString()
        binding.goToSummaryButton.isEnabled = checkoutContext.basket.isNotEmpty()
    }
//endregion

//region Delegates
    override fun didClickCateringProduct(product: CateringProduct, popularIndex: Int?) {
        // A tap is tracked as a basket item with quantity 1, together with the item's list index
        // and its popular-list index when there is one.
        AnalyticsTracker.trackCateringSelectItem(
            checkoutContext,
            CateringBasketItem(product, 1),
            product.itemListIndex,
            popularIndex
        )
        findNavController().navigateSafe(
            CateringProductsFragmentDirections.actionProductsFragmentToProductFragment(checkoutContext, product)
        )
    }
//endregion
}
