/*
 * Shows one saved vehicle's name, manufacturer and model, and license plate. Unless the row is
 * read-only, it also wires the edit and remove icons to the delegate.
 */
package dk.telnerex.ui.profile.vehicles.rows

import android.view.View
import dk.telnerex.R
import dk.telnerex.databinding.RowVehiclesEditableBinding
import dk.telnerex.extensions.margin
import dk.telnerex.ui.profile.vehicles.VehiclesActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class EditableVehicleViewHolder(private val binding: RowVehiclesEditableBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: EditableVehicleViewModel, delegate: VehiclesActionsDelegate) {

        // The first vehicle row gets a top margin of 40 and the others get 10.
        binding.container.margin(0, if (viewModel.isFirstVehicle) 40 else 10, 0, 0)

        val manufacturerAndModel = "${viewModel.vehicle.manufacturer} ${viewModel.vehicle.model}"

        binding.nameTextView.text = viewModel.vehicle.name

        // The joined string always holds at least one space, so isBlank is true only when both
        // parts are empty or blank, and then the no-model text is shown.
        binding.modelTextView.text =
            if (manufacturerAndModel.isBlank()) appCtx.getString(R.string.vehicles_vehicle_noModel) else manufacturerAndModel

        binding.licensePlateTextView.text =
            appCtx.getString(R.string.vehicles_vehicle_licensePlate, viewModel.vehicle.licensePlate)


        // Visibility is set in both branches, so a reused holder never keeps the icons' state from
        // a previous row.
        if (viewModel.readOnly) {

            binding.editImageView.visibility = View.GONE
            binding.removeImageView.visibility = View.GONE

        } else {

            binding.editImageView.visibility = View.VISIBLE
            binding.removeImageView.visibility = View.VISIBLE
            binding.editImageView.setOnClickListener { delegate.editVehicle(viewModel.vehicle) }
            binding.removeImageView.setOnClickListener { delegate.removeVehicle(viewModel.vehicle) }
        }
    }

    override fun onViewRecycled() = Unit
}
