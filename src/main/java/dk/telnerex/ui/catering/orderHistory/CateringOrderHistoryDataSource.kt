/*
 * Builds the flat row list for the order history screen from every order in the repository. The
 * list starts with a filter row that carries the earliest departure date across all orders. The
 * orders are then narrowed to an inclusive date range if one is set and sorted by start time. Last
 * come an active section and an inactive section, and each gets a headline only when it has
 * orders. The filter bounds are public state read on every build, and narrowing happens only when
 * both are set.
 */
package dk.telnerex.ui.catering.orderHistory

import dk.telnerex.R
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.ui.catering.orderHistory.rows.FilterViewModel
import dk.telnerex.ui.catering.rows.CateringOrderViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

class CateringOrderHistoryDataSource : BaseDataSource() {

	// Filter
	var filterMinDate: LocalDate? = null
	var filterMaxDate: LocalDate? = null

	override fun buildViewModels(): List<BaseViewModel> {
		val allOrders = CateringOrderRepository.shared.getAll()
		// With no orders the result is empty, so not even the filter row appears.
		if (allOrders.isNullOrEmpty()) {
			return listOf()
		} else {
			val list = mutableListOf<BaseViewModel>()
			val earliestOrder = allOrders.minByOrNull { it.departure.departureTime }
			val earliestLocalDate = earliestOrder?.departure?.departureTime?.toLocalDate() ?: LocalDate.now()
			list.add(FilterViewModel(earliestLocalDate))

			// Copied to locals so the null checks smart cast inside the filter lambda, which
			// mutable properties don't allow.
			val filterMinDate = filterMinDate
			val filterMaxDate = filterMaxDate
			// Both bounds are inclusive: with min on the 3rd and max on the 5th, departures on the
			// 3rd, 4th and 5th pass, while the 2nd and 6th don't.
			val filteredOrders = if (filterMinDate != null && filterMaxDate != null) {
				allOrders.filter {
					val date = it.departure.departureTime.toLocalDate()
					(date.isAfter(filterMinDate) && date.isBefore(filterMaxDate)) ||
							date.isEqual(filterMinDate) ||
							date.isEqual(filterMaxDate)
				}
			} else {
				allOrders
			}.sortedBy { it.startDateTime }

			// Active orders come before inactive ones, and each section keeps the start-time
			// order.
			buildActiveOrdersList(list, filteredOrders)
			buildInactiveOrdersList(list, filteredOrders)
			return list
		}
	}

	private fun buildActiveOrdersList(list: MutableList<BaseViewModel>, orders: List<CateringOrder>) {
		val activeOrders = orders.filter { it.isActive }
		if (activeOrders.isEmpty()) {
			return
		} else {
			list.add(HeadlineViewModel(appCtx.getString(R.string.cateringOrderHistory_currentOrders)))
			activeOrders.forEach {
				list.add(CateringOrderViewModel(it, true))
			}
		}
	}

	private fun buildInactiveOrdersList(list: MutableList<BaseViewModel>, orders: List<CateringOrder>) {
		val inactiveOrders = orders.filter { !it.isActive }
		if (inactiveOrders.isEmpty()) {
			return
		} else {
			list.add(HeadlineViewModel(appCtx.getString(R.string.cateringOrderHistory_earlierOrders)))
			inactiveOrders.forEach {
				list.add(CateringOrderViewModel(it, true))
			}
		}
	}

}
