/*
 * Combines the passenger-row, edit-passenger and add-passenger action interfaces into one delegate
 * type and adds refreshList, so one object can handle every passengers-screen action.
 */
package dk.telnerex.ui.profile.passengers

import dk.telnerex.ui.profile.passengers.editPassenger.AddPassengerActionsDelegate
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerActionsDelegate
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowActionsDelegate

interface PassengersActionsDelegate :
    PassengerRowActionsDelegate,
    EditPassengerActionsDelegate,
    AddPassengerActionsDelegate {

    fun refreshList()
}
