/*
 * Row data for a route group shown with its line name: the description ids of the places at both
 * ends of the default direction, the group's name, and whether it is the current group.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

data class RouteWithLineViewModel(
    val routeGroup: RouteGroup,
    private val currentRouteGroup: RouteGroup?
) :
    BaseViewModel() {

    val fromLocation: Int
    val toLocation: Int
    val lineName: String

    init {
        val (fromPlace, toPlace) = routeGroup.defaultDirection()
        fromLocation = fromPlace.description()
        toLocation = toPlace.description()
        lineName = routeGroup.routeGroupName()
    }

    val isSelected = currentRouteGroup == routeGroup
}
