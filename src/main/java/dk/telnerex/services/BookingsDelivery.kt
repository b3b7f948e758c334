/*
 * Captures a bookings callback and its data so ensureOnMainThread receives a no-argument function
 * that adds a computed flag.
 */
package dk.telnerex.services

import dk.telnerex.model.Booking

internal class BookingsDelivery(
    private val onSuccess: (List<Booking>, Boolean) -> Unit,
    private val bookings: List<Booking>,
    private val take: Int?,
    private val resultCount: Int
) : () -> Unit {
    override fun invoke() {
        // The flag is true unless take equals the count: take 20 with count 20 gives false, take
        // 20 with count 12 gives true.
        onSuccess(bookings, take == null || take != resultCount)
    }
}
