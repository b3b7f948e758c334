/*
 * Lists the callbacks that early check-in detail rows call for passenger, licence plate, return
 * trip and vehicle actions. The adapter hands one implementation to the rows that take it.
 */
package dk.telnerex.ui.earlyCheckIn.details

import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.Passenger

interface EarlyCheckInDetailsActionsDelegate {
  fun addPassenger()
  fun editPassenger(passenger: Passenger)
  fun removePassenger(passenger: Passenger)
  fun licensePlateAdded(licensePlate: String)
  fun licensePlateUpdated(licensePlate: String)
  fun addReturnTrip()
  fun showVehicleSelector(selectedVehicle: Vehicle?)
}
