/*
 * Ignores the response body and passes the no-argument success callback to ensureOnMainThread;
 * nothing is parsed.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse

internal class ValidateVehicleSuccess(private val onSuccess: () -> Unit) : (ServerResponse) -> Unit {
  override operator fun invoke(serverResponse: ServerResponse) = ensureOnMainThread(ValidateVehicleSuccessOnMain(onSuccess))
}
