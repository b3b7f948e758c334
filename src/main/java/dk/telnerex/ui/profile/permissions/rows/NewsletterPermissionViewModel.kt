/*
 * Data for one newsletter row, tied either to a route group or to Kombardo.
 */
package dk.telnerex.ui.profile.permissions.rows

import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

class NewsletterPermissionViewModel(
    val routeGroup: RouteGroup?,
    val isSignedUpToNewsletter: Boolean
) : BaseViewModel() {
    var isKombardo : Boolean = false
    /**
     * Kombardo rows have no route group and set the flag.
     */
    constructor(isKombardoSignedUpToNewsletter: Boolean): this(null, isKombardoSignedUpToNewsletter) {
        isKombardo = true
    }
}
