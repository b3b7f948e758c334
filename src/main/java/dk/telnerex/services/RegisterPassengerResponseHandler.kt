/*
 * Success handler for registering a passenger. It parses one passenger from the response JSON and
 * delivers it through a RegisterPassengerDelivery passed to ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.model.profile.Passenger
import dk.telnerex.services.parser.PassengerParser

internal class RegisterPassengerResponseHandler(
    private val onSuccess: (Passenger) -> Unit
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        // parsePassenger yields a single passenger, unlike the list-producing parse used in
        // PassengersResponseHandler.
        val passenger = PassengerParser.parsePassenger(response.json)
        ensureOnMainThread(
            RegisterPassengerDelivery(
                onSuccess = onSuccess,
                passenger = passenger
            )
        )
    }
}
