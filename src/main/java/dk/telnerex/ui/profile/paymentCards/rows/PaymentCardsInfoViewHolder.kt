package dk.telnerex.ui.profile.paymentCards.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowPaymentcardsInfoBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The explanation at the top of the payment card list: cards are saved while paying, and only
 * removed here. The model carries no data, so the text is fixed.
 */
class PaymentCardsInfoViewHolder(private val binding: RowPaymentcardsInfoBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: PaymentCardsInfoViewModel) {
        binding.textView.setText(R.string.profile_paymentCards_info)
    }

    override fun onViewRecycled() {}
}
