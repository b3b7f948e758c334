/*
 * On success the response body is not parsed; onSuccess is passed straight to ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse

class AddExistingOrderResponseHandler(
    private val onSuccess: () -> Unit
) : ((ServerResponse) -> Unit) {
    override operator fun invoke(it: ServerResponse) {
        // No wrapper class is needed here because onSuccess already takes no arguments.
        ensureOnMainThread(onSuccess)
    }
}
