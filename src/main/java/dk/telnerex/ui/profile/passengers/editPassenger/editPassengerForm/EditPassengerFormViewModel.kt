/*
 * Pairs the passenger being edited with the dialog mode; the view holder reads both in bind, and
 * the mode sets the confirm label and remove visibility.
 */
package dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerDialogMode
import dk.telnerex.ui.shared.BaseViewModel

data class EditPassengerFormViewModel(
    var passenger: Passenger,
    var mode: EditPassengerDialogMode
) : BaseViewModel()
