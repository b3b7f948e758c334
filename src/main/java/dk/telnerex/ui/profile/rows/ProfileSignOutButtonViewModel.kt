/*
 * Model for the sign-out row; it carries no data.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.ui.shared.BaseViewModel

class ProfileSignOutButtonViewModel : BaseViewModel()
