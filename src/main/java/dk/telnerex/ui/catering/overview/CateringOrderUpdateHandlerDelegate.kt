/*
 * Callback the update handler invokes only after a successful order refresh.
 */
package dk.telnerex.ui.catering.overview

interface CateringOrderUpdateHandlerDelegate {
    fun didUpdateCateringOrders()
}
