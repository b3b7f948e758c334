/*
 * Holds the ticket whose lounge purchase, departure, type and barcode the lounge row shows.
 */
package dk.telnerex.ui.tickets.details.tabs.lounge

import dk.telnerex.model.Ticket
import dk.telnerex.ui.shared.BaseViewModel

class TicketDetailsLoungeViewModel(
    val ticket: Ticket
) : BaseViewModel()
