/*
 * Turns the row view models in BaseAdapter's items into RecyclerView rows, and vehicle selection
 * is the only supported row. getItemViewType maps each model's class to a view type.
 * onCreateViewHolder inflates the matching binding for that type. onBindViewHolder then hands the
 * model and the actions delegate to the holder.
 */
package dk.telnerex.ui.checkout.vehicleSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowVehicleSelectionBinding
import dk.telnerex.ui.checkout.vehicleSelector.rows.VehicleSelectionViewHolder
import dk.telnerex.ui.checkout.vehicleSelector.rows.VehicleSelectionViewModel
import dk.telnerex.ui.checkout.vehicleSelector.rows.VehicleSelectorRowType
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

class VehicleSelectorAdapter(val context: Context, var actionsDelegate: VehicleSelectorActionsDelegate) : BaseAdapter() {

    /**
     * Any item that is not a VehicleSelectionViewModel throws here, so the data source must supply
     * only that type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is VehicleSelectionViewModel -> VehicleSelectorRowType.Selection.viewType
        else -> throw NotImplementedError("Not implemented for ViewModel of type ${items[position].javaClass}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Inflated without attaching to the parent, because RecyclerView attaches the row view
            // itself.
            VehicleSelectorRowType.Selection.viewType -> VehicleSelectionViewHolder(
                RowVehicleSelectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The delegate is read at bind time, so rows bound after actionsDelegate is reassigned use
        // the new one.
        val viewModel = items[position]
        (viewHolder as? VehicleSelectionViewHolder)?.bind(viewModel as VehicleSelectionViewModel, actionsDelegate)
    }

}
