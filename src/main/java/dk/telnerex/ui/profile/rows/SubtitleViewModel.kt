/*
 * Row model holding the string resource id shown as a subtitle.
 */
package dk.telnerex.ui.profile.rows

import androidx.annotation.StringRes
import dk.telnerex.ui.shared.BaseViewModel

data class SubtitleViewModel(@StringRes val textKey: Int) : BaseViewModel()
