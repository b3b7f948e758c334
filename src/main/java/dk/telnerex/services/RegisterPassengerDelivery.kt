/*
 * Captures the callback and the registered passenger so ensureOnMainThread receives a no-argument
 * function.
 */
package dk.telnerex.services

import dk.telnerex.model.profile.Passenger

internal class RegisterPassengerDelivery(
    private val onSuccess: (Passenger) -> Unit,
    private val passenger: Passenger
) : () -> Unit {
    override fun invoke() {
        onSuccess(passenger)
    }
}
