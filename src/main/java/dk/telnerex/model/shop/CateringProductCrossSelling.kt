/*
 * Holds one serializable cross-sell item with its price, square and wide images, and the category
 * and list index it belongs to.
 */
package dk.telnerex.model.shop

import java.io.Serializable

class CateringProductCrossSelling(
  val id: String,
  val itemNo: String,
  val name: String,
  val description: String,
  val price: Double,
  val squareImageUrl: String,
  val wideImageUrl: String,
  val categoryName: String,
  val categoryId: String,
  val itemListIndex: Int
) : Serializable {
  companion object {
    const val serialVersionUID: Long = 1
  }
}
