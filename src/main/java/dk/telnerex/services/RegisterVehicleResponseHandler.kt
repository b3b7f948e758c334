/*
 * Success handler for registering a vehicle. VehicleParser.parseVehicle reads one vehicle from the
 * response JSON, which reaches the callback through a RegisterVehicleDelivery passed to
 * ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Vehicle
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.VehicleParser

internal class RegisterVehicleResponseHandler(
    private val onSuccess: (Vehicle) -> Unit
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        // Parsing happens on the thread that called invoke, before the hand-off.
        val vehicle = VehicleParser.parseVehicle(response.json)
        ensureOnMainThread(
            RegisterVehicleDelivery(
                onSuccess = onSuccess,
                vehicle = vehicle
            )
        )
    }
}
