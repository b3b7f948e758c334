/*
 * Callback a payment card row uses to ask for a saved card to be removed.
 */
package dk.telnerex.ui.profile.paymentCards

import dk.telnerex.model.CreditCard

interface PaymentCardsActionsDelegate {
    fun removeSavedCard(creditCard: CreditCard)
}
