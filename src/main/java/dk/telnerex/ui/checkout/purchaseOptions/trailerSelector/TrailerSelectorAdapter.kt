/*
 * Shows each trailer view model as one trailer row. There is a single view type, so every row uses
 * the same layout and holder. Each bind hands the row the current actions delegate.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowTrailerTypeSelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows.TrailerViewHolder
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows.TrailerViewModel
import dk.telnerex.ui.shared.BaseAdapter

class TrailerSelectorAdapter(val context: Context, var actionsDelegate: TrailerSelectorActionsDelegate) : BaseAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowTrailerTypeSelectorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TrailerViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every item must be a TrailerViewModel, because any other model throws on the cast below.
        val model = items[position]
        when (viewHolder) {
            is TrailerViewHolder -> viewHolder.bind(model as TrailerViewModel, actionsDelegate)
        }
    }

    override fun getItemViewType(position: Int): Int = 1
}
