/*
 * Holds a route group and its expanded flag, with the title computed from routeGroupName at
 * construction.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

data class RouteSelectorDropdownViewModel(
    val routeGroup: RouteGroup,
    val expanded: Boolean
) : BaseViewModel() {
    val title = routeGroup.routeGroupName()
}
