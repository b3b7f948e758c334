/*
 * Captures the parsed Brobizz list with its callback, so ensureOnMainThread can call
 * onSuccess(brobizzList) without arguments.
 */
package dk.telnerex.services

import dk.telnerex.model.Brobizz

class GetBrobizzSuccessOnMainThread(
    private val onSuccess: (List<Brobizz>) -> Unit,
    private val brobizzList: List<Brobizz>
) : (() -> Unit) {
    override fun invoke() {
        onSuccess(brobizzList)
    }
}
