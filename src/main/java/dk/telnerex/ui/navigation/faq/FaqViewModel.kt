/*
 * One FAQ row: question and answer string resource ids, plus a mutable open state.
 */
package dk.telnerex.ui.navigation.faq

import dk.telnerex.ui.shared.BaseViewModel

data class FaqViewModel(
    val question: Int,
    val answer: Int,
    var expanded: Boolean = false
) : BaseViewModel()
