/*
 * Captures the callback and the passenger list so ensureOnMainThread receives a no-argument
 * function.
 */
package dk.telnerex.services

import dk.telnerex.model.profile.Passenger

internal class PassengersDelivery(
    private val onSuccess: (List<Passenger>) -> Unit,
    private val passengers: List<Passenger>
) : () -> Unit {
    override fun invoke() {
        onSuccess(passengers)
    }
}
