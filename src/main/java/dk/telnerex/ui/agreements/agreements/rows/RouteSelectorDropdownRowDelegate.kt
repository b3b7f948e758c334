/*
 * Lets the route selector dropdown row ask for its routes to be toggled.
 */
package dk.telnerex.ui.agreements.agreements.rows

interface RouteSelectorDropdownRowDelegate {
    fun toggleExpandingRoutes()
}
