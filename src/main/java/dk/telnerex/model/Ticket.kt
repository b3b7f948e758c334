/*
 * Holds one booked trip as a serializable value: route, times, passenger counts, price, extras,
 * agreement data and check-in state. The destination, total price, active state, ferry time text
 * and early check-in eligibility are computed on demand from the fields and the current clock. The
 * companion builds a changed copy for check-in, named passengers or licence plate updates, and
 * every other field keeps the source ticket's value.
 */
package dk.telnerex.model

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.shared.handlers.FormatHandler
import java.io.Serializable
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

data class Ticket(
    var editJson: String?,
    val reservationNumber: String,
    val commuterAgreementId : String?,
    val direction: DepartureDirection,
    val phoneNumber: String,
    val departureId: String,
    val departureTimetableId: String = "",
    val startLocation: Place,
    val route: Route,
    val departureTime: LocalDateTime,
    val arrivalTime: LocalDateTime,
    val ferryDepartureTime: LocalDateTime?,
    val ferryArrivalTime: LocalDateTime?,
    val price: Double,
    val adults: Int,
    val children: Int,
    val babies: Int,
    val extraPurchases: List<TicketExtraPurchase>,
    val changeable: Boolean,
    val changeAllowedFromDate: LocalDate?,
    val changeAllowedToDate: LocalDate?,
    val ticketType: TicketType,
    val transportation: Transportation?,
    val trailer: Trailer?,
    val ferry: Ferry?,
    val passengersNamed: List<Passenger>?,
    val agreementType: AgreementType?,
    val agreementCardNumber: String?,
    val agreementCustomer: String?,
    val licensePlate: String?,
    val earlyCheckIn: Boolean,
    val cateringBarcode: String?,
    val loungeBarcode: String?
): Serializable {

    /**
     * The route is asked for the end location given the start location, so one route can serve
     * either direction.
     */
    fun to(): Place = route.getEndLocation(startLocation)
    fun totalPrice(): Double {
        // Extras flagged excludePriceFromTotal are skipped. For example, a price of 100 with
        // extras of 20 and 15, where the 15 is excluded, gives 120.
        val purchasePrice = extraPurchases.filter { !it.excludePriceFromTotal }.sumByDouble { it.price }
        return price + purchasePrice
    }

    fun getExtraPurchaseQuantity(id: String): Int {
        // An id with no matching extra yields 0, and if ids repeat only the first match counts.
        return extraPurchases.firstOrNull { it.id == id }?.quantity ?: 0
    }

    val isActive: Boolean
        get() {
            // The ticket stays active up to and including its arrival instant. The clock is read
            // once for each comparison.
            return arrivalTime.isAfter(LocalDateTime.now()) || arrivalTime.isEqual(LocalDateTime.now())
        }

    fun ferryTimeFormatted(): String {
        return when (route.type()) {
            // Every route type other than Ferry gets an empty string.
            RouteType.Ferry -> FormatHandler.ferryTime(ferryDepartureTime, ferryArrivalTime, departureTime, arrivalTime)
            else -> ""
        }
    }

    // Early check-in is possible within 48 hours before a future departure, if not already done
    fun isAvailableForEarlyCheckIn(): Boolean {
        // toHours truncates, so 48 hours 59 minutes counts as 48 and passes. Departures that are
        // not after now are rejected.
        return Duration.between(LocalDateTime.now(), departureTime).toHours() <= 48 && departureTime.isAfter(LocalDateTime.now()) && !earlyCheckIn
    }

    companion object {
        /**
         * Fixed serialization version for Java serialization of tickets.
         */
        const val serialVersionUID: Long = 1L

        @Suppress("NAME_SHADOWING")
        fun createCopyWithModifications(
            ticket: Ticket,
            earlyCheckIn: Boolean,
            namedPassengers: List<Passenger>? = null,
            licensePlate: String? = null
        ) : Ticket {
            // A null argument keeps the ticket's existing value, so this method cannot clear these
            // fields to null, while earlyCheckIn is always replaced.
            val namedPassengers = namedPassengers ?: ticket.passengersNamed
            val licensePlate = licensePlate ?: ticket.licensePlate
            // Arguments are positional and must follow the constructor's parameter order exactly.
            return Ticket(
                ticket.editJson,
                ticket.reservationNumber,
                ticket.commuterAgreementId,
                ticket.direction,
                ticket.phoneNumber,
                ticket.departureId,
                ticket.departureTimetableId,
                ticket.startLocation,
                ticket.route,
                ticket.departureTime,
                ticket.arrivalTime,
                ticket.ferryDepartureTime,
                ticket.ferryArrivalTime,
                ticket.price,
                ticket.adults,
                ticket.children,
                ticket.babies,
                ticket.extraPurchases,
                ticket.changeable,
                ticket.changeAllowedFromDate,
                ticket.changeAllowedToDate,
                ticket.ticketType,
                ticket.transportation,
                ticket.trailer,
                ticket.ferry,
                namedPassengers,
                ticket.agreementType,
                ticket.agreementCardNumber,
                ticket.agreementCustomer,
                licensePlate,
                earlyCheckIn,
                ticket.cateringBarcode,
                ticket.loungeBarcode
            )
        }
    }
}
