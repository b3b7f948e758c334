/*
 * Callbacks that the permission row holders receive at bind time to report push, location and
 * newsletter actions.
 */
package dk.telnerex.ui.profile.permissions

import dk.telnerex.model.RouteGroup

interface PermissionsActionsDelegate {

    fun changePushSettings()
    fun changeLocationSettings()
    fun onNewsletterChecked(routeGroup: RouteGroup, value: Boolean)
    fun onKombardoNewsletterChecked(value: Boolean)
}
