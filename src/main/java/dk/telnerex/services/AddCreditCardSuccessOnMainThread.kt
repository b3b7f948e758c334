/*
 * Holds a parsed CreditCard with its callback, so ensureOnMainThread can later call
 * onSuccess(creditCard) with no arguments.
 */
package dk.telnerex.services

import dk.telnerex.model.CreditCard

class AddCreditCardSuccessOnMainThread(
    private val onSuccess: (CreditCard) -> Unit,
    private val creditCard: CreditCard
) : (() -> Unit) {
    override fun invoke() {
        onSuccess(creditCard)
    }
}
