/*
 * Holds the reload button label and the delay in seconds, 3.0 by default, before the button
 * appears.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.R
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

class LoadingViewModel(
    val buttonText: String = appCtx.getString(R.string.loadingCell_reloadDepartures),
    val secondsBeforeReloadButtonAppear: Double = 3.0
) : BaseViewModel()
