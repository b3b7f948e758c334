/*
 * Lets a route option row report the route group the user picked.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.RouteGroup

interface RouteOptionRowDelegate {
    fun changeSelectedRouteGroup(routeGroup: RouteGroup)
}
