/*
 * Drives the catering overview list by turning each row view model into a view type, inflating the
 * matching layout binding and binding the row with the shared actions delegate. The delegate is
 * cast to whichever callback interface a row expects, so one object has to implement every
 * interface used by the rows in the list. Departure rows slide in from the right the first time
 * they reach a new highest position. The lastPosition field tracks that position across binds and
 * is reset only when a short list is set. The adapter also decides which rows get a bottom
 * separator.
 */
package dk.telnerex.ui.catering.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.R
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowCateringOrderBinding
import dk.telnerex.databinding.RowCateringOverviewDayHeadlineBinding
import dk.telnerex.databinding.RowCateringOverviewDepartureBinding
import dk.telnerex.databinding.RowCateringOverviewHistoryBinding
import dk.telnerex.databinding.RowCateringOverviewTopheaderBinding
import dk.telnerex.databinding.RowCateringOverviewUnavailableBinding
import dk.telnerex.databinding.RowFindTicketChangeRouteBinding
import dk.telnerex.databinding.RowFindTicketLoadingBinding
import dk.telnerex.ui.catering.orderHistory.CateringOrderHistoryActionsDelegate
import dk.telnerex.ui.catering.overview.rows.CateringDayHeadlineViewHolder
import dk.telnerex.ui.catering.overview.rows.CateringDayHeadlineViewModel
import dk.telnerex.ui.catering.overview.rows.CateringDepartureViewHolder
import dk.telnerex.ui.catering.overview.rows.CateringDepartureViewModel
import dk.telnerex.ui.catering.overview.rows.CateringHistoryViewHolder
import dk.telnerex.ui.catering.overview.rows.CateringHistoryViewModel
import dk.telnerex.ui.catering.overview.rows.CateringOverviewRowType
import dk.telnerex.ui.catering.overview.rows.TopHeaderViewHolder
import dk.telnerex.ui.catering.overview.rows.TopHeaderViewModel
import dk.telnerex.ui.catering.overview.rows.UnavailableViewHolder
import dk.telnerex.ui.catering.overview.rows.UnavailableViewModel
import dk.telnerex.ui.catering.rows.CateringOrderViewHolder
import dk.telnerex.ui.catering.rows.CateringOrderViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingRowDelegate
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.list.ISeparatorDecider

/**
 * The context is used only to load the slide-in animation. The actionsDelegate is mutable and is
 * read on every bind, so replacing it affects rows bound afterwards but not rows already on
 * screen.
 */
