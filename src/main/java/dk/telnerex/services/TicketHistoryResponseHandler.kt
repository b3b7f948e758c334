/*
 * Hands the response JSON to a new AccountTicketParser. The parser gets FullReturnBookingLoader
 * for fetching bookings and a BookingsResponseHandler that carries take through to the final
 * callback.
 */
package dk.telnerex.services

import dk.telnerex.model.Booking
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.AccountTicketParser

internal class TicketHistoryResponseHandler(
    private val onSuccess: (List<Booking>, Boolean) -> Unit,
    private val take: Int?
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        // There is no ensureOnMainThread call here, because BookingsResponseHandler makes it when
        // the parser reports results.
        AccountTicketParser().parseTicketHistory(
            response.json,
            FullReturnBookingLoader,
            BookingsResponseHandler(
                onSuccess = onSuccess,
                take = take
            )
        )
    }
}
