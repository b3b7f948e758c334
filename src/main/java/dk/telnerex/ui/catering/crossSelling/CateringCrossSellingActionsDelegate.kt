/*
 * Callback through which a cross-sell row reports a product's new quantity.
 */
package dk.telnerex.ui.catering.crossSelling

interface CateringCrossSellingActionsDelegate {
    fun onQuantityChanged(quantity: Int, productId: String)
}
