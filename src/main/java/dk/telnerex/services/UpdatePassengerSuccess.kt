/*
 * Parses the response JSON into a Passenger and passes it, with the success callback, to
 * ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.model.profile.Passenger
import dk.telnerex.services.parser.PassengerParser

internal class UpdatePassengerSuccess(private val onSuccess: (Passenger) -> Unit) : (ServerResponse) -> Unit {
  override operator fun invoke(serverResponse: ServerResponse) = serverResponse.let {
    // Parsing finishes before the hand-off, so it runs on whichever thread invoked this handler.
    val passenger = PassengerParser.parsePassenger(it.json)
    ensureOnMainThread(UpdatePassengerSuccessOnMain(onSuccess, passenger))
  }
}
