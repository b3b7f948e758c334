/*
 * Lists the early check-in details row kinds, each with a distinct integer view type.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

enum class EarlyCheckInDetailsRowType(val viewType: Int) {
    DepartureInfo(1),
    AddReturnTrip(2),
    Headline(3),
    AddPassenger(4),
    Passenger(5),
    Purchase(6),
    Price(7),
    Vehicle(8)
}
