/*
 * Holds a priced offer for one ticket type with passenger counts, fees, car and sold-out state.
 */
package dk.telnerex.model

data class PriceInfo(
    val json: String,
    val adults: Int,
    val children: Int,
    val babies: Int,
    val price: Double,
    val fewPlaces: Boolean,
    val changeFee: Double,
    val ticketType: TicketType,
    val carId: String,
    val maxPassengers: Int,
    val isSoldOut: Boolean = false
) {
    /**
     * Placeholder with empty strings, zeroed numbers and fewPlaces false.
     */
    constructor(isSoldOut: Boolean, ticketType: TicketType) : this("", 0, 0, 0, 0.0, false, 0.0, ticketType, "", 0, isSoldOut)
}
