/*
 * Shows the ticket-search rows, from route and filter controls to day headlines, departures and
 * status rows, in a RecyclerView. getItemViewType maps each view model in the inherited items list
 * to a FindTicketRowType view type. onCreateViewHolder turns that view type into the matching
 * binding and holder, and onBindViewHolder casts the view model back and binds it with one of the
 * two delegates. Only departure rows get a slide-in animation, tracked by lastPosition so that
 * rows scrolled back to do not slide in again. setItems resets that tracking for short lists, and
 * detaching a departure row clears its animation.
 */
package dk.telnerex.ui.findTicket.findTicket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.R
import dk.telnerex.databinding.RowFindTicketChangeRouteBinding
import dk.telnerex.databinding.RowFindTicketDayHeadlineBinding
import dk.telnerex.databinding.RowFindTicketDayHeadlineLocationBinding
import dk.telnerex.databinding.RowFindTicketDepartureBinding
import dk.telnerex.databinding.RowFindTicketEarlycheckinBinding
import dk.telnerex.databinding.RowFindTicketEmptyDeparturesBinding
import dk.telnerex.databinding.RowFindTicketFilterDeparturesBinding
import dk.telnerex.databinding.RowFindTicketLoadingBinding
import dk.telnerex.databinding.RowFindTicketReturnTripSelectorBinding
import dk.telnerex.databinding.RowLoginBannerBinding
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineWithLocationViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineWithLocationViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.EarlyCheckInViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.EarlyCheckInViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.EmptyDeparturesViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.EmptyDeparturesViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.FilterDeparturesViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.FilterDeparturesViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.FindTicketRowType
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingRowDelegate
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.ReturnTripSelectorViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.ReturnTripSelectorViewModel
import dk.telnerex.ui.profile.rows.LoginBannerViewHolder
import dk.telnerex.ui.profile.rows.LoginBannerViewModel
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerDelegate
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

/**
 * Adapter for the find-ticket screen. context is used only to load the row animation. Both
 * delegates are var and are read at each bind, so a newly assigned delegate reaches a row the next
 * time that row is bound.
 */
