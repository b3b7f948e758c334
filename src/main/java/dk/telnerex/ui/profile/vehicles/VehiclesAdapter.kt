/*
 * Turns the items list into RecyclerView rows by mapping each row view model's class to a view
 * type, inflating the matching binding layout for that type, and binding each holder with its view
 * model and the actions delegate. getItemViewType and onCreateViewHolder must use the same
 * VehiclesRowType values, because the item's class picks the type and the type picks the holder
 * that onBindViewHolder later casts for.
 */
package dk.telnerex.ui.profile.vehicles

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowVehiclesCreateBinding
import dk.telnerex.databinding.RowVehiclesEditableBinding
import dk.telnerex.ui.profile.vehicles.rows.CreateVehicleViewHolder
import dk.telnerex.ui.profile.vehicles.rows.CreateVehicleViewModel
import dk.telnerex.ui.profile.vehicles.rows.EditableVehicleViewHolder
import dk.telnerex.ui.profile.vehicles.rows.EditableVehicleViewModel
import dk.telnerex.ui.profile.vehicles.rows.VehiclesRowType
import dk.telnerex.ui.shared.BaseAdapter

class VehiclesAdapter(
    val context: Context,
    var actionsDelegate: VehiclesActionsDelegate,
) : BaseAdapter() {

    /**
     * Any view model other than the two row classes throws here, so a new row kind needs a branch
     * here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val viewModel = items[position]
        return when(viewModel) {
            is CreateVehicleViewModel -> VehiclesRowType.Create.viewType
            is EditableVehicleViewModel -> VehiclesRowType.Editable.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VehiclesRowType.Create.viewType -> {
                // False leaves attaching the row to RecyclerView.
                val binding = RowVehiclesCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CreateVehicleViewHolder(binding)
            }
            VehiclesRowType.Editable.viewType -> {
                val binding = RowVehiclesEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EditableVehicleViewHolder(binding)
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * The casts hold because RecyclerView created this holder from the view type that
     * getItemViewType derived from the view model at this same position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val viewModel = items[position]

        // prepare the individual view models and view holders
        if (viewHolder is CreateVehicleViewHolder) { viewHolder.bind(viewModel as CreateVehicleViewModel, this.actionsDelegate) }
        if (viewHolder is EditableVehicleViewHolder) { viewHolder.bind(viewModel as EditableVehicleViewModel, this.actionsDelegate) }
    }
}
