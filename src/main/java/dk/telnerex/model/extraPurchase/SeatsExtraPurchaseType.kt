/*
 * Maps the two seat reservation products to their ids, icons, titles and analytics add-to-cart
 * types, and getById turns an id back into its constant.
 */
package dk.telnerex.model.extraPurchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker

enum class SeatsExtraPurchaseType {
    SideBySide, FrontSeat;

    /**
     * Both getById functions match on these strings, so changing one changes which ids count as
     * seats.
     */
    fun id() = when(this) {
        SideBySide -> "969"
        FrontSeat -> "970"
    }
    @DrawableRes fun icon() = when(this) {
        SideBySide -> R.drawable.vector_drawable_sidebyside
        FrontSeat -> R.drawable.vector_drawable_frontseat
    }
    @StringRes fun title() = when(this) {
        SideBySide -> R.string.reserveSeats_sideBySide
        FrontSeat -> R.string.reserveSeats_frontSeat
    }
    fun trackingType() = when(this) {
        SideBySide -> AnalyticsTracker.AddToCartType.SideBySide
        FrontSeat -> AnalyticsTracker.AddToCartType.FrontSeat
    }
    companion object {
        /**
         * Returns null when neither constant's id matches.
         */
        fun getById(id: String) = SeatsExtraPurchaseType.values().firstOrNull { it.id() == id }
    }
}
