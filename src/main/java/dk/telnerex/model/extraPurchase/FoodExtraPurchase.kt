/*
 * A food extra purchase that carries its food type and passes the rest to BaseExtraPurchase.
 */
package dk.telnerex.model.extraPurchase

class FoodExtraPurchase(
    val type: FoodExtraPurchaseType,
    json: String,
    id: String,
    price: Double,
    currentCapacity: Int,
): BaseExtraPurchase(json, id, price, currentCapacity)
