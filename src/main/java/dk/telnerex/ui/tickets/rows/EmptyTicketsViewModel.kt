/*
 * Holds the text, possibly null, shown when there are no tickets.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.ui.shared.BaseViewModel

class EmptyTicketsViewModel(
        val noTicketsText: String?
) : BaseViewModel()
