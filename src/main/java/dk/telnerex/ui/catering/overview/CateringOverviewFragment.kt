/*
 * Hosts the catering overview list: it wires a RecyclerView to an adapter that rebuilds rows from
 * CateringOverviewDataSource, and redraws whenever departures, orders, route, direction or a
 * cancelled-order result change. It registers itself with the shared
 * CateringDepartureUpdateHandler in init and removes that registration in onDestroy. Order polling
 * through its own CateringOrderUpdateHandler runs only between onResume and onPause. Row taps come
 * back through the delegate methods and mostly turn into navigation actions. Route and direction
 * changes write Settings and reload departures before the list is rebuilt.
 */
package dk.telnerex.ui.catering.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentCateringOverviewBinding
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.CommuterRouteGroups
import dk.telnerex.model.Departure
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragmentArgs
import dk.telnerex.ui.findTicket.findTicket.DepartureUpdateDelegate
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.DividerDecoratorWithCustomDecider
import org.threeten.bp.LocalDate

class CateringOverviewFragment : BaseFragment<FragmentCateringOverviewBinding>(),
		CateringOverviewActionsDelegate, DepartureUpdateDelegate, CateringOrderUpdateHandlerDelegate {

	/**
	 * Assigned only in init; calling refreshList before init would throw for an uninitialized
	 * lateinit property.
	 */
	private lateinit var adapter: CateringOverviewAdapter
	private val dataSource = CateringOverviewDataSource(this)
	/**
	 * Kept so onDestroy removes exactly the instance that was registered.
	 */
	private var departureUpdateDelegate: DepartureUpdateDelegate? = null
	private var cateringOrderUpdateHandler = CateringOrderUpdateHandler(this)

	override fun init() {
		// Without a MainActivity, init stops here, leaving the adapter unset and no delegate
		// registered.
		val mainActivity = mainActivity ?: return

		// Setup recycler view
		val linearLayoutManager = LinearLayoutManager(mainActivity)
		binding.departuresList.layoutManager = linearLayoutManager
		adapter = CateringOverviewAdapter(mainActivity, this)
		val dividerItemDecoration = DividerDecoratorWithCustomDecider(
			requireContext(),
			linearLayoutManager,
			adapter
		)
		dividerItemDecoration.setDrawable(
			ContextCompat.getDrawable(mainActivity, R.drawable.list_item_divider_vertical).forceUnwrap()
		)
		binding.departuresList.addItemDecoration(dividerItemDecoration)
		// With no item animator, rebuilt rows swap in without change animations.
		binding.departuresList.itemAnimator = null
		binding.departuresList.adapter = adapter

		// Setup departure handler
		departureUpdateDelegate = this
		// Registering before the reload lets the departuresUpdated callback for that reload reach
		// this fragment.
		CateringDepartureUpdateHandler.shared.addDelegate(departureUpdateDelegate!!)
		CateringDepartureUpdateHandler.shared.reloadDepartures()
		setupFragmentResultListeners()

		// Setup onboarding
		binding.onboardingView.visibility = when {
			Settings.Catering.hasCompletedOnboarding -> View.GONE
			else -> View.VISIBLE
		}
	}

	override fun onResume() {
		super.onResume()
		// Set on every resume so Settings reports catering as the checkout type while this screen
		// is shown.
		Settings.currentCheckoutType = CheckoutType.Catering
		AnalyticsTracker.trackScreen(Screens.CateringOverview)
		AnalyticsTracker.updateStateTracking()
		MainActivity.shared?.setAppBarDark(true)
		CateringDepartureUpdateHandler.shared.ensureDepartures()
		// Polling starts with 30.0 as its argument and is stopped again in onPause.
		cateringOrderUpdateHandler.startCateringOrderUpdates(30.0)
		// The list is redrawn right away from current data; later data arrives through
		// departuresUpdated and didUpdateCateringOrders.
		refreshList()
	}

	override fun onPause() {
		super.onPause()
		cateringOrderUpdateHandler.stopCateringOrderUpdates()
	}

	override fun onDestroy() {
		super.onDestroy()
		departureUpdateDelegate?.let {
			CateringDepartureUpdateHandler.shared.removeDelegate(it)
		}
		departureUpdateDelegate = null
		// Clearing the handler's delegate stops order callbacks from reaching a destroyed
		// fragment.
		cateringOrderUpdateHandler.delegate = null
	}

	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCateringOverviewBinding {
		return FragmentCateringOverviewBinding::inflate
	}

	private fun setupFragmentResultListeners() {
		// A result posted under this key updates the catering badge as well as the list.
		setFragmentResultListener("CancelledOrderRequestKey") { _, _ ->
			MainActivity.shared?.badgeHandler?.updateCateringBadge()
			refreshList()
		}
	}

	private fun refreshList() {
		adapter.refreshList(binding.departuresList, dataSource)
	}

	// ~ DepartureUpdateDelegate functions
	override fun departuresUpdated() { refreshList() }
	override fun requestLocationPermissions() { }

	// ~ CateringOverviewActionsDelegate functions
	override fun selectedDeparture(departure: CateringDeparture) {
		findNavController().navigateSafe(
				CateringOverviewFragmentDirections
						.actionCateringFragmentToShopSelectorFragment(departure)
		)
	}

	override fun viewOrderHistory() {
		findNavController().navigateSafe(
				CateringOverviewFragmentDirections.actionCateringFragmentToOrderHistoryFragment()
		)
	}

	override fun changePassengers() { }

	override fun selectDate() { }

	override fun showDirectionsToHarbor() { }

	override fun earlyCheckIn(ticket: Ticket) { }

	override fun returnTripSelectionChanged(returnTrip: Boolean) { }

	override fun changeRoute(commuterRouteGroups: List<RouteGroup>?) {
		// A null list produces the default CommuterRouteGroups for the route selector.
		val groups = if (commuterRouteGroups != null) {
			CommuterRouteGroups(commuterRouteGroups)
		} else {
			CommuterRouteGroups()
		}

		findNavController().navigateSafe(CateringOverviewFragmentDirections
			.actionCateringFragmentToRouteSelectorDialogFragment(groups))
	}

	override fun flipDirection() {
		val routeGroup = Settings.currentTicketsRouteGroup
		val startLocation = Settings.currentStartLocation
		// The new start is the route group's end for the old start, so calling this twice returns
		// to the first direction; the data source reads Settings again, so the route row shows the
		// new direction.
		Settings.currentStartLocation = routeGroup.getEndLocation(startLocation)

		CateringDepartureUpdateHandler.shared.reloadDepartures()
		refreshList()
	}

	override fun manualForceReload() {
		CateringDepartureUpdateHandler.shared.reloadDepartures()
		refreshList()
	}

	@Receiver(actions = ["RouteChanged"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
	private fun routeChanged() = ensureOnMainThread {
		CateringDepartureUpdateHandler.shared.reloadDepartures()
		refreshList()
	}

	override fun selectedDeparture(
		departure: Departure,
		notAllowedToEdit: Boolean,
		maxChangeToDate: LocalDate?,
			bought: Boolean
	) {
		// NOT in use
	}

	override fun viewFilter(earliestDate: LocalDate) {
		// Not in use
	}

	override fun setFilter(fromDate: LocalDate?, toDate: LocalDate?) {
		// Not in use
	}

	override fun didSelectOrder(order: CateringOrder) {
		// The order travels to the details screen in the bundle built from
		// CateringOrderDetailsFragmentArgs.
		findNavController().navigate(
			R.id.cateringOrderDetailsFragment,
			CateringOrderDetailsFragmentArgs(order).toBundle()
		)
	}

	override fun didStartShowingLoading() {
		// Not in use
	}

	override fun scrolledToDate(date: LocalDate) {
		// Loads departures for the date scrolled to; the list is redrawn once the handler reports
		// back through departuresUpdated.
		CateringDepartureUpdateHandler.shared.ensureDepartures(date)
	}

	/**
	 * Called by CateringOrderUpdateHandler while polling, so order rows follow the repository.
	 */
	override fun didUpdateCateringOrders() {
		refreshList()
	}
}
