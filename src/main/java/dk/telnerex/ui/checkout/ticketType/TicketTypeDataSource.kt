/*
 * Builds one selectable row per ticket type of the current route group, drawing price and sold-out
 * state from the departure in the checkout context. When rebooking an existing ticket, it
 * preselects that ticket's type if it ranks above the departure default. It also blocks types
 * whose id is lower than the existing ticket's, so a rebooking cannot move to a lower type.
 */
package dk.telnerex.ui.checkout.ticketType

import dk.telnerex.extensions.addIfNotNull
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.ui.checkout.ticketType.rows.TicketTypeViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class TicketTypeDataSource(
    val checkoutContext: CheckoutContext,
) : BaseDataSource() {

    private val existingTicket = checkoutContext.existingTicket

    init {
        // For example, default type id 1 and existing ticket type id 3 makes type 3 the selection;
        // with an equal or lower existing id the current selection stays.
        if (existingTicket != null && checkoutContext.departure.defaultPrice().ticketType.id < existingTicket.ticketType.id) {
            checkoutContext.selectedTicketType = existingTicket.ticketType
        }
    }

    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()
        val ticketTypes = Settings.currentTicketsRouteGroup.ticketTypes()
        for (ticketType in ticketTypes) {
            viewModels.addIfNotNull(buildTicketTypeViewModel(ticketType))
        }

        return viewModels
    }

    private fun buildTicketTypeViewModel(ticketType: TicketType): TicketTypeViewModel? {
        // Ticket types the departure has no price for get no row.
        val price = checkoutContext.departure.getPrice(ticketType) ?: return null
        val soldOut: Boolean = price.isSoldOut
        // With an existing ticket of type id 2, type id 1 gives false and type ids 2 or more give
        // true; without an existing ticket every type gives true.
        val canDowngradeTicketType =
            existingTicket == null || ticketType.id >= existingTicket.ticketType.id

        return TicketTypeViewModel(
            ticketType = ticketType,
            selected = checkoutContext.selectedTicketType == ticketType,
            soldOut = soldOut || !canDowngradeTicketType,
            price = price.price,
        )
    }
}
