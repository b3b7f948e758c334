/*
 * Parses the response JSON into one Brobizz and passes it to onSuccess through ensureOnMainThread,
 * wrapped in AddBrobizzSuccessOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Brobizz
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.BrobizzParser

class AddBrobizzResponseHandler(
    private val onSuccess: (Brobizz) -> Unit
) : ((ServerResponse) -> Unit) {
    override operator fun invoke(it: ServerResponse) {
        // Parsing happens before anything is scheduled, so if it throws, onSuccess is never
        // called.
        val brobizz = BrobizzParser.parseBrobizz(it.json)
        ensureOnMainThread(AddBrobizzSuccessOnMainThread(onSuccess, brobizz))
    }
}
