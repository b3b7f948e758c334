/*
 * A seat extra purchase that carries its seat type and passes the rest to BaseExtraPurchase.
 */
package dk.telnerex.model.extraPurchase

class SeatsExtraPurchase(
    val type: SeatsExtraPurchaseType,
    json: String,
    id: String,
    price: Double,
    currentCapacity: Int,
): BaseExtraPurchase(json, id, price, currentCapacity)
