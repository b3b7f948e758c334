package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

/// Selection of route options, displayed within list of routes
data class RouteOptionViewModel(val routeGroup: RouteGroup) : BaseViewModel() {
    /**
     * Read once at construction, not again on each bind.
     */
    val optionTitle: String = routeGroup.routeGroupName()
}
