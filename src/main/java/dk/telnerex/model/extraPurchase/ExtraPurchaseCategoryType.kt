/*
 * Names the categories that extra purchases fall into, and maps a purchase id to its category by
 * asking each type's id lookup.
 */
package dk.telnerex.model.extraPurchase

import dk.telnerex.model.Trailer

enum class ExtraPurchaseCategoryType { Seats, Luggage, Carriers, Trailers, Food, Comfort, Vehicle;

    companion object {
        fun getById(extraPurchaseId: String) =
             when {
                 SeatsExtraPurchaseType.getById(extraPurchaseId) != null -> Seats
                 LuggageExtraPurchaseType.getById(extraPurchaseId) != null -> Luggage
                 CarriersExtraPurchaseType.getById(extraPurchaseId) != null -> Carriers
                 Trailer.getById(extraPurchaseId) != null -> Trailers
                 FoodExtraPurchaseType.getById(extraPurchaseId) != null -> Food
                 ComfortExtraPurchaseType.getById(extraPurchaseId) != null -> Comfort
                 VehicleExtraPurchaseType.getById(extraPurchaseId) != null -> Vehicle
                 else -> null
            }
    }
}
