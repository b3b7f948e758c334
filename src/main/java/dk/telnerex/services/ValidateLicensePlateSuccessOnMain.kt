/*
 * Holds a plate-derived Vehicle and its callback so the call can run later without arguments.
 */
package dk.telnerex.services

import dk.telnerex.model.Vehicle

internal class ValidateLicensePlateSuccessOnMain(
  private val onSuccess: (Vehicle) -> Unit,
  private val vehicle: Vehicle
) : Function0<Unit> {
  override operator fun invoke() = onSuccess(vehicle)
}
