/*
 * Describes one scheduled trip with its times, route, start place and per-ticket-type prices. The
 * destination comes from the route, and validity and the default price come from the prices'
 * sold-out flags.
 */
package dk.telnerex.model

import dk.telnerex.ui.shared.handlers.FormatHandler
import org.threeten.bp.LocalDateTime

data class Departure(
    val id: String,
    val timetableId: String,
    val lastUpdatedTime: LocalDateTime,
    val departureTime: LocalDateTime,
    val arrivalTime: LocalDateTime,
    val ferryDepartureTime: LocalDateTime?,
    val ferryArrivalTime: LocalDateTime?,
    val route: Route,
    val from: Place,
    val prices: List<PriceInfo>,
    val isCancelled: Boolean,
    val departureInfo: String?,
    val ferry: Ferry?,
    val transportation: Transportation?,
    val trailer: Trailer?,
    var chargeTicketType: String? = null,
    var goodsWeight: Int? = null
) {
    fun to(): Place = route.getEndLocation(from)

    /**
     * Counts only the first price entry, and throws if prices is empty.
     */
    fun passengers(): Int = prices.first().let { it.adults + it.children + it.babies }

    fun isValid(): Boolean {
        val hasValidPrices = prices
            .any { !it.isSoldOut }
        return hasValidPrices && !isCancelled
    }

    // Callers read isValid both as a property and as a call.
    val isValid: Boolean @JvmName("isValidProperty") get() = isValid()

    /**
     * Picks the lowest ticket-type id among unsold prices, else among all prices; an empty list
     * throws.
     */
    fun defaultPrice(): PriceInfo = prices
        .filter { !it.isSoldOut }
        .minByOrNull { it.ticketType.id }
        ?: prices.minByOrNull { it.ticketType.id }!!

    /**
     * Matches by reference, so an equal but separate TicketType instance finds nothing.
     */
    fun getPrice(ticketType: TicketType): PriceInfo? = prices
        .firstOrNull { it.ticketType === ticketType }

    fun ferryTimeFormatted(): String =
        when (route.type()) {
            // Only ferry routes get formatted ferry times; other route types return an empty
            // string.
            RouteType.Ferry -> FormatHandler.ferryTime(ferryDepartureTime, ferryArrivalTime,
                departureTime, arrivalTime)
            else -> ""
        }
}
