/*
 * Immutable state for the route row: the two places shown, flags gating route and direction
 * changes, and the route groups passed on.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

data class ChangeRouteViewModel(
  val startLocation: Place,
  val endLocation: Place,
  val routeChangeEnabled: Boolean,
  val directionChangeEnabled: Boolean,
  val commuterRouteGroups: List<RouteGroup>?,
  val routeScreen: RouteScreens
) : BaseViewModel() {

  enum class RouteScreens {
    FindTicket,
    Catering,
  }
}
