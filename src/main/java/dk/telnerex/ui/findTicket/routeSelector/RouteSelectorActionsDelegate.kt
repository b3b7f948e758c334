/*
 * Declares the callbacks a route selector screen receives, including route-group selection.
 */
package dk.telnerex.ui.findTicket.routeSelector

import dk.telnerex.model.RouteGroup

interface RouteSelectorActionsDelegate : RouteSingleViewActionsDelegate {
    fun onSelectedRoute(routeGroup: RouteGroup)
}
