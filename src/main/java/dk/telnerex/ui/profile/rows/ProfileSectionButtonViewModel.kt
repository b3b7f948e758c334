/*
 * Row model pairing a profile section with its display title.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.ui.profile.ProfileSection
import dk.telnerex.ui.shared.BaseViewModel

class ProfileSectionButtonViewModel(
    val section: ProfileSection,
    val title: String
) : BaseViewModel()
