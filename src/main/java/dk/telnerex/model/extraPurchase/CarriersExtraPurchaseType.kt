/*
 * Enumerates the carrier add-on kinds and maps each one to a fixed id string, a drawable, a title
 * string and an analytics add-to-cart type. getById reverses the id mapping. Every `when` here is
 * exhaustive, so a new constant must be added to each mapping.
 */
package dk.telnerex.model.extraPurchase

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker

enum class CarriersExtraPurchaseType {
    Bicycle,
    BabyWagon
    ;

    companion object {
        fun getById(id: String): CarriersExtraPurchaseType? {
            // Scans the constants in declaration order and returns null for any id that no
            // constant's id() produces.
            return CarriersExtraPurchaseType.values().firstOrNull { it.id() == id }
        }
    }

    fun id(): String {
        return when (this) {
            Bicycle -> "964"
            BabyWagon -> "967"
        }
    }

    fun icon(): Int {
        return when (this) {
            Bicycle -> R.drawable.vector_drawable_bicycle
            BabyWagon -> R.drawable.vector_drawable_babywagon
        }
    }

    fun title(): Int {
        return when (this) {
            Bicycle -> R.string.bicycleOrBabyWagon_bicycle
            BabyWagon -> R.string.bicycleOrBabyWagon_babyWagon
        }
    }

    fun trackingType(): AnalyticsTracker.AddToCartType {
        return when (this) {
            Bicycle -> AnalyticsTracker.AddToCartType.Bicycle
            BabyWagon -> AnalyticsTracker.AddToCartType.BabyWagon
        }
    }
}
