/*
 * Pairs a ComfortExtraPurchaseType with the base price and capacity, and the base class reads type
 * for display.
 */
package dk.telnerex.model.extraPurchase

class ComfortExtraPurchase(
        val type: ComfortExtraPurchaseType,
        json: String,
        id: String,
        price: Double,
        currentCapacity: Int
) : BaseExtraPurchase(json, id, price, currentCapacity)
