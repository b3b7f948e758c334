package dk.telnerex.services

import dk.telnerex.model.Vehicle

/**
 * Captures the callback and a vehicle that may be null for ensureOnMainThread.
 */
internal class RegisterVehicleDelivery(
    private val onSuccess: (Vehicle?) -> Unit,
    private val vehicle: Vehicle?
) : () -> Unit {
    override fun invoke() {
        onSuccess(vehicle)
    }
}
