/*
 * Holds a parsed Passenger and its callback so the call can run later as a no-argument function.
 */
package dk.telnerex.services

import dk.telnerex.model.profile.Passenger

internal class UpdatePassengerSuccessOnMain(
  private val onSuccess: (Passenger) -> Unit,
  private val passenger: Passenger
) : Function0<Unit> {
  override operator fun invoke() = onSuccess(passenger)
}
