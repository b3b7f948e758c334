/*
 * Data class with the values the departure info row displays. A secondary constructor copies them
 * straight from a Ticket.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.model.Place
import dk.telnerex.model.Route
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketType
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDateTime

data class DepartureInfoViewModel(
    val departureTime: LocalDateTime,
    val arrivalTime: LocalDateTime,
    val from: Place,
    val to: Place,
    val ferryName: String,
    val ferryTimeFormatted: String,
    val route: Route,
    val ticketType: TicketType
) : BaseViewModel() {
    /**
     * The ferry name falls back to an empty string when the ticket has no ferry, so the view
     * holder can assign it without a null check.
     */
    constructor(ticket: Ticket) : this(
        departureTime = ticket.departureTime,
        arrivalTime = ticket.arrivalTime,
        from = ticket.startLocation,
        to = ticket.to(),
        ferryName = ticket.ferry?.ferryName() ?: "",
        ferryTimeFormatted = ticket.ferryTimeFormatted(),
        route = ticket.route,
        ticketType = ticket.ticketType
    )
}
