/*
 * Shows the catering order history as a list built from CateringOrderHistoryDataSource, and lets
 * the user open an order's details or a date-filter screen. The list and adapter are set up once
 * in init. After that, each change calls adapter.refreshList with the shared dataSource: filter
 * dates returned as a fragment result, a cancelled order, a pull-to-refresh, or a periodic update
 * from CateringOrderUpdateHandler. Periodic updates run only between onResume and onPause. The
 * fragment stays the handler's delegate until onDestroy clears it.
 */
package dk.telnerex.ui.catering.orderHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.FragmentCateringHistoryBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragmentArgs
import dk.telnerex.ui.catering.overview.CateringOrderUpdateHandler
import dk.telnerex.ui.catering.overview.CateringOrderUpdateHandlerDelegate
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment
import org.threeten.bp.LocalDate

class CateringOrderHistoryFragment : BaseFragment<FragmentCateringHistoryBinding>(), CateringOrderHistoryActionsDelegate,
    CateringOrderUpdateHandlerDelegate {

    /**
     * Shared list state. The filter bounds are written here by setFilter, and the adapter reads
     * them whenever refreshList rebuilds the rows.
     */
    val dataSource = CateringOrderHistoryDataSource()
    /**
     * Assigned in init before the result listeners and pull-to-refresh callbacks that use it are
     * registered.
     */
    lateinit var adapter: CateringOrderHistoryAdapter
    /**
     * Created with this fragment as its delegate, so finished updates arrive in
     * didUpdateCateringOrders.
     */
    var cateringOrderUpdateHandler = CateringOrderUpdateHandler(this)

    /* Lifecycle */

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCateringHistoryBinding
        get() = FragmentCateringHistoryBinding::inflate

    override fun init() {
        // Without a MainActivity, none of the list, adapter or listener setup below happens.
        val mainActivity = mainActivity ?: return

        val linearLayoutManager = LinearLayoutManager(mainActivity)
        binding.ordersList.layoutManager = linearLayoutManager

        // Add items divider
        val dividerItemDecoration = DividerItemDecoration(mainActivity, linearLayoutManager.orientation)

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.list_item_divider_vertical)
                .forceUnwrap())
        binding.ordersList.addItemDecoration(dividerItemDecoration)

        // Setup adapter
        adapter = CateringOrderHistoryAdapter(mainActivity, this)
        // The first rows come straight from buildViewModels. Every later change goes through
        // refreshList instead.
        adapter.setItems(dataSource.buildViewModels())

        // With no item animator, refreshed rows are redrawn without RecyclerView change
        // animations.
        binding.ordersList.itemAnimator = null
        binding.ordersList.adapter = adapter

        setupFragmentResultListeners()
        setupPullToRefresh()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringOrderHistory)
        MainActivity.shared?.setAppBarDark(false)
        // Polling starts on every resume with an interval argument of 30.0. It is paired with the
        // stop in onPause, so it only runs while the screen is in front.
        cateringOrderUpdateHandler.startCateringOrderUpdates(30.0)
    }

    override fun onPause() {
        super.onPause()
        cateringOrderUpdateHandler.stopCateringOrderUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the delegate stops the handler from calling back into a destroyed fragment.
        cateringOrderUpdateHandler.delegate = null
    }

    /* Setup / Initialization */

    private fun setupFragmentResultListeners() {
        // The result keys must match the ones the filter screen sets. A null date clears that side
        // of the filter.
        setFragmentResultListener("SelectedFilterDatesRequestKey") { _, bundle ->
            // Filter results
            val fromDate = bundle.getSerializable("SelectedFromDateResultKey") as LocalDate?
            val toDate = bundle.getSerializable("SelectedToDateResultKey") as LocalDate?
            setFilter(fromDate, toDate)
        }
        // The result bundle is ignored; only the cancel event matters here.
        setFragmentResultListener("CancelledOrderRequestKey") { _, _ ->
            // Check badges and potentially remove order
            MainActivity.shared?.badgeHandler?.updateCateringBadge()
            adapter.refreshList(binding.ordersList, dataSource)
        }
    }

    private fun setupPullToRefresh() {
        // The repository is read off the main thread, and the swipe layout is only touched back on
        // the main thread.
        ensureOnBackgroundThread {
            // Pull-to-refresh is enabled only if there were active orders when this ran. It is not
            // re-checked later.
            val enablePullToRefresh = CateringOrderRepository.shared.activeOrders.isNotEmpty()
            ensureOnMainThread {
                binding.swipeRefreshLayout.isEnabled = enablePullToRefresh
                binding.swipeRefreshLayout.setOnRefreshListener {
                    // The spinner stays visible until the update callback below turns it off and
                    // reloads the list.
                    binding.swipeRefreshLayout.isRefreshing = true
                    cateringOrderUpdateHandler.updateCateringOrders {
                        binding.swipeRefreshLayout.isRefreshing = false
                        adapter.refreshList(binding.ordersList, dataSource)
                    }
                }
            }
        }
    }

    /* Actions Delegate */

    override fun didSelectOrder(order: CateringOrder) {
        // Opens the details screen by raw destination id, with the order packed into a bundle by
        // the generated args class.
        findNavController().navigate(R.id.cateringOrderDetailsFragment, CateringOrderDetailsFragmentArgs(order).toBundle())
    }

    override fun viewFilter(earliestDate: LocalDate) {
        // Passes the current bounds so the filter screen can show them as its starting selection.
        findNavController().navigateSafe(CateringOrderHistoryFragmentDirections.actionOrderHistoryFragmentToOrderHistoryFilterFragment(
                earliestDate, dataSource.filterMinDate, dataSource.filterMaxDate))
    }

    override fun setFilter(fromDate: LocalDate?, toDate: LocalDate?) {
        dataSource.filterMinDate = fromDate
        dataSource.filterMaxDate = toDate
        adapter.refreshList(binding.ordersList, dataSource)
    }

    /* CateringOrderUpdateHandlerDelegate */

    override fun didUpdateCateringOrders() {
        adapter.refreshList(binding.ordersList, dataSource)
    }
}
