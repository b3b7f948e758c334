/*
 * Groups the extra purchases of one category type, reporting whether all are sold out and their
 * combined price for a departure. When a ticket is edited, setStartEditQuantity seeds each item's
 * starting quantity from the existing ticket with a strategy chosen by type. For food it also
 * records the price of ordered catering that is no longer offered, and totalPrice subtracts that
 * amount, so it must run before totalPrice.
 */
package dk.telnerex.model.extraPurchase

import dk.telnerex.model.Departure
import dk.telnerex.model.Ticket

data class ExtraPurchaseCategory(val type: ExtraPurchaseCategoryType, val extraPurchases: List<BaseExtraPurchase>) {
    /**
     * Only the Food branch of setStartEditQuantity resets and refills this; it stays 0.0 for other
     * types.
     */
    var totalPriceForNonAvailableItems = 0.0

    val isSoldOut: Boolean get() {
        // An empty category counts as sold out.
        if (extraPurchases.isEmpty()) return true

        return extraPurchases.all { it.isSoldOut }
    }

    fun totalPrice(departure: Departure) =
        extraPurchases.sumOf { it.totalPrice(departure) } - totalPriceForNonAvailableItems

    /**
     * Every element must be a T: takeIf yields null otherwise and the !! throws.
     */
    inline fun <reified T : BaseExtraPurchase> typedExtraPurchases() =
        extraPurchases.takeIf { it.all { p -> p is T } }!! as List<T>

    fun setStartEditQuantity(existingTicket: Ticket, isSameDeparture: Boolean): Boolean =
        when (type) {
            ExtraPurchaseCategoryType.Seats,
            ExtraPurchaseCategoryType.Luggage,
            ExtraPurchaseCategoryType.Carriers,
            ExtraPurchaseCategoryType.Comfort,
            ExtraPurchaseCategoryType.Vehicle ->
                setExtraPurchaseStartEditQuantity(false, existingTicket, isSameDeparture)
            ExtraPurchaseCategoryType.Food -> {
                var quantitiesAdjusted = setExtraPurchaseStartEditQuantity(false, existingTicket, isSameDeparture)
                totalPriceForNonAvailableItems = 0.0
                // Example: a ticket holding a catering item priced 50 whose id is absent here adds
                // 50, so totalPrice comes out 50 lower.
                existingTicket.extraPurchases.forEach { p ->
                    if (p.isCatering() && p.quantity > 0 && extraPurchases.all { it.id != p.id }) {
                        totalPriceForNonAvailableItems += p.price
                        quantitiesAdjusted = true
                    }
                }
                quantitiesAdjusted
            }
            ExtraPurchaseCategoryType.Trailers -> {
                val trailerPurchases = extraPurchases.takeIf { it.all { p -> p is TrailerExtraPurchase } }!! as List<TrailerExtraPurchase>
                var quantitiesAdjusted = false
                // Only the purchase whose trailer equals the ticket's trailer gets quantity 1, and
                // once one reports a change the rest are skipped.
                trailerPurchases.forEach { p ->
                    if (!quantitiesAdjusted) {
                        quantitiesAdjusted = if (existingTicket.trailer == p.trailer) {
                            p.setStartEditQuantity(1, isSameDeparture)
                        } else {
                            false
                        }
                    }
                }
                quantitiesAdjusted
            }
        }

    /**
     * Passes each item the ticket's quantity for its type id, stops calling items after the first
     * one that reports a change, and returns true from then on.
     */
    private fun setExtraPurchaseStartEditQuantity(quantitiesAdjusted: Boolean, existingTicket: Ticket, isSameDeparture: Boolean): Boolean {
        var changedQuantities = quantitiesAdjusted
        extraPurchases.forEach { p ->
            changedQuantities = if (!changedQuantities) {
                p.setStartEditQuantity(existingTicket.getExtraPurchaseQuantity(p.typeId()), isSameDeparture)
            } else {
                true
            }
        }

        return changedQuantities
    }
}
