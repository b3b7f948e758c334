/*
 * Row where the user types a name and a license plate and submits them to the delegate as a new
 * vehicle. The inputs are cleared only when the delegate reports success.
 */
package dk.telnerex.ui.profile.vehicles.rows

import dk.telnerex.databinding.RowVehiclesCreateBinding
import dk.telnerex.ui.profile.vehicles.VehiclesActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class CreateVehicleViewHolder(private val binding: RowVehiclesCreateBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: CreateVehicleViewModel, delegate: VehiclesActionsDelegate) {

        binding.submitButton.setOnClickListener {

            val licensePlate: String = binding.licensePlateEditText.text.toString()
            val name: String = binding.nameEditText.text.toString()

            // Only the plate is required, so a blank name still goes through.
            if (licensePlate.isNotBlank()) {

                delegate.addVehicle(name, licensePlate) { isSuccess ->

                    if (isSuccess) {
                        // Clearing happens inside the callback, so a failed add keeps what was
                        // typed.
                        binding.licensePlateEditText.text.clear()
                        binding.nameEditText.text.clear()
                    }
                }
            }
        }
    }

    override fun onViewRecycled() = Unit
}