class CateringOverviewAdapter(
    val context: Context,
    var actionsDelegate: CateringOverviewActionsDelegate
) : BaseAdapter(), ISeparatorDecider {

    /**
     * Highest adapter position that has already been animated. The start value of -1 lets position
     * 0 animate on the first bind.
     */
    private var lastPosition = -1

    /**
     * Resets the animation marker only when the new list has three items or fewer. For example,
     * after a two-row list is set, the next full list animates again from position 0. A refresh to
     * ten rows keeps the marker, so rows up to the old highest position do not slide in again.
     */
    override fun setItems(items: List<BaseViewModel>) {
        super.setItems(items)
        if(items.count() <= 3) {
            lastPosition = -1
        }
    }

    /**
     * Any view model type not matched here throws NotImplementedError. A new row type therefore
     * needs a branch here, in onCreateViewHolder and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val viewModel = items[position]) {
            is CateringDepartureViewModel -> CateringOverviewRowType.Departure.viewType
            is CateringHistoryViewModel -> CateringOverviewRowType.History.viewType
            is TopHeaderViewModel -> CateringOverviewRowType.TopHeader.viewType
            is UnavailableViewModel -> CateringOverviewRowType.Unavailable.viewType
            is CateringOrderViewModel -> CateringOverviewRowType.Order.viewType
            is HeadlineViewModel -> CateringOverviewRowType.Headline.viewType
            is ChangeRouteViewModel -> CateringOverviewRowType.ChangeRoute.viewType
            is LoadingViewModel -> CateringOverviewRowType.Loading.viewType
            is CateringDayHeadlineViewModel -> CateringOverviewRowType.DayHeadline.viewType

            else -> throw NotImplementedError(
                "Not implemented for ViewModel of type ${viewModel::class.java}"
            )
        }
    }

    /**
     * Turns the view type chosen in getItemViewType back into a holder. Each layout is inflated
     * with attachToParent set to false, because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        CateringOverviewRowType.Departure.viewType -> CateringDepartureViewHolder(
            RowCateringOverviewDepartureBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.History.viewType -> CateringHistoryViewHolder(
            RowCateringOverviewHistoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.TopHeader.viewType -> TopHeaderViewHolder(
            RowCateringOverviewTopheaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.Unavailable.viewType -> UnavailableViewHolder(
            RowCateringOverviewUnavailableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.Order.viewType -> CateringOrderViewHolder(
            RowCateringOrderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.Headline.viewType -> HeadlineViewHolder(
            RowCateringHeadlineBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.ChangeRoute.viewType -> ChangeRouteViewHolder(
            RowFindTicketChangeRouteBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.Loading.viewType -> LoadingViewHolder(
            RowFindTicketLoadingBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        CateringOverviewRowType.DayHeadline.viewType -> CateringDayHeadlineViewHolder(
            RowCateringOverviewDayHeadlineBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        else -> throw NotImplementedError("Not implemented for viewType ${viewType}")
    }

    /**
     * Uses separate if checks instead of one when, so every holder type is tested in turn. Each
     * view model cast relies on getItemViewType and onCreateViewHolder having paired this position
     * with this holder type. A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = items[position]

        if (viewHolder is CateringDepartureViewHolder) {
            viewHolder.bind(
                viewModel as CateringDepartureViewModel,
                actionsDelegate
            )
            // Departure rows are the only rows passed to setAnimation.
            setAnimation(viewHolder.itemView, position)
        }

        if (viewHolder is CateringHistoryViewHolder) {
            viewHolder.bind(
                viewModel as CateringHistoryViewModel,
                actionsDelegate
            )
        }

        if (viewHolder is TopHeaderViewHolder) {
            viewHolder.bind(viewModel as TopHeaderViewModel)
        }

        if (viewHolder is UnavailableViewHolder) {
            viewHolder.bind(viewModel as UnavailableViewModel)
        }

        if (viewHolder is CateringOrderViewHolder) {
            // Order rows need the delegate as CateringOrderHistoryActionsDelegate. The cast throws
            // ClassCastException if the delegate object does not implement it.
            viewHolder.bind(viewModel as CateringOrderViewModel, actionsDelegate as CateringOrderHistoryActionsDelegate)
        }

        if (viewHolder is HeadlineViewHolder) {
            viewHolder.bind(viewModel as HeadlineViewModel)
        }

        if (viewHolder is ChangeRouteViewHolder) {
            // Change-route rows and day headlines take the delegate as FindTicketActionsDelegate,
            // and loading rows take it as LoadingRowDelegate. Each cast fails if the delegate does
            // not implement that interface.
            viewHolder.bind(viewModel as ChangeRouteViewModel, actionsDelegate as FindTicketActionsDelegate)
        }

        if (viewHolder is LoadingViewHolder) {
            viewHolder.bind(viewModel as LoadingViewModel, actionsDelegate as LoadingRowDelegate)
        }

        if (viewHolder is CateringDayHeadlineViewHolder) {
            viewHolder.bind(viewModel as CateringDayHeadlineViewModel, actionsDelegate as FindTicketActionsDelegate)
        }
    }

    /**
     * Animates only positions above the highest one seen so far. For example, with the marker at
     * -1, binding 0 and then 1 animates both and leaves the marker at 1. Scrolling back so that 0
     * rebinds does not animate, because 0 is not greater than 1.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            viewToAnimate.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.row_slide_from_right
                )
            )
            // Recording the position here means each position slides in at most once until
            // setItems resets the marker.
            lastPosition = position
        }
    }

    /**
     * Only holders that are DepartureViewHolder get clearAnimation when they leave the window. All
     * other holders are left as they are.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is DepartureViewHolder -> holder.clearAnimation()
        }
    }

    /**
     * Returns true for every row except row 0 when a second row exists and is a
     * ChangeRouteViewModel. For example, a list of TopHeader followed by ChangeRoute gives false
     * for position 0. A one-item list gives true, because the count check 1 > 1 fails.
     */
    override fun showBottomSeparator(position: Int): Boolean {
        return if(position == 0 && items.count() > position + 1) {
            // Hide the separator under the first row when a ChangeRouteViewModel row follows it
            items[position + 1] !is ChangeRouteViewModel
        } else {
            // Every row other than the first keeps its separator, whatever type it is.
            true
        }
    }

}
