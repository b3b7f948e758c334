/*
 * Parses the response JSON into a list of Brobizz with BrobizzParser.parse, where the add handler
 * uses parseBrobizz for a single entry, and delivers the list via ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Brobizz
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.BrobizzParser

class GetBrobizzResponseHandler(
    private val onSuccess: (List<Brobizz>) -> Unit
) : ((ServerResponse) -> Unit) {
    override operator fun invoke(it: ServerResponse) {
        // The whole list is built before scheduling, so onSuccess only ever receives a finished
        // list.
        val brobizzList = BrobizzParser.parse(it.json)
        ensureOnMainThread(GetBrobizzSuccessOnMainThread(onSuccess, brobizzList))
    }
}
