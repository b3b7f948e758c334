/*
 * Holds one vehicle and whether it is the selected one, for a selection row.
 */
package dk.telnerex.ui.checkout.vehicleSelector.rows

import dk.telnerex.model.Vehicle
import dk.telnerex.ui.shared.BaseViewModel

class VehicleSelectionViewModel(val vehicle: Vehicle, val isSelected: Boolean) : BaseViewModel()
