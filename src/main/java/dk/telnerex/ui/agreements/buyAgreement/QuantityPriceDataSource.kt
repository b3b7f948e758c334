/*
 * Turns a map of quantity ranges to optional prices into row view models, ordered by range start
 * and marked selected when the range contains selectedQuantity.
 */
package dk.telnerex.ui.agreements.buyAgreement

import dk.telnerex.extensions.addIfNotNull
import dk.telnerex.model.QuantityPrice
import dk.telnerex.ui.agreements.buyAgreement.rows.QuantityPriceViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

import kotlin.ranges.IntRange

class QuantityPriceDataSource(
  val prices: Map<IntRange, Double?>,
  var selectedQuantity: Int,
  val isStandard: Boolean
) : BaseDataSource() {
  override fun buildViewModels(): List<BaseViewModel> =
      mutableListOf<BaseViewModel>().apply {
        // Ranges are ordered by lower bound, so 50..99 follows 10..49 whatever the map order;
        // ranges sharing a lower bound compare equal and only one survives.
        prices.toSortedMap { a, b -> a.first.compareTo(b.first) }
            .forEach { (range, price) ->
              val selected = range.contains(selectedQuantity)
              addIfNotNull(buildQuantityPriceViewModel(range, price, selected))
            }
      }

  private fun buildQuantityPriceViewModel(range: IntRange, price: Double?, selected: Boolean): QuantityPriceViewModel =
      QuantityPriceViewModel(QuantityPrice(range, price), selected, isStandard)

}
