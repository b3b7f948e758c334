/*
 * Captures the callback and the credit card list so ensureOnMainThread receives a no-argument
 * function.
 */
package dk.telnerex.services

import dk.telnerex.model.CreditCard

internal class CreditCardsDelivery(
    private val onSuccess: (List<CreditCard>) -> Unit,
    private val creditCards: List<CreditCard>
) : () -> Unit {
    override fun invoke() {
        onSuccess(creditCards)
    }
}
