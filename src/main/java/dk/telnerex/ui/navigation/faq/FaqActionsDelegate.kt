/*
 * Callbacks a row uses to ask for one FAQ entry to open or close.
 */
package dk.telnerex.ui.navigation.faq

interface FaqActionsDelegate {
    fun expand(viewModel: FaqViewModel)
    fun collapse()
}
