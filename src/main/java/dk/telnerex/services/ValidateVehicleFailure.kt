/*
 * Ignores the server response and runs the optional failure callback, if one was given.
 */
package dk.telnerex.services

import dk.telnerex.model.dto.ServerResponse

internal class ValidateVehicleFailure(private val onFailure: (() -> Unit)?) : (ServerResponse) -> Unit {
  override operator fun invoke(serverResponse: ServerResponse) = onFailure?.invoke() ?: Unit
}
