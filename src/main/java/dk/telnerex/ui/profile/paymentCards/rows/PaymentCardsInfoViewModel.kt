/*
 * A row model with no data; its type alone marks the info row.
 */
package dk.telnerex.ui.profile.paymentCards.rows

import dk.telnerex.ui.shared.BaseViewModel

class PaymentCardsInfoViewModel : BaseViewModel()
