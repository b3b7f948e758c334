/*
 * Flattens a ComfortExtraPurchase into display values for a checkbox row. Every value is computed
 * once, at construction.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ComfortExtraPurchaseType
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

data class ComfortItemViewModel(
    val comfortExtraPurchase: ComfortExtraPurchase
) : BaseViewModel() {

    val id = comfortExtraPurchase.id
    val name: Int = comfortExtraPurchase.title()
    val type: ComfortExtraPurchaseType = comfortExtraPurchase.type
    /**
     * Joins the currency string, the formatted price and a per-person suffix with spaces. It is
     * resolved from the application context once, so it keeps the strings of that moment.
     */
    val price: String = "${appCtx.getString(R.string.currency)} ${comfortExtraPurchase.price.formatPrice()} ${appCtx.getString(R.string.comfort_lounge_aPerson)}"
    val isSoldOut = comfortExtraPurchase.isSoldOut
    /**
     * Any positive quantity counts as selected; a quantity of 2 still shows one checked box.
     */
    val isSelected = comfortExtraPurchase.quantity > 0
}
