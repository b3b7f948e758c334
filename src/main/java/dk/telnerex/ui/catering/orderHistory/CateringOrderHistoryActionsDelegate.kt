/*
 * Callbacks handed to order history rows for opening or applying a date filter and for selecting
 * an order.
 */
package dk.telnerex.ui.catering.orderHistory

import dk.telnerex.model.shop.CateringOrder
import org.threeten.bp.LocalDate

interface CateringOrderHistoryActionsDelegate {

	// Filter
	fun viewFilter(earliestDate: LocalDate)
	fun setFilter(fromDate: LocalDate?, toDate: LocalDate?)

	// Order history
	fun didSelectOrder(order: CateringOrder)

}
