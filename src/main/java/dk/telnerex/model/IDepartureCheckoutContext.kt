/*
 * Declares the checkout state for one departure. The departure, passengers and any existing ticket
 * are read-only. Named passengers, person count and ticket type are mutable selections. It also
 * has price queries and extra purchase categories.
 */
package dk.telnerex.model

import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.profile.Passenger

interface IDepartureCheckoutContext {

    val departure: Departure

    val passengers: Passengers

    val existingTicket: Ticket?

    var passengersNamed: List<Passenger>?

    var persons: Int?

    var selectedTicketType: TicketType

    fun totalPrice(): Double

    fun ticketPrice(): Double

    /**
     * Nullable, so callers must handle the case where no display price is available.
     */
    fun shownTotalPrice(): String?

    fun setupExtraPurchases(extraPurchaseCategories: List<ExtraPurchaseCategory>): Boolean

    fun getExtraPurchaseCategory(type: ExtraPurchaseCategoryType): ExtraPurchaseCategory?

    val extraPurchaseCategories: List<ExtraPurchaseCategory>
}
