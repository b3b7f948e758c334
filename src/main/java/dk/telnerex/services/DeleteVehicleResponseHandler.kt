/*
 * Ignores the response body and schedules onSuccess through ensureOnMainThread, wrapped in
 * DeleteVehicleSuccessOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse

class DeleteVehicleResponseHandler(
    private val onSuccess: () -> Unit
) : ((ServerResponse) -> Unit) {
    override operator fun invoke(it: ServerResponse) {
        // The wrapper only forwards the call, so onSuccess runs just as if it were passed
        // directly.
        ensureOnMainThread(DeleteVehicleSuccessOnMainThread(onSuccess))
    }
}
