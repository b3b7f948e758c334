/*
 * Binds a parsed Brobizz to its success callback as a no-argument function that ensureOnMainThread
 * can run.
 */
package dk.telnerex.services

import dk.telnerex.model.Brobizz

class AddBrobizzSuccessOnMainThread(
    private val onSuccess: (Brobizz) -> Unit,
    private val brobizz: Brobizz
) : (() -> Unit) {
    override fun invoke() {
        onSuccess(brobizz)
    }
}
