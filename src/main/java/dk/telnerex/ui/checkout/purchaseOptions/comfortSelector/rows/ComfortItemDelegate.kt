/*
 * Callback through which a checkbox row reports its item's new checked state.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows

interface ComfortItemDelegate {
    fun comfortChecked(id: String, isChecked: Boolean)
}
