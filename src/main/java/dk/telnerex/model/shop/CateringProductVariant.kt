package dk.telnerex.model.shop

import java.io.Serializable

/**
 * One choice of a product's modifier. title is the server's description, shown as the name.
 */
class CateringProductVariant(
  val id: String,
  val title: String
) : Serializable {
  val name: String
    get() = title

  companion object {
    const val serialVersionUID: Long = 1
  }
}
