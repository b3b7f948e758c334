/*
 * Turns one Ticket into display values computed once at construction: formatted date and time
 * strings, optional ferry texts, and Int values from the locations, route and ticket type.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Ticket
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.handlers.FormatHandler

/**
 * Data class equality and copy use only the four constructor parameters, not the derived
 * properties below.
 */
data class TicketViewModel(val ticket: Ticket, val version: Int, val isNew: Boolean, val isHistory: Boolean) : BaseViewModel() {
    val reservationNumber: String = ticket.reservationNumber
    /**
     * The quoted 'd.' is literal pattern text, and capitalize() upper-cases just the first letter
     * of the weekday.
     */
    val date: String = ticket.departureTime.toFormat("EEEE 'd.' dd.MM.yyyy").capitalize()
    val departureTime: String = ticket.departureTime.toFormat("HH:mm")
    val arrivalTime: String = ticket.arrivalTime.toFormat("HH:mm")
    val ferryName: String? = ticket.ferry?.ferryName()
    /**
     * Nullable; combines the ferry times with the trip times.
     */
    val ferryTime: String? = FormatHandler.ferryTime(ticket.ferryDepartureTime, ticket.ferryArrivalTime, ticket.departureTime, ticket.arrivalTime)
    val departureLocation: Int = ticket.startLocation.description()
    val arrivalLocation: Int = ticket.to().description()
    val ferryIcon: Int = ticket.route.type().iconFor(ticket.ticketType)
    val ticketTypeName: Int = ticket.ticketType.nameId()
}
