/*
 * Turns the list of row view models into four kinds of rows: headline, subtitle, payment card and
 * info. getItemViewType takes a view type from each model's class, and onCreateViewHolder inflates
 * the matching binding for that type. onBindViewHolder then casts the model to the type its holder
 * expects. Only payment card rows get the actions delegate, and the property is var, so the
 * delegate can be replaced.
 */
package dk.telnerex.ui.profile.paymentCards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowPaymentcardsCardBinding
import dk.telnerex.databinding.RowPaymentcardsInfoBinding
import dk.telnerex.databinding.RowSubtitleBinding
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardViewHolder
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardViewModel
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardsInfoViewHolder
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardsInfoViewModel
import dk.telnerex.ui.profile.paymentCards.rows.PaymentCardsRowType
import dk.telnerex.ui.profile.rows.SubtitleViewHolder
import dk.telnerex.ui.profile.rows.SubtitleViewModel
import dk.telnerex.ui.shared.BaseAdapter

class PaymentCardsAdapter(var actionsDelegate: PaymentCardsActionsDelegate) : BaseAdapter() {

    /**
     * A model of any other class throws NotImplementedError. A new kind of row therefore needs a
     * branch here, in onCreateViewHolder and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // For example, a PaymentCardViewModel at position 2 gives
        // PaymentCardsRowType.PaymentCard.viewType.
        return when (val model = items[position]) {
            is HeadlineViewModel -> PaymentCardsRowType.Headline.viewType
            is SubtitleViewModel -> PaymentCardsRowType.Subtitle.viewType
            is PaymentCardViewModel -> PaymentCardsRowType.PaymentCard.viewType
            is PaymentCardsInfoViewModel -> PaymentCardsRowType.Info.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${model.javaClass}")
        }
    }

    /**
     * Each binding is inflated with the parent so it gets layout params, but with attachToParent
     * set to false, because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Headline rows reuse the catering headline layout and its view holder.
            PaymentCardsRowType.Headline.viewType -> {
                return HeadlineViewHolder(
                        RowCateringHeadlineBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent, false
                        )
                )
            }
            PaymentCardsRowType.Subtitle.viewType -> {
                return SubtitleViewHolder(
                        RowSubtitleBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent, false
                        )
                )
            }
            PaymentCardsRowType.PaymentCard.viewType -> {
                return PaymentCardViewHolder(
                        RowPaymentcardsCardBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent, false
                        )
                )
            }
            PaymentCardsRowType.Info.viewType -> {
                return PaymentCardsInfoViewHolder(
                        RowPaymentcardsInfoBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent, false
                        )
                )
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * Holder and model are expected to match because the holder was created for the view type of
     * this same position. A mismatch would throw ClassCastException at the as cast.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]

        if (viewHolder is HeadlineViewHolder) {
            viewHolder.bind(model as HeadlineViewModel)
        }

        if (viewHolder is SubtitleViewHolder) {
            viewHolder.bind(model as SubtitleViewModel)
        }

        // The current actionsDelegate is read at bind time, so a replaced delegate reaches only
        // rows bound after the change.
        if (viewHolder is PaymentCardViewHolder) {
            viewHolder.bind(model as PaymentCardViewModel, actionsDelegate)
        }

        if(viewHolder is PaymentCardsInfoViewHolder) {
            viewHolder.bind(model as PaymentCardsInfoViewModel)
        }
    }
}
