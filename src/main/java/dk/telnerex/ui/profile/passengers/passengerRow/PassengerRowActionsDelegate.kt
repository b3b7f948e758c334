/*
 * Callbacks a passenger row calls when its edit or remove button is tapped.
 */
package dk.telnerex.ui.profile.passengers.passengerRow

import dk.telnerex.model.profile.Passenger

interface PassengerRowActionsDelegate {
    fun editPassenger(passenger: Passenger)
    fun removePassenger(passenger: Passenger)
}
