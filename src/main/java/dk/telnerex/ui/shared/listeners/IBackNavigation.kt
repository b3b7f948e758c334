/*
 * Defaults allow back navigation and supply no extra or custom back actions.
 */
package dk.telnerex.ui.shared.listeners

interface IBackNavigation {
    fun isBackNavigationAllowed(): Boolean = true
    fun onBackNavigation(): (() -> Unit)? = null
    fun customBackNavigationAction(): (() -> Unit)? = null
}
