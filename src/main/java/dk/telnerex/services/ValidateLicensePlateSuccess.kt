/*
 * Builds a Vehicle from the license-plate fields of the response JSON and passes it, with the
 * success callback, to ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Vehicle
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.VehicleParser

internal class ValidateLicensePlateSuccess(private val onSuccess: (Vehicle) -> Unit) : (ServerResponse) -> Unit {
  override operator fun invoke(serverResponse: ServerResponse) = serverResponse.let {
    // Uses parseVehicleLicensePlateInfo, not parseVehicle, because this response carries plate
    // data.
    val vehicle = VehicleParser.parseVehicleLicensePlateInfo(it.json)
    ensureOnMainThread(ValidateLicensePlateSuccessOnMain(onSuccess, vehicle))
  }
}
