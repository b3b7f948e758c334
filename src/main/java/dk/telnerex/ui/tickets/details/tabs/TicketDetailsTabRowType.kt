/*
 * Lists the three ticket-detail tab rows, and each one carries its own integer view type.
 */
package dk.telnerex.ui.tickets.details.tabs

enum class TicketDetailsTabRowType(val viewType: Int) {
    //Catering
    TicketDetailsCateringTab(1),
    //Ticket
    TicketDetailsTicketTab(2),
    //Lounge
    TicketDetailsLoungeTab(3),
}
