/*
 * Callback contract through which a ticket type row reports that the user picked its ticket type.
 */
package dk.telnerex.ui.checkout.ticketType

import dk.telnerex.model.TicketType

interface TicketTypeActionsDelegate {
    fun onSelected(ticketType: TicketType)
}
