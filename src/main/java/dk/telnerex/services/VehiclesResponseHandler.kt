/*
 * Success handler for vehicle lists. VehicleParser.parse reads vehicles from the response JSON,
 * and they reach the callback through a VehiclesDelivery passed to ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Vehicle
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.VehicleParser

internal class VehiclesResponseHandler(
    private val onSuccess: (List<Vehicle>) -> Unit
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        // Parsing runs on the thread that called invoke, before the hand-off.
        val vehicles = VehicleParser.parse(response.json)
        ensureOnMainThread(
            VehiclesDelivery(
                onSuccess = onSuccess,
                vehicles = vehicles
            )
        )
    }
}
