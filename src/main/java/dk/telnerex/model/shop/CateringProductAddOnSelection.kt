/*
 * Holds one serializable add-on choice with id, item number, text and price.
 */
package dk.telnerex.model.shop

import java.io.Serializable

class CateringProductAddOnSelection(
  val id: String,
  val itemNo: String,
  val name: String,
  val description: String,
  val price: Double
) : Serializable {
  companion object {
    const val serialVersionUID: Long = 1
  }
}
