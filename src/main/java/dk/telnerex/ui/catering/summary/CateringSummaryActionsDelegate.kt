/*
 * Callbacks for a tapped time slot row and for a changed basket item quantity.
 */
package dk.telnerex.ui.catering.summary

import dk.telnerex.model.CateringBasketItem

interface CateringSummaryActionsDelegate {
    fun timeSlotCellSelected(position: Int)
    fun didChangeProductQuantity(basketItem: CateringBasketItem, newQuantity: Int, quantityDifference: Int)
}
