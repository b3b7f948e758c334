/*
 * Names an add-on group and holds its serializable priced selections.
 */
package dk.telnerex.model.shop

import java.io.Serializable

class CateringProductAddOn(
  val name: String,
  val selections: List<CateringProductAddOnSelection>
) : Serializable {
  companion object {
    const val serialVersionUID: Long = 1
  }
}
