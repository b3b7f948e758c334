/*
 * Builds one selection row per vehicle of the shared user, in list order, and flags the row for
 * the selected vehicle.
 */
package dk.telnerex.ui.checkout.vehicleSelector

import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.checkout.vehicleSelector.rows.VehicleSelectionViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class VehicleSelectorDataSource : BaseDataSource() {
    /**
     * Matched by id rather than by reference, so a different instance with the same id still marks
     * its row selected.
     */
    var selectedVehicle: Vehicle? = null

    override fun buildViewModels(): List<BaseViewModel> {
        val items = mutableListOf<BaseViewModel>()
        for (vehicle in UserRepository.shared.user.vehicles) {
            items.add(
                VehicleSelectionViewModel(
                    vehicle = vehicle,
                    isSelected = vehicle.id == selectedVehicle?.id
                )
            )
        }
        return items
    }
}
