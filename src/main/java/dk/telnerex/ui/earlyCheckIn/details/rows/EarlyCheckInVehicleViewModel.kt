/*
 * Mutable state of the vehicle row: chosen vehicle, validation flags and icon tint colour.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.model.Vehicle
import dk.telnerex.ui.shared.BaseViewModel

data class EarlyCheckInVehicleViewModel(
    var vehicle: Vehicle?,
    var isValidating: Boolean,
    var isValid: Boolean,
    var color: Int
) : BaseViewModel()
