/*
 * Callback that vehicle selection rows receive to report a chosen vehicle.
 */
package dk.telnerex.ui.checkout.vehicleSelector

import dk.telnerex.model.Vehicle

interface VehicleSelectorActionsDelegate {
    fun didSelectVehicle(vehicle: Vehicle)
}
