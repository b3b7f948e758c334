/*
 * Maps each find-ticket row kind to a distinct integer view type, numbered 1 through 10.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

enum class FindTicketRowType(val viewType: Int) {
    ChangeRoute(1),
    DayHeadline(2),
    Departure(3),
    EmptyDepartures(4),
    FilterDepartures(5),
    LoadingDepartures(6),
    DayHeadlineWithLocation(7),
    ReturnTripSelector(8),
    LoginBanner(9),
    EarlyCheckIn(10)
}
