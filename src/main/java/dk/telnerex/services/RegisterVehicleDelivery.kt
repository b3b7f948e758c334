package dk.telnerex.services

import dk.telnerex.model.Vehicle

/**
 * Captures the callback and the vehicle so ensureOnMainThread receives a no-argument function.
 */
internal class RegisterVehicleDelivery(
    private val onSuccess: (Vehicle) -> Unit,
    private val vehicle: Vehicle
) : () -> Unit {
    override fun invoke() {
        onSuccess(vehicle)
    }
}
