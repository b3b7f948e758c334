/*
 * Holds one serializable catering product with its price, images and category reference, plus
 * optional variants, add-ons and cross-sell items; the list fields default to empty rather than
 * null.
 */
package dk.telnerex.model.shop

import java.io.Serializable

class CateringProduct(
  val id: String,
  val itemNo: String,
  val name: String,
  val description: String,
  val price: Double,
  val squareimageUrl: String,
  val wideImageUrl: String,
  val isSoldOut: Boolean,
  val categoryName: String,
  val categoryId: String,
  val itemListIndex: Int,
  val variantTitle: String? = null,
  val variants: List<CateringProductVariant> = emptyList(),
  val addOns: List<CateringProductAddOn> = emptyList(),
  val crossSellingId: String? = null,
  val crossSellingTitle: String? = null,
  val crossSellings: List<CateringProductCrossSelling> = emptyList()
) : Serializable {
  /**
   * True only when at least one cross-sell item exists; crossSellingId and crossSellingTitle are
   * not checked.
   */
  fun hasCrossSelling(): Boolean {
    return crossSellings.isNotEmpty()
  }

  companion object {
    const val serialVersionUID: Long = 1
  }
}
