/*
 * Gives each route selector row kind its own integer view type.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

enum class RouteSelectorRowType(val viewType: Int) {
    Route(1),
    RouteWithLine(2),
    Header(3),
    RouteSingle(4)
}
