/*
 * Flattens a ComfortExtraPurchase into display values for a quantity-selector row. Every value is
 * computed once, at construction.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ComfortExtraPurchaseType
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

data class ComfortQuantityItemViewModel(
    val comfortExtraPurchase: ComfortExtraPurchase
) : BaseViewModel() {

    val id = comfortExtraPurchase.id
    val name: Int = comfortExtraPurchase.title()
    val type: ComfortExtraPurchaseType = comfortExtraPurchase.type
    /**
     * Uses the same format as the checkbox row: currency, formatted price and per-person suffix,
     * separated by spaces.
     */
    val price: String =
        "${appCtx.getString(R.string.currency)} ${comfortExtraPurchase.price.formatPrice()} ${appCtx.getString(R.string.comfort_lounge_aPerson)}"
    val isSoldOut = comfortExtraPurchase.isSoldOut
    /**
     * The raw count is kept instead of a selected flag, so a row can show quantities above one.
     */
    val quantity = comfortExtraPurchase.quantity
    val maxQuantity = comfortExtraPurchase.currentCapacity
}
