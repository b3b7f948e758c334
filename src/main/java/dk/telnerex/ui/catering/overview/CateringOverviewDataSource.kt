/*
 * Builds the flat, ordered list of row view models for the catering overview screen, reading the
 * route group, start location, start date, orders and tickets from shared singletons each time it
 * runs. Rows go in a fixed order: a top header; any active orders plus an order-history row;
 * ticket rows under a headline; a route selector row with an optional headline; and finally
 * departures grouped by day, or an unavailable row. Departure rows are cross-referenced with the
 * same ticket and order lists used above them, so a departure shows whether it was bought or
 * already has an order.
 */
package dk.telnerex.ui.catering.overview

import dk.telnerex.R
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringDepartureRepository
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.catering.overview.rows.CateringDayHeadlineViewModel
import dk.telnerex.ui.catering.overview.rows.CateringDepartureViewModel
import dk.telnerex.ui.catering.overview.rows.CateringHistoryViewModel
import dk.telnerex.ui.catering.overview.rows.TopHeaderViewModel
import dk.telnerex.ui.catering.overview.rows.UnavailableViewModel
import dk.telnerex.ui.catering.rows.CateringOrderViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

class CateringOverviewDataSource(private val delegate: CateringOverviewActionsDelegate) : BaseDataSource() {

	/**
	 * Nothing is cached between calls, so each adapter refresh sees the repositories and Settings
	 * as they are at that moment.
	 */
	override fun buildViewModels(): List<BaseViewModel> {
		val routeGroup = Settings.currentTicketsRouteGroup
		val startLocation = Settings.currentStartLocation

		val startDate = CateringDepartureUpdateHandler.shared.currentStartDate()

		val activeOrders = CateringOrderRepository.shared.activeOrders.sortedBy { it.startDateTime }
		// Tickets with an empty departureTimetableId get no row.
		val activeTickets = UserRepository.shared.user.activeTickets.filter { it.departureTimetableId.isNotEmpty() }.sortedBy { it.departureTime }

		val viewModels = mutableListOf<BaseViewModel>()
		viewModels.add(TopHeaderViewModel())

		buildActiveOrdersList(viewModels, activeOrders)
		buildActiveTicketsList(viewModels, activeTickets)

		// The departures headline only separates that section from rows above it; with no orders
		// and no tickets, the route row follows the top header directly.
		val showDepartureHeadline = !(activeOrders.isEmpty() && activeTickets.isEmpty())
		buildDepartureListHeader(viewModels, routeGroup, startDate, startLocation, showDepartureHeadline)
		buildDepartureList(viewModels, routeGroup, startLocation, activeTickets, activeOrders)

		return viewModels
	}

	private fun buildActiveOrdersList(
			viewModels: MutableList<BaseViewModel>,
			activeOrders: List<CateringOrder>
	) {
		// With no active orders, the history row is left out as well.
		if (activeOrders.isEmpty()) {
			return
		}

		activeOrders.forEach { viewModels.add(CateringOrderViewModel(it)) }
		viewModels.add(CateringHistoryViewModel())
	}

	private fun buildActiveTicketsList(
			viewModels: MutableList<BaseViewModel>,
			activeTickets: List<Ticket>
	) {
		if(activeTickets.isNotEmpty()) {
			viewModels.add(HeadlineViewModel(appCtx.getString(R.string.catering_orderForTickets)))
			activeTickets.forEach { viewModels.add(CateringDepartureViewModel(it)) }
		}
	}

	private fun buildDepartureListHeader(
			viewModels: MutableList<BaseViewModel>,
			routeGroup: RouteGroup,
			startDate: LocalDate,
			startLocation: Place,
			showHeadline: Boolean
	) {
		val endLocation = routeGroup.getEndLocation(startLocation)

		if(showHeadline) {
			viewModels.add(HeadlineViewModel(appCtx.getString(R.string.catering_orderForDepartures)))
		}

		viewModels.add(
			ChangeRouteViewModel(
				startLocation = startLocation,
				endLocation = endLocation,
				routeChangeEnabled = true,
				directionChangeEnabled = true,
				commuterRouteGroups = null,
				routeScreen = ChangeRouteViewModel.RouteScreens.Catering
			)
		)
	}

	private fun buildDepartureList(
			viewModels: MutableList<BaseViewModel>,
			routeGroup: RouteGroup,
			startLocation: Place,
			activeTickets: List<Ticket>,
			activeOrders: List<CateringOrder>
	) {
		// Without catering shops, one unavailable row stands in for the whole day list, and no
		// loading row is added.
		if (!routeGroup.hasCateringShops()) {
			viewModels.add(UnavailableViewModel())
			return
		}

		// Tickets are matched to departures by departureId, while orders below are matched by
		// timetableId.
		val purchasedDepartureIds = activeTickets.map { it.departureId }

		val cateringDepartureList = CateringDepartureRepository.shared.get(
			routeGroup,
			startLocation
		)
		cateringDepartureList.forEach { cateringDepartures ->
			if (cateringDepartures.departures.isNotEmpty()) {
				viewModels.add(CateringDayHeadlineViewModel(cateringDepartures.date))

				cateringDepartures.departures.forEach { departure ->
					val hasTicket = departure.id in purchasedDepartureIds
					// If several orders share a timetableId, the first in start-time order is
					// used; null when none match.
					val cateringOrder = activeOrders.firstOrNull { it.departure.timetableId == departure.timetableId }
					viewModels.add(CateringDepartureViewModel(departure, hasTicket, cateringOrder))
				}
			}
		}
		// When shops exist, the loading row always closes the list, after the last day.
		viewModels.add(LoadingViewModel())
	}
}
