/*
 * Maps each vehicle extra-purchase kind to its string id, icon drawable, title string resource and
 * analytics add-to-cart type, and resolves a kind back from an id.
 */
package dk.telnerex.model.extraPurchase

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker

enum class VehicleExtraPurchaseType {
  RoofBox,
  BicycleTrailer;

  fun id(): String =
      when (this) {
        RoofBox -> "250"
        BicycleTrailer -> "252"
      }

  fun icon(): Int =
      when (this) {
        RoofBox -> R.drawable.icon_roofbox
        BicycleTrailer -> R.drawable.icon_bicycle_trailer
      }

  fun title(): Int =
      when (this) {
        RoofBox -> R.string.transport_roofBox
        BicycleTrailer -> R.string.transport_bicycleTrailer
      }

  fun trackingType(): AnalyticsTracker.AddToCartType =
      when (this) {
        RoofBox -> AnalyticsTracker.AddToCartType.RoofBox
        BicycleTrailer -> AnalyticsTracker.AddToCartType.BicycleTrailer
      }

  companion object {
    /**
     * Searches all constants in order, comparing id(); an unknown id returns null instead of
     * throwing.
     */
    fun getById(id: String) = values().firstOrNull { it.id() == id }
  }
}
