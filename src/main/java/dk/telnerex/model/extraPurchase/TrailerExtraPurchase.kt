package dk.telnerex.model.extraPurchase

import dk.telnerex.model.Departure
import dk.telnerex.model.Trailer

class TrailerExtraPurchase(
    val trailer: Trailer,
    json: String,
    id: String,
    price: Double,
    currentCapacity: Int,
): BaseExtraPurchase(json, id, price, currentCapacity) {

    /**
     * Holds the full price until adjustEditPrice is called.
     */
    var priceChange = price

    // Same trailer as the departure: deselecting it subtracts its price, keeping it costs nothing extra
    override fun totalPrice(departure: Departure) = when {
        departure.trailer == trailer -> when {
            quantity == 0 -> -price
            else -> 0.0
        }
        else -> price*quantity
    }

    fun adjustEditPrice(existingTrailerPrice: Double) {
        // Example: price 300 and existing 200 give 100; a cheaper trailer gives a negative change.
        priceChange = price - existingTrailerPrice
    }
}
