/*
 * Callback for a product click, carrying the product and its popular rank, or null when it has
 * none.
 */
package dk.telnerex.ui.catering.products

import dk.telnerex.model.shop.CateringProduct

interface CateringProductsActionsDelegate {

    fun didClickCateringProduct(product: CateringProduct, popularIndex: Int?)

}
