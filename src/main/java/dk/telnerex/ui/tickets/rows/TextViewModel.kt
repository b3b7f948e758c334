/*
 * Holds a text row's text and an isHistory flag.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.ui.shared.BaseViewModel

data class TextViewModel(
        val text: String,
        val isHistory: Boolean
) : BaseViewModel()
