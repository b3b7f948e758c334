/*
 * Builds the payment cards rows from the current user's saved credit cards. An info row always
 * comes first, followed by either a headline and one row per card, or a single subtitle row saying
 * there are no cards.
 */
package dk.telnerex.ui.profile.paymentCards

import dk.telnerex.R
import dk.telnerex.model.CreditCard
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardViewModel
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardsInfoViewModel
import dk.telnerex.ui.profile.rows.SubtitleViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

class PaymentCardsDataSource : BaseDataSource() {
    override fun buildViewModels(): List<BaseViewModel> {
        val items = mutableListOf<BaseViewModel>()

        // Add info
        val infoModel = PaymentCardsInfoViewModel()
        items.add(infoModel)

        // Add cards
        val creditCards: List<CreditCard> = UserRepository.shared.getUser().creditCards
        // For example, two saved cards give four rows: info, headline, card, card. No cards give
        // two rows: info, subtitle.
        if (creditCards.isNotEmpty()) {
            items.add(HeadlineViewModel(appCtx.getString(R.string.profile_creditCard)))
            for (creditCard in creditCards) {
                val cardModel = PaymentCardViewModel(creditCard)
                items.add(cardModel)
            }
        } else {
            // The subtitle gets the resource id, while the headline above gets text that is
            // already resolved.
            val emptyModel = SubtitleViewModel(R.string.profile_paymentCards_none)
            items.add(emptyModel)
        }

        return items
    }
}
