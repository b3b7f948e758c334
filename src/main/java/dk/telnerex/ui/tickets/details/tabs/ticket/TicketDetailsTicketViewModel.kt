/*
 * Holds the ticket shown by the ticket tab of ticket details.
 */
package dk.telnerex.ui.tickets.details.tabs.ticket

import dk.telnerex.model.Ticket
import dk.telnerex.ui.shared.BaseViewModel

class TicketDetailsTicketViewModel(val ticket: Ticket) : BaseViewModel()
