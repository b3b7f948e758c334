/*
 * Parses the response JSON into a CreditCard, then hands onSuccess and the card to
 * ensureOnMainThread as an AddCreditCardSuccessOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.CreditCard
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.CreditCardParser

class AddCreditCardResponseHandler(
    private val onSuccess: (CreditCard) -> Unit
) : ((ServerResponse) -> Unit) {
    override operator fun invoke(it: ServerResponse) {
        // A parse exception stops the handler here, before anything is scheduled.
        val card = CreditCardParser.parseCreditCard(it.json)
        ensureOnMainThread(AddCreditCardSuccessOnMainThread(onSuccess, card))
    }
}
