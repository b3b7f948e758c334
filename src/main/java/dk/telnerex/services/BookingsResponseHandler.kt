/*
 * Receives the bookings and result count, then passes them with the stored take to
 * ensureOnMainThread inside a BookingsDelivery. The delivery computes the flag, so this handler
 * adds no logic beyond bundling the values.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Booking

internal class BookingsResponseHandler(
    private val onSuccess: (List<Booking>, Boolean) -> Unit,
    private val take: Int?
) : (List<Booking>, Int) -> Unit {
    override fun invoke(bookings: List<Booking>, resultCount: Int) {
        ensureOnMainThread(
            BookingsDelivery(
                onSuccess = onSuccess,
                bookings = bookings,
                take = take,
                resultCount = resultCount
            )
        )
    }
}
