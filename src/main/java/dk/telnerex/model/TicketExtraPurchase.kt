/*
 * Wraps one purchased extra and works out its category, icon and title from its id by asking the
 * Seats, Luggage, Carriers, Food, Vehicle and Comfort type tables, with Trailer also tried for
 * icon and title. Nothing is cached, so every call repeats the lookups against those tables.
 */
package dk.telnerex.model

import dk.telnerex.model.extraPurchase.CarriersExtraPurchaseType
import dk.telnerex.model.extraPurchase.ComfortExtraPurchaseType
import dk.telnerex.model.extraPurchase.FoodExtraPurchaseType
import dk.telnerex.model.extraPurchase.LuggageExtraPurchaseType
import dk.telnerex.model.extraPurchase.SeatsExtraPurchaseType
import dk.telnerex.model.extraPurchase.VehicleExtraPurchaseType

import java.io.Serializable

/**
 * One purchased extra line. Its category is never stored; the is* checks and icon()/title()
 * look the id up in the type tables on each call.
 */
data class TicketExtraPurchase(
        val id: String,
        val quantity: Int,
        val price: Double,
        val excludePriceFromTotal: Boolean) : Serializable {

    /**
     * Catering means the id is found in FoodExtraPurchaseType; no separate catering flag exists on
     * the purchase.
     */
    val isCatering: Boolean
        get() = FoodExtraPurchaseType.getById(id) != null

    // Callers read isCatering both as a property and as a call.
    @JvmName("isCateringCall") fun isCatering() = isCatering

    fun isComfort(): Boolean =
        ComfortExtraPurchaseType.getById(id) != null

    fun isVehicle(): Boolean =
        VehicleExtraPurchaseType.getById(id) != null

    fun isSeats(): Boolean =
        SeatsExtraPurchaseType.getById(id) != null

    fun isLuggage(): Boolean =
        LuggageExtraPurchaseType.getById(id) != null

    fun isCarriers(): Boolean =
        CarriersExtraPurchaseType.getById(id) != null

    /**
     * Tries the tables in a fixed order and returns the first hit, so an id present in both Seats
     * and Food yields the Seats icon; a Trailer id yields its TrailerType drawable, and an id
     * matching nothing gives null.
     */
    fun icon(): Int? {
        SeatsExtraPurchaseType.getById(id)?.let { return it.icon() }
        LuggageExtraPurchaseType.getById(id)?.let { return it.icon() }
        CarriersExtraPurchaseType.getById(id)?.let { return it.icon() }
        FoodExtraPurchaseType.getById(id)?.let { return it.icon() }
        VehicleExtraPurchaseType.getById(id)?.let { return it.icon() }
        ComfortExtraPurchaseType.getById(id)?.let { return it.icon() }
        Trailer.getById(id)?.let { return it.type.imageId }
        return null
    }

    /**
     * Uses the same lookup order as icon(); for a trailer the four sized car trailers share one
     * string, so the title alone does not tell their sizes apart.
     */
    fun title(): Int? {
        SeatsExtraPurchaseType.getById(id)?.let { return it.title() }
        LuggageExtraPurchaseType.getById(id)?.let { return it.title() }
        CarriersExtraPurchaseType.getById(id)?.let { return it.title() }
        FoodExtraPurchaseType.getById(id)?.let { return it.title() }
        VehicleExtraPurchaseType.getById(id)?.let { return it.title() }
        ComfortExtraPurchaseType.getById(id)?.let { return it.title() }
        Trailer.getById(id)?.let { return it.type.nameId }
        return null
    }

    companion object {
        /**
         * A fixed value lets Java serialization accept instances written earlier with the same
         * class shape.
         */
        const val serialVersionUID: Long = 1
    }
}
