package dk.telnerex.core.migration

import dk.telnerex.model.PaymentCard

import java.io.Serializable

/**
 * It is only here to facilitate migration of older credit cards.
 */
data class OldAltaPaySavedCreditCard(
    val creditCardToken: String,
    val paymentType: PaymentCard,
    val maskedCardNumber: String,
    val cardExpiryDate: String,
) : Serializable {
    companion object {
        /**
         * Fixed so that cards serialized earlier still deserialize; changing it makes stored cards
         * unreadable.
         */
        const val serialVersionUID = 1L
    }
}
