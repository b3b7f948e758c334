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
import dk.telnerex.ui.shared.BaseViewModel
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
     * Each row view model maps to one view type. Any other model throws, so a new row type needs a
     * branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {

        // An item that is not a BaseViewModel fails here with ClassCastException.
        return when (val item = items[position] as BaseViewModel) {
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Bindings are inflated through their static inflate(LayoutInflater, ViewGroup, boolean) method
        return when (viewType) {
            TicketsRowType.AddExistingTicket.viewType -> {
                val binding = RowTicketsAddExistingTicketBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as RowTicketsAddExistingTicketBinding
                AddExistingTicketViewHolder(binding)
            }
            TicketsRowType.Empty.viewType -> {
                val binding = RowTicketsEmptyBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as RowTicketsEmptyBinding
                EmptyTicketsViewHolder(binding)
            }
            TicketsRowType.HeadlineTabs.viewType -> {
                val binding = RowTicketsHeadlineTabsBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as RowTicketsHeadlineTabsBinding
                HeadlineTabsViewHolder(binding)
            }
            TicketsRowType.Text.viewType -> {
                val binding = RowTicketsTextBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as RowTicketsTextBinding
                TextViewHolder(binding)
            }
            TicketsRowType.Ticket.viewType -> {
                val binding = RowTicketsTicketBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as RowTicketsTicketBinding
                TicketViewHolder(binding)
            }
            // The loading row reuses the find-ticket loading layout and view holder.
            TicketsRowType.Loading.viewType -> {
                val binding = RowFindTicketLoadingBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as RowFindTicketLoadingBinding
                LoadingViewHolder(binding)
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * Only one holder cast succeeds. The item cast relies on getItemViewType and
     * onCreateViewHolder agreeing for this position, otherwise it throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as BaseViewModel
        (viewHolder as? AddExistingTicketViewHolder)?.bind(item as AddExistingTicketViewModel, actionsDelegate)
        (viewHolder as? EmptyTicketsViewHolder)?.bind(item as EmptyTicketsViewModel, actionsDelegate)
        (viewHolder as? HeadlineTabsViewHolder)?.bind(item as HeadlineTabsViewModel, actionsDelegate)
        (viewHolder as? TextViewHolder)?.bind(item as TextViewModel)
        (viewHolder as? TicketViewHolder)?.bind(item as TicketViewModel, actionsDelegate)
        (viewHolder as? LoadingViewHolder)?.bind(item as LoadingViewModel, actionsDelegate)
    }
}
