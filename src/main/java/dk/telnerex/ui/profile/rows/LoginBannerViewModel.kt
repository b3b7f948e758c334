/*
 * Row model holding only whether the login banner may be hidden.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.ui.shared.BaseViewModel

class LoginBannerViewModel(val hideable: Boolean) : BaseViewModel()
