/*
 * Callback for a tapped place together with its route group.
 */
package dk.telnerex.ui.findTicket.routeSelector

import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup

interface RouteSingleViewActionsDelegate {
    fun onSelectedSinglePlace(place: Place, routeGroup: RouteGroup)
}
