/*
 * Callbacks that a trailer selector row uses to report a vehicle extra purchase toggle or a chosen
 * trailer.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector

import dk.telnerex.model.extraPurchase.TrailerExtraPurchase

interface TrailerSelectorActionsDelegate {
    fun toggleVehicleExtraPurchase(id: String, isSelected: Boolean)
    fun onSelected(trailerExtraPurchase: TrailerExtraPurchase)
}
