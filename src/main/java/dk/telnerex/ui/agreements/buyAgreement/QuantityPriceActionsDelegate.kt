/*
 * Callback through which a row reports the quantity price the user tapped.
 */
package dk.telnerex.ui.agreements.buyAgreement

import dk.telnerex.model.QuantityPrice

interface QuantityPriceActionsDelegate {
  fun onSelected(quantityPrice: QuantityPrice)
}
