/*
 * Success handler for passenger lists. PassengerParser.parse turns the response JSON into
 * passengers, which reach the callback through a PassengersDelivery passed to ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.model.profile.Passenger
import dk.telnerex.services.parser.PassengerParser

internal class PassengersResponseHandler(
    private val onSuccess: (List<Passenger>) -> Unit
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        // Parsing runs on the thread that called invoke, before the hand-off.
        val passengers = PassengerParser.parse(response.json)
        ensureOnMainThread(
            PassengersDelivery(
                onSuccess = onSuccess,
                passengers = passengers
            )
        )
    }
}