class FindTicketAdapter(
    val context: Context,
    var actionsDelegate: FindTicketActionsDelegate,
    var loginBannerDelegate: LoginBannerDelegate,
) : BaseAdapter() {
    /**
     * Highest adapter position whose departure row has been animated so far. The value -1 means
     * none, so a departure bound at position 0 or above animates.
     */
    private var lastPosition = -1

    /**
     * Replaces the rows through BaseAdapter, then clears the animation record when the new list
     * has three or fewer rows. For example, with lastPosition at 12, a reload showing 2 rows sets
     * it back to -1, so departures added later animate again from the top. A list of 4 or more
     * rows keeps 12, and departures at positions up to 12 appear without the slide.
     */
    override fun setItems(items: List<BaseViewModel>) {
        super.setItems(items)
        if (items.size <= 3) {
            lastPosition = -1
        }
    }

    /**
     * Chooses the view type by the runtime class of the view model at this position. A class not
     * listed throws NotImplementedError. A new row model therefore needs a branch here, in
     * onCreateViewHolder and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val viewModel = items[position]
        return when (viewModel) {
            is ChangeRouteViewModel -> FindTicketRowType.ChangeRoute.viewType
            is FilterDeparturesViewModel -> FindTicketRowType.FilterDepartures.viewType
            is DayHeadlineViewModel -> FindTicketRowType.DayHeadline.viewType
            is DayHeadlineWithLocationViewModel -> FindTicketRowType.DayHeadlineWithLocation.viewType
            is DepartureViewModel -> FindTicketRowType.Departure.viewType
            is EmptyDeparturesViewModel -> FindTicketRowType.EmptyDepartures.viewType
            is LoadingViewModel -> FindTicketRowType.LoadingDepartures.viewType
            is ReturnTripSelectorViewModel -> FindTicketRowType.ReturnTripSelector.viewType
            is LoginBannerViewModel -> FindTicketRowType.LoginBanner.viewType
            is EarlyCheckInViewModel -> FindTicketRowType.EarlyCheckIn.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel.javaClass}")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch inflates its own row layout against parent without attaching it, since
        // RecyclerView attaches the returned holder's itemView itself. A view type not listed
        // throws NotImplementedError.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            FindTicketRowType.ChangeRoute.viewType -> {
                val binding = RowFindTicketChangeRouteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChangeRouteViewHolder(binding)
            }
            FindTicketRowType.FilterDepartures.viewType -> {
                val binding = RowFindTicketFilterDeparturesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FilterDeparturesViewHolder(binding)
            }
            FindTicketRowType.DayHeadline.viewType -> {
                val binding = RowFindTicketDayHeadlineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DayHeadlineViewHolder(binding)
            }
            FindTicketRowType.DayHeadlineWithLocation.viewType -> {
                val binding = RowFindTicketDayHeadlineLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DayHeadlineWithLocationViewHolder(binding)
            }
            FindTicketRowType.Departure.viewType -> {
                val binding = RowFindTicketDepartureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DepartureViewHolder(binding)
            }
            FindTicketRowType.EmptyDepartures.viewType -> {
                val binding = RowFindTicketEmptyDeparturesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyDeparturesViewHolder(binding)
            }
            FindTicketRowType.LoadingDepartures.viewType -> {
                val binding = RowFindTicketLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadingViewHolder(binding)
            }
            FindTicketRowType.ReturnTripSelector.viewType -> {
                val binding = RowFindTicketReturnTripSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ReturnTripSelectorViewHolder(binding)
            }
            FindTicketRowType.LoginBanner.viewType -> {
                val binding = RowLoginBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoginBannerViewHolder(binding)
            }
            FindTicketRowType.EarlyCheckIn.viewType -> {
                val binding = RowFindTicketEarlycheckinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EarlyCheckInViewHolder(binding)
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
        return holder
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder having paired this holder class
     * with this view model class, so a mismatch fails with ClassCastException. The loading row
     * also requires actionsDelegate to implement LoadingRowDelegate, or its cast throws. The login
     * banner is bound with loginBannerDelegate instead of actionsDelegate, and the
     * empty-departures row is bound without any data. A holder class not listed is left unbound,
     * because the when has no else branch.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = items[position]

        // @formatter:off
        when (viewHolder) {
            is ChangeRouteViewHolder -> viewHolder.bind(viewModel as ChangeRouteViewModel, actionsDelegate)
            is FilterDeparturesViewHolder -> viewHolder.bind(viewModel as FilterDeparturesViewModel, actionsDelegate)
            is DayHeadlineViewHolder -> viewHolder.bind(viewModel as DayHeadlineViewModel, actionsDelegate)
            is DayHeadlineWithLocationViewHolder -> viewHolder.bind(viewModel as DayHeadlineWithLocationViewModel, actionsDelegate)
            is EmptyDeparturesViewHolder -> viewHolder.bind()
            is LoadingViewHolder -> viewHolder.bind(viewModel as LoadingViewModel, actionsDelegate as LoadingRowDelegate)
            is ReturnTripSelectorViewHolder -> viewHolder.bind(viewModel as ReturnTripSelectorViewModel, actionsDelegate)
            is LoginBannerViewHolder -> viewHolder.bind(viewModel as LoginBannerViewModel, loginBannerDelegate)
            is EarlyCheckInViewHolder -> viewHolder.bind(viewModel as EarlyCheckInViewModel, actionsDelegate)
            is DepartureViewHolder -> {
                // The departure content is bound before the animation starts, so the row slides in
                // already showing its new data.
                viewHolder.bind(viewModel as DepartureViewModel, actionsDelegate)
                // Departure rows are the only rows passed to setAnimation, so no other row type
                // changes lastPosition.
                setAnimation(viewHolder.itemView, position)
            }
        }
        // @formatter:on
    }

    /**
     * Starts row_slide_from_right on the view only when position is beyond every position animated
     * so far, then records that position. Scrolling down binds 5, 6 and 7 and animates each one.
     * Scrolling back up rebinds 4 while lastPosition is 7, so that row appears without animation.
     */
    private fun setAnimation(
        viewToAnimate: View,
        position: Int
    ) {
        if (position > lastPosition) {
            val animation: Animation =
                AnimationUtils.loadAnimation(context, R.anim.row_slide_from_right)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    /**
     * Clears the animation when a departure row leaves the window, so a recycled holder does not
     * carry an unfinished slide into the next position it is bound to. Other row types are never
     * animated and need nothing here.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DepartureViewHolder) {
            holder.clearAnimation()
        }
    }
}
