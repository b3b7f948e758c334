/*
 * Shared loading dialog actions, taking a title resource id or plain text.
 */
package dk.telnerex.ui.shared

interface BaseActionsDelegate {

    fun showLoadingDialog(title: Int, customAnimation: Int? = null)

    fun showLoadingDialog(text: String, customAnimation: Int? = null)

    fun hideLoadingDialog()
}
