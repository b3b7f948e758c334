/*
 * Builds the row list for the passenger dialog: each call returns a new list holding exactly one
 * EditPassengerFormViewModel made from the given passenger and mode.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewModel
import dk.telnerex.ui.shared.BaseViewModel

class EditPassengerDataSource {

    fun buildViewModels(passenger: Passenger, mode: EditPassengerDialogMode): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()
        viewModels.add(EditPassengerFormViewModel(passenger, mode))
        return viewModels
    }
}
