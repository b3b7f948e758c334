/*
 * Turns the data source's view models into transport type rows. Every row is inflated from the
 * same row binding and reported as one view type. Binding gives each row its
 * TransportTypeViewModel together with the actions delegate, so taps on a row reach whoever
 * implements the delegate.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.databinding.RowTransportTypeSelectorBinding
import dk.telnerex.ui.findTicket.transportTypeSelector.rows.TransportTypeViewHolder
import dk.telnerex.ui.findTicket.transportTypeSelector.rows.TransportTypeViewModel
import dk.telnerex.ui.shared.BaseAdapter

class TransportTypeSelectorAdapter(
    val context: Context,
    var actionsDelegate: TransportTypeSelectorActionsDelegate
) : BaseAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            RowTransportTypeSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TransportTypeViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // A single constant is returned because every row uses one layout, and onCreateViewHolder
        // ignores viewType anyway.
        return 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Holders of any other type are left unbound, and the cast expects items to hold only
        // TransportTypeViewModel entries.
        when (viewHolder) {
            is TransportTypeViewHolder -> viewHolder.bind(item as TransportTypeViewModel, actionsDelegate)
        }
    }
}
