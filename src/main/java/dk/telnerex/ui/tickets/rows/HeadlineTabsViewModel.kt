/*
 * True selects the current-tickets tab, false the history tab.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.ui.shared.BaseViewModel

data class HeadlineTabsViewModel(
        val showCurrentTickets: Boolean
) : BaseViewModel()
