/*
 * Success handler for credit cards. CreditCardParser turns the response JSON into a list, and that
 * list reaches the callback through a CreditCardsDelivery passed to ensureOnMainThread.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.CreditCard
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.parser.CreditCardParser

internal class CreditCardsResponseHandler(
    private val onSuccess: (List<CreditCard>) -> Unit
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        // Parsing runs on the thread that called invoke, before the hand-off.
        val creditCards = CreditCardParser.parse(response.json)
        ensureOnMainThread(
            CreditCardsDelivery(
                onSuccess = onSuccess,
                creditCards = creditCards
            )
        )
    }
}
