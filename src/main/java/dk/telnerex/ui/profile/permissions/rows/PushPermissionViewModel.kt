/*
 * Carries the boolean the push row shows as checked.
 */
package dk.telnerex.ui.profile.permissions.rows

import dk.telnerex.ui.shared.BaseViewModel

class PushPermissionViewModel(val value: Boolean) : BaseViewModel()
