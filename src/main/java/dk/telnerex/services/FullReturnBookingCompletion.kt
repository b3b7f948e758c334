/*
 * Adapts a callback that takes only a booking to the two-argument form FullReturnBookingLoader
 * hands to getBooking.
 */
package dk.telnerex.services

import dk.telnerex.model.Booking
import dk.telnerex.services.parser.TicketParser

internal class FullReturnBookingCompletion(
    private val completion: (Booking?) -> Unit
) : (Booking?, TicketParser.TicketErrorType?) -> Unit {
    override fun invoke(booking: Booking?, type: TicketParser.TicketErrorType?) {
        // The ticket error type is dropped, so callers see only a booking or null.
        completion(booking)
    }
}
