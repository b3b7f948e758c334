/*
 * Row model wrapping the one Ticket an early check-in row shows.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.model.Ticket
import dk.telnerex.ui.shared.BaseViewModel

data class EarlyCheckInViewModel(val ticket: Ticket) : BaseViewModel()
