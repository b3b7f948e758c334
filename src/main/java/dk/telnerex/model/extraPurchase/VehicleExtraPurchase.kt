/*
 * A vehicle extra purchase that carries its vehicle type and passes the rest to BaseExtraPurchase.
 */
package dk.telnerex.model.extraPurchase

class VehicleExtraPurchase(
    val type: VehicleExtraPurchaseType,
    json: String,
    id: String,
    price: Double,
    currentCapacity: Int,
): BaseExtraPurchase(json, id, price, currentCapacity)
