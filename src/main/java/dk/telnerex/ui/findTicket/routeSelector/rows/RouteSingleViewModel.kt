/*
 * Row data for one place, selected only when the current place is non-null and equals it.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

data class RouteSingleViewModel(val place: Place, val routeGroup: RouteGroup, private val currentPlace: Place?) :
    BaseViewModel() {
    val isSelected = currentPlace == place
}
