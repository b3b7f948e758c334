/*
 * Declares the callbacks that vehicle rows call to add, edit and remove vehicles; addVehicle
 * reports its outcome through completion instead of a return value.
 */
package dk.telnerex.ui.profile.vehicles

import dk.telnerex.model.Vehicle
import java.io.Serializable

interface VehiclesActionsDelegate : Serializable {
     fun addVehicle(name: String, licensePlate: String, completion: (success: Boolean) -> Unit)
     fun editVehicle(vehicle: Vehicle)
     fun onVehicleEdited(vehicle: Vehicle)
     fun removeVehicle(vehicle: Vehicle)

    companion object {
        const val serialVersionUID: Long = 1
    }
}
