/*
 * Callback through which food rows report a new quantity and its change.
 */
package dk.telnerex.ui.checkout.purchaseOptions.foodSelector

import dk.telnerex.model.extraPurchase.FoodExtraPurchase

interface FoodSelectorActionsDelegate {
    fun onFoodQuantityChanged(foodExtraPurchase: FoodExtraPurchase, newQuantity: Int, quantityChange: Int)
}
