/*
 * Wraps one CreditCard as a row model for the saved-cards list.
 */
package dk.telnerex.ui.profile.paymentCards.rows

import dk.telnerex.model.CreditCard
import dk.telnerex.ui.shared.BaseViewModel

data class PaymentCardViewModel(val creditCard: CreditCard) : BaseViewModel()
