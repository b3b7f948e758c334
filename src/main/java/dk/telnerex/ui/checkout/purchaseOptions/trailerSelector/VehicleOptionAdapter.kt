/*
 * Binds the vehicle option rows held in BaseAdapter's items list and passes the same delegate to
 * every row, so the rows can report their actions. It supports a single row type.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowVehicleOptionSelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows.VehicleOptionViewHolder
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows.VehicleOptionViewModel
import dk.telnerex.ui.shared.BaseAdapter

class VehicleOptionAdapter(
    val context: Context,
    var delegate: TrailerSelectorActionsDelegate
) : BaseAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowVehicleOptionSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleOptionViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // A holder of any other type is left unbound.
        when (viewHolder) {
            is VehicleOptionViewHolder -> viewHolder.bind(item as VehicleOptionViewModel, delegate)
        }
    }

    /**
     * The constant 1 is the only view type, matching the single holder type created above.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
