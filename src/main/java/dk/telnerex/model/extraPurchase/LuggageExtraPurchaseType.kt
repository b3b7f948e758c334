/*
 * Maps the single luggage product to its id, icon, title and analytics add-to-cart type, and
 * getById reverses the id mapping.
 */
package dk.telnerex.model.extraPurchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker

enum class LuggageExtraPurchaseType {
    ExtraLuggage;

    fun id() = when(this) {
        ExtraLuggage -> "968"
    }
    @DrawableRes fun icon() = when(this) {
        ExtraLuggage -> R.drawable.vector_drawable_luggage
    }
    @StringRes fun title() = when(this) {
        ExtraLuggage -> R.string.extraLuggage_title
    }
    fun trackingType() = when(this) {
        ExtraLuggage -> AnalyticsTracker.AddToCartType.Luggage
    }
    companion object {
        /**
         * Returns null for any id other than the one ExtraLuggage gives.
         */
        fun getById(id: String) = LuggageExtraPurchaseType.values().firstOrNull { it.id() == id }
    }
}
