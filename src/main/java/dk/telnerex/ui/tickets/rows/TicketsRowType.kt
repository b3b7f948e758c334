/*
 * Row kinds of the tickets list, each with a distinct integer view type.
 */
package dk.telnerex.ui.tickets.rows

enum class TicketsRowType(val viewType: Int) {
    AddExistingTicket(1),
    Empty(2),
    HeadlineTabs(3),
    Text(4),
    Ticket(5),
    Loading(6)
}
