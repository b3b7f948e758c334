/*
 * Callback contract for ticket-list rows: they report a selected ticket, an add-existing-ticket
 * request with a completion flag, tab changes and navigation, and read which tab is showing.
 */
package dk.telnerex.ui.tickets

import dk.telnerex.model.Ticket
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingRowDelegate

interface TicketsActionsDelegate : LoadingRowDelegate {

    fun selectedTicket(ticket: Ticket)
    fun addExistingTicket(
        phoneNumber: String,
        reservationNumber: String,
        addingCompleted: (Boolean) -> Unit
    )

    fun changeTab(showCurrentTickets: Boolean)
    fun goToFindTickets()
    fun showCurrentTickets(): Boolean
}
