/*
 * Captures the callback and the vehicle list so ensureOnMainThread receives a no-argument
 * function.
 */
package dk.telnerex.services

import dk.telnerex.model.Vehicle

internal class VehiclesDelivery(
    private val onSuccess: (List<Vehicle>) -> Unit,
    private val vehicles: List<Vehicle>
) : () -> Unit {
    override fun invoke() {
        onSuccess(vehicles)
    }
}
