/*
 * Exposes a vehicle extra purchase as display values for a vehicle option row: id, title, type,
 * price text, sold-out state and initial selection.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.extraPurchase.VehicleExtraPurchase
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

data class VehicleOptionViewModel(
    val vehicleExtraPurchase: VehicleExtraPurchase
) : BaseViewModel() {
    val id = vehicleExtraPurchase.id
    val name = vehicleExtraPurchase.title()
    val type = vehicleExtraPurchase.type
    /**
     * Uses the purchase's price, formatted after the currency and a space.
     */
    val price = "${appCtx.getString(R.string.currency)} ${vehicleExtraPurchase.price.formatPrice()}"
    val isSoldOut = vehicleExtraPurchase.isSoldOut
    /**
     * Any positive quantity counts as selected; a quantity of 0 shows as unselected.
     */
    val isSelected = vehicleExtraPurchase.quantity > 0
}
