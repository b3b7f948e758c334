/*
 * Builds RecyclerView rows for catering time slots. Each row is inflated from its view binding
 * into a TimeSlotViewHolder, and on bind the holder receives the item at that position together
 * with the actions delegate, so taps can be reported.
 */
package dk.telnerex.ui.catering.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringSummaryTimeslotBinding
import dk.telnerex.ui.catering.summary.rows.TimeSlotViewHolder
import dk.telnerex.ui.catering.summary.rows.TimeSlotViewModel
import dk.telnerex.ui.shared.BaseAdapter

class CateringSummaryTimeSlotAdapter(
    val context: Context,
    var actionsDelegate: CateringSummaryActionsDelegate
) : BaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowCateringSummaryTimeslotBinding.inflate(inflater, parent, false)
        return TimeSlotViewHolder(binding)
    }

    /**
     * Assumes every holder is a TimeSlotViewHolder and every item a TimeSlotViewModel; any other
     * type here throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as TimeSlotViewHolder).apply { bind(items[position] as TimeSlotViewModel, actionsDelegate) }
    }
}
