/*
 * Lists the comfort add-on kinds, of which only Lounge exists. Each kind is mapped to an id
 * string, a drawable, a title string and an analytics add-to-cart type, and getById looks a kind
 * up by that id.
 */
package dk.telnerex.model.extraPurchase

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker

enum class ComfortExtraPurchaseType {
    Lounge
    ;

    companion object {
        fun getById(id: String): ComfortExtraPurchaseType? {
            // Returns null for any string that does not equal a constant's id().
            return ComfortExtraPurchaseType.values().firstOrNull { it.id() == id }
        }
    }

    fun id(): String {
        return when (this) {
            Lounge -> "68"
        }
    }

    fun icon(): Int {
        return when (this) {
            Lounge -> R.drawable.icon_lounge
        }
    }

    fun title(): Int {
        return when (this) {
            Lounge -> R.string.comfort_lounge
        }
    }

    fun trackingType(): AnalyticsTracker.AddToCartType {
        return when (this) {
            Lounge -> AnalyticsTracker.AddToCartType.LoungeAccess
        }
    }
}
