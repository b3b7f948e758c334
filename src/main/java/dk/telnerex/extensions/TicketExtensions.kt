/*
 * Two are treated as the same departure when both route and departure time are equal.
 */
package dk.telnerex.extensions

import dk.telnerex.model.Departure
import dk.telnerex.model.Ticket

fun Ticket.isSameDeparture(selectedDeparture: Departure): Boolean {
    val sameRoute = route == selectedDeparture.route
    val sameDepartureTime = departureTime == selectedDeparture.departureTime

    return sameRoute && sameDepartureTime
}
