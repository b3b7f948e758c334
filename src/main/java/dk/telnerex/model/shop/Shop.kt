/*
 * Serializable holder for one shop's identifiers, name, three image URLs, location and catering
 * categories, with serialVersionUID fixed at 1.
 */
package dk.telnerex.model.shop

import java.io.Serializable

class Shop(
    val id: String,
    val storeNo: String,
    val name: String,
    val squareImageUrl: String,
    val bannerImageUrl: String,
    val wideImageUrl: String,
    val location: String,
    val categories: List<CateringCategory>
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }
}
