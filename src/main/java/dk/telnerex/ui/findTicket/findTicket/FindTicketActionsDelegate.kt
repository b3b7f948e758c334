/*
 * Callbacks the find-ticket screen sends to its host for route, passenger, date and departure
 * choices, direction flipping, location permission, harbor directions and early check-in, along
 * with the loading-row callbacks it inherits.
 */
package dk.telnerex.ui.findTicket.findTicket

import dk.telnerex.model.Departure
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Ticket
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingRowDelegate
import org.threeten.bp.LocalDate

interface FindTicketActionsDelegate : LoadingRowDelegate {
    fun changeRoute(commuterRouteGroups: List<RouteGroup>?)

    fun changePassengers()

    /**
     * Passes the picked departure together with the edit limits that apply to it and whether it
     * was already bought.
     */
    fun selectedDeparture(departure: Departure, notAllowedToEdit: Boolean, maxChangeToDate: LocalDate?, bought: Boolean)

    fun selectDate()

    fun returnTripSelectionChanged(returnTrip: Boolean)

    fun earlyCheckIn(ticket: Ticket)

    fun flipDirection()

    fun requestLocationPermissions()

    fun showDirectionsToHarbor()

    fun scrolledToDate(date: LocalDate)
}
