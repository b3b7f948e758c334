/*
 * Row data for one vehicle, where readOnly defaults to false and so shows the edit controls.
 */
package dk.telnerex.ui.profile.vehicles.rows

import dk.telnerex.model.Vehicle
import dk.telnerex.ui.shared.BaseViewModel

class EditableVehicleViewModel(
    val vehicle: Vehicle,
    val isFirstVehicle: Boolean,
    val readOnly: Boolean = false
) : BaseViewModel()
