/*
 * Models a serializable shop category that holds its products and an optional icon type, whose raw
 * string maps to an enum case and then to a drawable resource.
 */
package dk.telnerex.model.shop

import dk.telnerex.R
import java.io.Serializable

class CateringCategory(
  val id: String,
  val name: String,
  val iconType: IconType?,
  val products: List<CateringProduct>
) : Serializable {
  companion object {
    const val serialVersionUID: Long = 1
  }

  enum class IconType(val rawValue: String) {
    HotBeverages("hotBeverages"),
    ColdBeverages("coldBeverages"),
    Popular("popular"),
    Cake("cake");

    val icon: Int
      get() {
        // The when covers all four cases, so adding a case requires adding its drawable here.
        return when(this) {
          HotBeverages -> R.drawable.overskrift_varme_drikke
          ColdBeverages -> R.drawable.overskrift_kolde_drikke
          Popular -> R.drawable.overskrift_stjerne
          Cake -> R.drawable.overskrift_kage
        }
      }

    companion object {
      /**
       * Returns null when no case matches. The match is case-sensitive, so "Cake" matches nothing
       * while "cake" gives Cake.
       */
      operator fun invoke(rawValue: String) = values().find { it.rawValue == rawValue }
    }
  }
}
