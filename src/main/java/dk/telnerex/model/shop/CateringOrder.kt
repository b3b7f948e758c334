package dk.telnerex.model.shop

import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringDeparture
import org.threeten.bp.LocalDateTime
import java.io.Serializable

/**
 * A placed catering order. startDateTime and endDateTime are the serving window; only status is
 * updated later (CateringOrderRepository.update).
 */
data class CateringOrder(
    val id: String,
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val departure: CateringDeparture,
    var status: OrderStatus,
    val basket: List<CateringBasketItem>,
    val name: String,
    val email: String,
    val phoneNumber: String,
    val shopImageUrl: String,
    val shopLocation: String
) : Serializable {

    enum class OrderStatus(val rawValue: String) {
        Received("Received"),
        Processing("Processing"),
        Printed("Printed"),
        Done("Done"),
        Cancelled("Cancelled");

        companion object {
            /**
             * Matches the server's orderStatus ignoring case. An unknown value counts as Received,
             * the state of a newly placed order.
             */
            operator fun invoke(rawValue: String): OrderStatus =
                values().firstOrNull { it.rawValue.equals(rawValue, ignoreCase = true) } ?: Received
        }
    }

    val products: List<CateringBasketItem>
        get() = basket

    /**
     * An order is active until it is cancelled or its serving window has ended; a Done order stays
     * active so that it can be picked up.
     */
    val isActive: Boolean
        get() = status != OrderStatus.Cancelled && LocalDateTime.now().isBefore(endDateTime)

    fun totalPrice(): Double = basket.sumOf { it.totalPrice() }

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
