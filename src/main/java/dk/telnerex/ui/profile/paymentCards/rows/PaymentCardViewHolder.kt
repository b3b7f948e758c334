/*
 * Binds one saved-card row: it shows the card's icon, masked number and type label from
 * PaymentCardViewModel, and sends a tap on the remove icon to the actions delegate along with that
 * card.
 */
package dk.telnerex.ui.profile.paymentCards.rows

import dk.telnerex.databinding.RowPaymentcardsCardBinding
import dk.telnerex.ui.profile.paymentCards.PaymentCardsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class PaymentCardViewHolder(private val binding: RowPaymentcardsCardBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: PaymentCardViewModel, actionsDelegate: PaymentCardsActionsDelegate) {
        binding.run {
            creditCardImageView.setImageResource(viewModel.creditCard.paymentCard.icon)
            creditCardNumberTextView.text = viewModel.creditCard.maskedNumber
            typeTextView.text = viewModel.creditCard.paymentCard.label

            removeImageView.setOnClickListener {
                actionsDelegate.removeSavedCard(viewModel.creditCard)
            }
        }
    }

    /**
     * Clears the remove listener so a recycled row no longer holds the previous card and delegate.
     */
    override fun onViewRecycled() {
        binding.run {
            removeImageView.setOnClickListener(null)
        }
    }
}
