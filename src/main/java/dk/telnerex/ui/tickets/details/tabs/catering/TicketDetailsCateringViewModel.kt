/*
 * Holds the ticket whose catering purchases, departure time and barcode the catering row shows.
 */
package dk.telnerex.ui.tickets.details.tabs.catering

import dk.telnerex.model.Ticket
import dk.telnerex.ui.shared.BaseViewModel

class TicketDetailsCateringViewModel(
    val ticket: Ticket
) : BaseViewModel()
