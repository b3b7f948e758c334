/*
 * Defers a no-argument success callback so it can be run later as a function.
 */
package dk.telnerex.services

internal class ValidateVehicleSuccessOnMain(private val onSuccess: () -> Unit) : Function0<Unit> {
  override operator fun invoke() = onSuccess()
}
