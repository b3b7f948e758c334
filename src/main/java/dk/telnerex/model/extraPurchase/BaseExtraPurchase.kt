/*
 * Models one bookable add-on with a unit price, its remaining capacity and two counts: the
 * quantity chosen now and the quantity already on a ticket being edited. Availability checks, edit
 * start-up and pricing all read these counts, and totalPrice bills only the difference between
 * them. The id, icon and title are chosen by matching the concrete subclass.
 */
package dk.telnerex.model.extraPurchase

import dk.telnerex.model.Departure

/**
 * Properties to set:
 * * [price]
 */
abstract class BaseExtraPurchase(
        val json: String,

        val id: String,
        price: Double,
        val currentCapacity: Int,
        var quantity: Int = 0,
        var quantityFromExistingTicket: Int = 0) {

    /**
     * Starts true and changes only through makeUnavailable. Nothing here sets it back to true.
     */
    var available: Boolean = true
        private set

    /**
     * Seeded from the constructor, and only subclasses can replace it afterwards.
     */
    var price = price
        protected set

    val isSoldOut: Boolean
        get() = currentCapacity <= 0 || !available

    /**
     * Zero always passes, even when unavailable. Otherwise capacity 2 with quantity 3 gives 2 - 3
     * = -1, so the result is false, while quantity 2 gives 0, so it is true.
     */
    fun canGet(quantity: Int): Boolean {
        if (quantity == 0) {
            return true
        }

        val stillHasAvailable = currentCapacity - quantity
        return available && stillHasAvailable >= 0
    }

    /**
     * Returns true if tried to add too many
     */
    fun setStartEditQuantity(quantity: Int, isSameDeparture: Boolean): Boolean {
        // A request on the same departure is never refused, even past capacity. Only a different
        // departure is checked against canGet.
        val triedToAddTooMuch = !isSameDeparture && !canGet(quantity)
        if (triedToAddTooMuch) {
            // Clamps to what is left: a request of 5 with capacity 3 sets both counts to 3, and an
            // unavailable item sets them to 0.
            val quantityToSet = if (available) { currentCapacity } else { 0 }
            this.quantity = quantityToSet
            this.quantityFromExistingTicket = quantityToSet
        } else {
            // Both counts are set equal in either branch, so totalPrice starts at zero when an
            // edit begins.
            this.quantity = quantity
            this.quantityFromExistingTicket = quantity
        }
        return triedToAddTooMuch
    }

    /**
     * Charges only the change against the existing ticket. With price 50, quantity 3 and 1 already
     * on the ticket the result is 50 × 2 = 100, and a quantity below the existing count gives a
     * negative amount.
     */
    open fun totalPrice(departure: Departure): Double =
        this.price * (this.quantity - this.quantityFromExistingTicket)

    fun makeUnavailable() {
        // quantityFromExistingTicket is left as it is, so afterwards totalPrice is price × (0 −
        // that count), for example 50 × −1 = −50.
        this.available = false
        this.quantity = 0
    }

    /**
     * Gives the fully qualified JVM name of the runtime subclass, not of BaseExtraPurchase.
     */
    val nameForSerializer: String
        get() = this::class.java.name

    /**
     * Trailers take their id from the trailer object, while the other listed kinds ask their type
     * enum. Any unlisted subclass throws NullPointerException, and icon and title behave the same
     * way.
     */
    fun typeId(): String {
        return when (this) {
            is SeatsExtraPurchase -> type.id()
            is LuggageExtraPurchase -> type.id()
            is CarriersExtraPurchase -> type.id()
            is TrailerExtraPurchase -> trailer.id
            is FoodExtraPurchase -> type.id()
            is ComfortExtraPurchase -> type.id()
            is VehicleExtraPurchase -> type.id()
            else -> throw NullPointerException()
        }
    }

    /**
     * Trailers read trailer.type.imageId instead of a type enum.
     */
    fun icon(): Int {
        return when (this) {
            is SeatsExtraPurchase -> type.icon()
            is LuggageExtraPurchase -> type.icon()
            is CarriersExtraPurchase -> type.icon()
            is TrailerExtraPurchase -> trailer.type.imageId
            is FoodExtraPurchase -> type.icon()
            is ComfortExtraPurchase -> type.icon()
            is VehicleExtraPurchase -> type.icon()
            else -> throw NullPointerException()
        }
    }

    /**
     * Trailers read trailer.type.nameId.
     */
    fun title(): Int {
        return when (this) {
            is SeatsExtraPurchase -> type.title()
            is LuggageExtraPurchase -> type.title()
            is CarriersExtraPurchase -> type.title()
            is TrailerExtraPurchase -> trailer.type.nameId
            is FoodExtraPurchase -> type.title()
            is ComfortExtraPurchase -> type.title()
            is VehicleExtraPurchase -> type.title()
            else -> throw NullPointerException()
        }
    }
}
