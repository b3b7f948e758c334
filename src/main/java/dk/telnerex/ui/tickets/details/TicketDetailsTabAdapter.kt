/*
 * Feeds the ticket details tabs to a RecyclerView, with one row per tab view model in the
 * inherited items list. getItemViewType maps each view model class to a TicketDetailsTabRowType
 * view type. onCreateViewHolder inflates the binding and view holder for that type, and
 * onBindViewHolder binds the item at that position together with the shared actionsDelegate. The
 * three mappings must stay in step: adding a tab means extending all three, or NotImplementedError
 * is thrown or the cast during binding fails.
 */
package dk.telnerex.ui.tickets.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowTicketDetailsCateringBinding
import dk.telnerex.databinding.RowTicketDetailsLoungeBinding
import dk.telnerex.databinding.RowTicketDetailsTicketBinding
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.tickets.details.tabs.TicketDetailsTabRowType
import dk.telnerex.ui.tickets.details.tabs.catering.TicketDetailsCateringViewHolder
import dk.telnerex.ui.tickets.details.tabs.catering.TicketDetailsCateringViewModel
import dk.telnerex.ui.tickets.details.tabs.lounge.TicketDetailsLoungeViewHolder
import dk.telnerex.ui.tickets.details.tabs.lounge.TicketDetailsLoungeViewModel
import dk.telnerex.ui.tickets.details.tabs.ticket.TicketDetailsTicketViewHolder
import dk.telnerex.ui.tickets.details.tabs.ticket.TicketDetailsTicketViewModel

class TicketDetailsTabAdapter(
    val actionsDelegate: TicketDetailsActionsDelegate,
) : BaseAdapter() {

    /**
     * Any item other than the three tab view models throws, so the data source must only supply
     * those.
     */
    override fun getItemViewType(position: Int): Int = items[position].run {
        when(this) {
            is TicketDetailsCateringViewModel -> TicketDetailsTabRowType.TicketDetailsCateringTab.viewType
            is TicketDetailsTicketViewModel -> TicketDetailsTabRowType.TicketDetailsTicketTab.viewType
            is TicketDetailsLoungeViewModel -> TicketDetailsTabRowType.TicketDetailsLoungeTab.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${this::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        // attachToParent is false because RecyclerView attaches the inflated row view itself.
        TicketDetailsTabRowType.TicketDetailsCateringTab.viewType -> TicketDetailsCateringViewHolder(RowTicketDetailsCateringBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
        TicketDetailsTabRowType.TicketDetailsTicketTab.viewType -> TicketDetailsTicketViewHolder(RowTicketDetailsTicketBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
        TicketDetailsTabRowType.TicketDetailsLoungeTab.viewType -> TicketDetailsLoungeViewHolder(RowTicketDetailsLoungeBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
        else -> throw NotImplementedError("Not implemented for viewType $viewType")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) = items[position].run {
        // Each check is independent, and the item is cast to the view model that matches the
        // holder. The holder was created from this item's own view type, so the cast holds as long
        // as getItemViewType and onCreateViewHolder agree.
        if (viewHolder is TicketDetailsCateringViewHolder) {
            viewHolder.bind(this as TicketDetailsCateringViewModel, actionsDelegate)
        }
        if (viewHolder is TicketDetailsTicketViewHolder) {
            viewHolder.bind(this as TicketDetailsTicketViewModel, actionsDelegate)
        }
        if (viewHolder is TicketDetailsLoungeViewHolder) {
            viewHolder.bind(this as TicketDetailsLoungeViewModel, actionsDelegate)
        }
    }
}
