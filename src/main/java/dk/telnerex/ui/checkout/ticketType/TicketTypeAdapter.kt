/*
 * Shows ticket type rows from `items`, inflating every row from one binding and passing the
 * actions delegate to each holder so taps reach the owner.
 */
package dk.telnerex.ui.checkout.ticketType

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowTicketTypeBinding
import dk.telnerex.ui.checkout.ticketType.rows.TicketTypeViewHolder
import dk.telnerex.ui.checkout.ticketType.rows.TicketTypeViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

class TicketTypeAdapter(
    val context: Context,
    var actionsDelegate: TicketTypeActionsDelegate,
) : BaseAdapter() {

    /**
     * Every position reports the same view type, so `viewType` is ignored in `onCreateViewHolder`
     * and all holders are `TicketTypeViewHolder`.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * Ticket type rows use their ticket type id as a stable id; any other view model falls back to
     * its hash code.
     */
    override fun getItemId(position: Int): Long {
        val vm: BaseViewModel = items.get(position)
        return if (vm is TicketTypeViewModel) vm.ticketType.id.toLong() else vm.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowTicketTypeBinding.inflate(inflater, parent, false)
        return TicketTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = items.get(position)
        // Only `TicketTypeViewHolder` holders are bound; any other holder is left unbound.
        when (holder) {
            is TicketTypeViewHolder -> holder.bind(viewModel as TicketTypeViewModel, actionsDelegate)
        }
    }
}
