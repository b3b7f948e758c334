/*
 * A luggage extra purchase that carries its luggage type and passes the rest to BaseExtraPurchase.
 */
package dk.telnerex.model.extraPurchase

class LuggageExtraPurchase(
    val type: LuggageExtraPurchaseType,
    json: String,
    id: String,
    price: Double,
    currentCapacity: Int,
): BaseExtraPurchase(json, id, price, currentCapacity)
