/*
 * Builds the ordered row view models for route selection. Depending on the input and the
 * environment, it lists commuter route groups, the full route list with lines, or a two-step place
 * picker of start place and then end place. The route groups are loaded once per instance, while
 * Settings is read on each build, so the current route and start location reflect the moment of
 * building. Both place picker steps go through one helper, which lists each place of the active
 * groups once and then sorts the rows.
 */
package dk.telnerex.ui.findTicket.routeSelector

import dk.telnerex.core.Environment
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteSingleViewModel
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteViewModel
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteWithLineViewModel
import dk.telnerex.ui.findTicket.routeSelector.rows.SelectRouteHeaderViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

/**
 * When showSelected is false, a header row is added and no row is given the current route group.
 */
class RouteSelectorDataSource(private val showSelected: Boolean = true) : BaseDataSource() {

    private val routeGroups = RouteGroup.getAll(Environment.isTelnerex())

    // region Build
    override fun buildViewModels(): MutableList<BaseViewModel> {
        // With no commuter groups and no start place, this yields the full route list in the
        // Telnerex environment and otherwise the start-place step.
        return buildViewModels(null, null)
    }

    fun buildViewModels(commuterRouteGroups: List<RouteGroup>?, startPlace: Place?): MutableList<BaseViewModel> {
        val result = mutableListOf<BaseViewModel>()

        if (!showSelected) {
            // The header is always the first row, ahead of any route rows.
            result.add(SelectRouteHeaderViewModel(startPlace))
        }

        val currentTicketsRouteGroup = if (showSelected) Settings.currentTicketsRouteGroup else null

        // Checked in this order: a non-empty commuter list wins, then the Telnerex full route
        // list, and otherwise place-by-place selection. An empty commuter list falls through like
        // null.
        when {
            commuterRouteGroups != null && commuterRouteGroups.isNotEmpty() -> {
                result += commuterRouteGroups.map { routeGroup ->
                    RouteViewModel(routeGroup, currentTicketsRouteGroup)
                }
            }
            Environment.isTelnerex() -> {
                result += routeGroups.map { routeGroup ->
                    RouteWithLineViewModel(routeGroup, currentTicketsRouteGroup)
                }
            }
            else -> {
                result += if (startPlace == null) {
                    buildStartPlaceSelection(currentTicketsRouteGroup, startPlace)
                } else {
                    buildEndPlaceSelection(currentTicketsRouteGroup, startPlace)
                }
            }
        }

        return result
    }

    private fun buildStartPlaceSelection(
        currentRoute: RouteGroup?,
        startPlace: Place?
    ): List<RouteSingleViewModel> {
        // Here the reserved place is the saved start location, because no start place is chosen
        // yet. startPlace is null on this path, so no place is excluded.
        return routeGroupsToRouteSectionSingleViewModels(routeGroups, startPlace, Settings.currentStartLocation)
    }

    private fun buildEndPlaceSelection(
        currentRoute: RouteGroup?,
        startPlace: Place?
    ): List<RouteSingleViewModel> {
        if (startPlace == null) {
            return listOf()
        }

        // get end places related to selected start place
        val matchingRouteGroups = routeGroups.filter { routeGroup ->
            val routeGroupDefaultDirection = routeGroup.defaultDirection()
            routeGroupDefaultDirection.first == startPlace || routeGroupDefaultDirection.second == startPlace
        }

        var reservedPlace: Place? = null

        // A place is reserved only when the chosen start matches the saved start location and a
        // current route exists; otherwise the rows get null.
        if (Settings.currentStartLocation == startPlace && currentRoute != null) {
            // the current route's other end becomes the reserved place
            val routeGroupDefaultDirection = currentRoute.defaultDirection()

            // Picks the end of the current route that is not the saved start. For example, a route
            // (A,B) with saved start B reserves A.
            reservedPlace = if (Settings.currentStartLocation == routeGroupDefaultDirection.first) {
                routeGroupDefaultDirection.second
            } else {
                routeGroupDefaultDirection.first
            }
        }

        return routeGroupsToRouteSectionSingleViewModels(matchingRouteGroups, startPlace, reservedPlace)
    }
    // endregion

    // region Helpers
    private fun routeGroupsToRouteSectionSingleViewModels(routeGroups: List<RouteGroup>, startPlace: Place?, reservedPlace: Place?): List<RouteSingleViewModel> {
        // The start place is seeded as already seen, so it never appears as its own destination.
        // With start A and groups (A,B), (A,C), the rows are B and C.
        val existingPlaces = mutableListOf<Place>().apply { startPlace?.let { addAll(listOf(it)) } }
        val viewModels = mutableListOf<RouteSingleViewModel>()

        // Inactive groups are skipped before deduplication, so a place reached only through
        // inactive groups gets no row.
        routeGroups
            .filter { it.isActive() }
            .forEach { routeGroup ->
                val routeGroupDefaultDirection = routeGroup.defaultDirection()
                val place1 = routeGroupDefaultDirection.first
                val place2 = routeGroupDefaultDirection.second

                // A row uses the first active group in which its place appears; later groups with
                // the same place add nothing.
                if (!existingPlaces.contains(place1)) {
                    existingPlaces += place1
                    viewModels += RouteSingleViewModel(place1, routeGroup, reservedPlace)
                }

                if (!existingPlaces.contains(place2)) {
                    existingPlaces += place2
                    viewModels += RouteSingleViewModel(place2, routeGroup, reservedPlace)
                }
            }

        return sortRouteSectionSingleViewModels(viewModels)
    }

    private fun sortRouteSectionSingleViewModels(models: List<RouteSingleViewModel>): List<RouteSingleViewModel> {
        val sorted = models
            .sortedBy { it.place.description() }
            .toMutableList()

        val aarhusIndex = sorted.indexOfFirst { it.place == Place.Aarhus }
        if (aarhusIndex != -1) {
            sorted.add(0, sorted.removeAt(aarhusIndex))
        }

        // Copenhagen is moved to the front after Aarhus, so when both are present the order is
        // Copenhagen, Aarhus, then the rest alphabetically.
        val copenhagenIndex = sorted.indexOfFirst { it.place == Place.Copenhagen }
        if (copenhagenIndex != -1) {
            sorted.add(0, sorted.removeAt(copenhagenIndex))
        }

        return sorted
    }
    // endregion
}
