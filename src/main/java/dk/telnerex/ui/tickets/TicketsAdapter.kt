/*
 * Renders the ticket list in a RecyclerView from the view-model rows held in the inherited items
 * list. Each row model's class is mapped to a TicketsRowType view type, that view type picks the
 * binding layout and holder to inflate, and binding then casts the row back to its model class.
 * The three when blocks and the cast list must stay in step: a model class added to one but not
 * the others either throws NotImplementedError or is never bound. The actionsDelegate is read at
 * bind time, so replacing it only affects rows bound afterwards.
 */
package dk.telnerex.ui.tickets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowFindTicketLoadingBinding
import dk.telnerex.databinding.RowTicketsAddExistingTicketBinding
import dk.telnerex.databinding.RowTicketsEmptyBinding
import dk.telnerex.databinding.RowTicketsHeadlineTabsBinding
import dk.telnerex.databinding.RowTicketsTextBinding
import dk.telnerex.databinding.RowTicketsTicketBinding
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewHolder
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.tickets.rows.AddExistingTicketViewHolder
import dk.telnerex.ui.tickets.rows.AddExistingTicketViewModel
import dk.telnerex.ui.tickets.rows.EmptyTicketsViewHolder
import dk.telnerex.ui.tickets.rows.EmptyTicketsViewModel
import dk.telnerex.ui.tickets.rows.HeadlineTabsViewHolder
import dk.telnerex.ui.tickets.rows.HeadlineTabsViewModel
import dk.telnerex.ui.tickets.rows.TextViewHolder
import dk.telnerex.ui.tickets.rows.TextViewModel
import dk.telnerex.ui.tickets.rows.TicketViewHolder
import dk.telnerex.ui.tickets.rows.TicketViewModel
import dk.telnerex.ui.tickets.rows.TicketsRowType

class TicketsAdapter(
    val context: Context,
    var actionsDelegate: TicketsActionsDelegate
) : BaseAdapter() {

    /**
     * Picks the row type from the model's class at this position; a model with no branch throws
     * NotImplementedError instead of falling back to a default type.
     */
    override fun getItemViewType(position: Int): Int {

        return when (val item = items[position]) {
            is AddExistingTicketViewModel -> {
                TicketsRowType.AddExistingTicket.viewType
            }
            is EmptyTicketsViewModel -> {
                TicketsRowType.Empty.viewType
            }
            is HeadlineTabsViewModel -> {
                TicketsRowType.HeadlineTabs.viewType
            }
            is TextViewModel -> {
                TicketsRowType.Text.viewType
            }
            is TicketViewModel -> {
                TicketsRowType.Ticket.viewType
            }
            is LoadingViewModel -> {
                TicketsRowType.Loading.viewType
            }
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${item::class.java}")
        }
    }

    /**
     * Inflates a fresh binding without attaching it to the parent, because RecyclerView attaches
     * the row itself, and wraps it in the holder for that type; an unknown view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TicketsRowType.AddExistingTicket.viewType -> {
                val binding = RowTicketsAddExistingTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddExistingTicketViewHolder(binding)
            }
            TicketsRowType.Empty.viewType -> {
                val binding = RowTicketsEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyTicketsViewHolder(binding)
            }
            TicketsRowType.HeadlineTabs.viewType -> {
                val binding = RowTicketsHeadlineTabsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeadlineTabsViewHolder(binding)
            }
            TicketsRowType.Text.viewType -> {
                val binding = RowTicketsTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextViewHolder(binding)
            }
            TicketsRowType.Ticket.viewType -> {
                val binding = RowTicketsTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TicketViewHolder(binding)
            }
            TicketsRowType.Loading.viewType -> {
                val binding = RowFindTicketLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadingViewHolder(binding)
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * Only the safe cast matching the holder's real type goes ahead, and the item is then cast to
     * the model paired with that holder, so a model placed under the wrong view type fails here
     * with a ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (viewHolder as? AddExistingTicketViewHolder)?.bind(item as AddExistingTicketViewModel, actionsDelegate)
        (viewHolder as? EmptyTicketsViewHolder)?.bind(item as EmptyTicketsViewModel, actionsDelegate)
        (viewHolder as? HeadlineTabsViewHolder)?.bind(item as HeadlineTabsViewModel, actionsDelegate)
        (viewHolder as? TextViewHolder)?.bind(item as TextViewModel)
        (viewHolder as? TicketViewHolder)?.bind(item as TicketViewModel, actionsDelegate)
        (viewHolder as? LoadingViewHolder)?.bind(item as LoadingViewModel, actionsDelegate)
    }
}
