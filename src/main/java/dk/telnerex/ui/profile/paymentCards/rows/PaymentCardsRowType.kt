/*
 * Maps each payment-cards row kind to its integer RecyclerView view type.
 */
package dk.telnerex.ui.profile.paymentCards.rows

enum class PaymentCardsRowType(val viewType: Int) {

    Info(1),
    PaymentCard(2),
    Headline(3),
    Subtitle(4)
}
