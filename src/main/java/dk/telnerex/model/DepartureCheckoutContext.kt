/*
 * Holds the state of one checkout for a departure, possibly made against an existing ticket, and
 * works out what the customer pays. The context is built with a departure and passengers.
 * setupExtraPurchases then loads the extra purchase categories and carries over the ticket's
 * earlier choices. ticketPrice, totalPrice and shownTotalPrice read the current departure, the
 * selected ticket type and the stored categories on each call, so a departure swapped in by
 * setUpdatedDeparture is priced on the next call.
 */
package dk.telnerex.model

import dk.telnerex.core.Environment
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.isSameDeparture
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.model.profile.Passenger
import kotlin.math.max

class DepartureCheckoutContext(
    departure: Departure,
    override val passengers: Passengers,
    override val existingTicket: Ticket?,
    override var selectedTicketType: TicketType= departure.defaultPrice().ticketType,
    override var persons: Int?=null,
    override var passengersNamed: List<Passenger>?=null
) : IDepartureCheckoutContext {
    override var departure: Departure = departure
        private set
    override var extraPurchaseCategories: List<ExtraPurchaseCategory> = listOf()
        private set

    init {
        if(existingTicket != null){
            // With an existing ticket, the person count always comes from its adults, which
            // replaces any persons value passed in.
            persons = existingTicket.adults
        }
    }

    override fun getExtraPurchaseCategory(type: ExtraPurchaseCategoryType): ExtraPurchaseCategory? {
        return extraPurchaseCategories.firstOrNull { it.type == type }
    }

    /**
     * Stores the extra purchase categories and, for an existing ticket, sets their start quantities from it.
     * Returns true if any earlier extra purchases were carried over.
     */
    override fun setupExtraPurchases(extraPurchaseCategories: List<ExtraPurchaseCategory>): Boolean {
        this.extraPurchaseCategories = extraPurchaseCategories
        var anyCanChange = false
        existingTicket?.let { ticket ->
            val isEdit = ticket.isSameDeparture(this.departure)

            // When there are no categories but the old ticket had purchases with a quantity above
            // zero, this reports true at once and sets nothing up.
            if(extraPurchaseCategories.isEmpty() && ticket.extraPurchases.any { it.quantity > 0 }) {
                return true
            }

            for (extraPurchase in extraPurchaseCategories) {
                // This is called before the OR below, so every category gets its start quantity,
                // even after an earlier category returned true.
                val hasSelectedOldPurchases =
                    extraPurchase.setStartEditQuantity(ticket, isEdit)
                anyCanChange = anyCanChange || hasSelectedOldPurchases
                if(extraPurchase.type == ExtraPurchaseCategoryType.Trailers){
                    // Only the first ticket purchase whose id resolves to a Trailer is used, and
                    // its price is the base each trailer option is adjusted against. Every
                    // purchase in this category must be a TrailerExtraPurchase, or the cast yields
                    // null and the !! throws.
                    val trailerPurchase = ticket.extraPurchases.firstOrNull { Trailer.getById(it.id) != null }
                    if(trailerPurchase != null){
                        val oldPrice = trailerPurchase.price
                        (extraPurchase.extraPurchases.takeIf {
                            it.all { purchase ->
                                purchase is TrailerExtraPurchase
                            }
                        } as? List<TrailerExtraPurchase>)!!.forEach{
                            it.adjustEditPrice(oldPrice)
                        }
                    }
                }
            }
        }
        return anyCanChange
    }

    override fun ticketPrice(): Double {
        // The selected ticket type must have a price on the current departure, or this throws.
        val ticketPrice = departure.getPrice(this.selectedTicketType)!!
        var p = ticketPrice.price
        existingTicket?.let { t ->
            p = if((p > t.price) || Environment.isTelnerex()) {
                p - t.price
            } else {
                0.0
            }
        }
        return p
    }

    override fun totalPrice(): Double {
        var totalPrice = 0.0
        extraPurchaseCategories.forEach { extraPurchaseCategory ->
            totalPrice += extraPurchaseCategory.totalPrice(this.departure)
        }
        // This can fall below zero when ticketPrice is negative, and shownTotalPrice clamps that.
        return ticketPrice() + totalPrice
    }

    override fun shownTotalPrice(): String {
        // For example, a total of -50 is shown as the formatted 0.
        return max(0.0, totalPrice()).formatPrice()
    }

    /**
     * This is the only way to replace departure, since its setter is private. Later prices use the
     * new departure, while the extra purchase categories stay as they were set up.
     */
    fun setUpdatedDeparture(departure: Departure) {
        this.departure = departure
    }
}
