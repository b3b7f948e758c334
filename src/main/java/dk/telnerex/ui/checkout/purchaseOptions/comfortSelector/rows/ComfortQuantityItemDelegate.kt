/*
 * Callback through which a quantity row reports its item's new quantity.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows

interface ComfortQuantityItemDelegate {
    fun comfortQuantityChanged(id: String, quantity: Int)
}
