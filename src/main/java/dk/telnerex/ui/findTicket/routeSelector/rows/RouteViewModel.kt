/*
 * Row data for a whole route group: the description ids of its default direction's two end places,
 * plus a selected flag.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

data class RouteViewModel(val routeGroup: RouteGroup, private val currentRouteGroup: RouteGroup?) :
    BaseViewModel() {

    val fromLocation: Int
    val toLocation: Int

    init {
        val (fromPlace, toPlace) = routeGroup.defaultDirection()
        fromLocation = fromPlace.description()
        toLocation = toPlace.description()
    }

    /**
     * This is false whenever no route group is current.
     */
    val isSelected = currentRouteGroup == routeGroup
}
