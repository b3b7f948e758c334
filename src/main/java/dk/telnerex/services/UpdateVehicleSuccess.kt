/*
 * Parses the response JSON into a Vehicle and passes it, with the success callback, to
 * ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Vehicle
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.VehicleParser

internal class UpdateVehicleSuccess(private val onSuccess: (Vehicle) -> Unit) : (ServerResponse) -> Unit {
  override operator fun invoke(serverResponse: ServerResponse) = serverResponse.let {
    // Parsing finishes before the hand-off, so it runs on whichever thread invoked this handler.
    val vehicle = VehicleParser.parseVehicle(it.json)
    ensureOnMainThread(UpdateVehicleSuccessOnMain(onSuccess, vehicle))
  }
}
