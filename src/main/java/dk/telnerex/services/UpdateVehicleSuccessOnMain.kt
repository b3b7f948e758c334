/*
 * Holds a parsed Vehicle and its callback so the call can run later as a no-argument function.
 */
package dk.telnerex.services

import dk.telnerex.model.Vehicle

internal class UpdateVehicleSuccessOnMain(
  private val onSuccess: (Vehicle) -> Unit,
  private val vehicle: Vehicle
) : Function0<Unit> {
  override operator fun invoke() = onSuccess(vehicle)
}
