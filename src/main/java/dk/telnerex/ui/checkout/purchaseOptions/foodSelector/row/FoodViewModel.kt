/*
 * Derives every display value for a food row once, at construction, from a food type and its extra
 * purchase.
 */
package dk.telnerex.ui.checkout.purchaseOptions.foodSelector.row

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.extraPurchase.FoodExtraPurchaseType
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

data class FoodViewModel(val type: FoodExtraPurchaseType, val extraPurchase: FoodExtraPurchase) : BaseViewModel() {
    val nameId: Int = type.title()
    val imageId: Int = type.image()
    val isSoldOut: Boolean = extraPurchase.isSoldOut
    /**
     * Joins the currency label, a space and the formatted price.
     */
    val price: String = "${appCtx.getString(R.string.currency)} ${extraPurchase.price.formatPrice()}"
    val initialQuantity: Int = extraPurchase.quantity
    val minQuantity: Int = 0
    var maxQuantity: Int = extraPurchase.currentCapacity
    val isSelected: Boolean = extraPurchase.quantity > 0

    /**
     * Runs after the property initializers above, so initialQuantity is already set; e.g. capacity
     * 5, quantity 2 and sold out gives a range of 0 to 2.
     */
    init {
        // When sold out, the quantity cannot be raised above what is already chosen
        if (isSoldOut) {
            maxQuantity = initialQuantity
        }
    }
}
