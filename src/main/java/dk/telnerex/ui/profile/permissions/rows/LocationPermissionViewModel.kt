/*
 * Carries the boolean the location row shows as checked.
 */
package dk.telnerex.ui.profile.permissions.rows

import dk.telnerex.ui.shared.BaseViewModel

class LocationPermissionViewModel(val value: Boolean) : BaseViewModel()
