/*
 * Holds a finished AltaPay payment's status flags, ids and card details, and only creditCardToken
 * is nullable.
 */
package dk.telnerex.model.dto

class AltaPayPaymentCompletedResponse(
    val isPending: Boolean,
    val isCompleted: Boolean,
    val transactionId: String,
    val paymentId: String,
    val creditCardToken: String?,
    val cardNumber: String,
    val paymentType: String,
    val cardExpiryDate: String
)
