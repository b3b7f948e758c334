/*
 * Holds one row's quantity price and flags, and precomputes its range and price labels.
 */
package dk.telnerex.ui.agreements.buyAgreement.rows

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.QuantityPrice
import dk.telnerex.ui.shared.BaseViewModel

import splitties.init.appCtx

data class QuantityPriceViewModel(val quantityPrice: QuantityPrice, val selected: Boolean, val isStandard: Boolean) : BaseViewModel() {
  /**
   * An upper bound of Int.MAX_VALUE means open-ended, e.g. 100..Int.MAX_VALUE reads "100+".
   */
  val range: String = if (quantityPrice.range.last == Int.MAX_VALUE) "${quantityPrice.range.first}+" else "${quantityPrice.range.first}-${quantityPrice.range.last}"
  /**
   * A null price leaves only the currency label.
   */
  val price: String = "${appCtx.getString(R.string.currency)} ${quantityPrice.price?.formatPrice() ?: ""}"
}
