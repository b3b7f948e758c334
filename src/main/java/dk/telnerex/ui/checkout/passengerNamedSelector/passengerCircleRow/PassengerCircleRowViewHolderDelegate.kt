/*
 * Defines the callback that passenger rows call with the passenger that was tapped.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow

import dk.telnerex.model.profile.Passenger

interface PassengerCircleRowViewHolderDelegate {
    fun passengerSelected(passenger: Passenger)
}
