/*
 * Reads display values from a CateringProduct once, at construction, and formats the price.
 * popularIndex is passed through unchanged to click handling.
 */
package dk.telnerex.ui.catering.products.rows

import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.ui.shared.BaseViewModel

class ProductViewModel(
  val product: CateringProduct,
  val popularIndex: Int? = null
) : BaseViewModel() {
  val name = product.name
  val description = product.description
  val price = product.price.formatPrice()
  val imageUrl = product.squareimageUrl
  val isSoldOut = product.isSoldOut
}
