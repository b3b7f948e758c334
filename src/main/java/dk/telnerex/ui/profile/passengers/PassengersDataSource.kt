/*
 * Builds the passengers screen's row models from the shared user's passenger list. It makes one
 * passenger row in Edit mode for each passenger, or a single empty-state row with a title string
 * resource when the user has no passengers.
 */
package dk.telnerex.ui.profile.passengers

import dk.telnerex.R
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.profile.passengers.emptyPassengersRow.EmptyPassengersViewModel
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowMode
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class PassengersDataSource : BaseDataSource() {

    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels: MutableList<BaseViewModel> = mutableListOf()
        val passengers = UserRepository.shared.user.passengers
        if (passengers.isNotEmpty()) {
            passengers.forEach {
                viewModels.add(PassengerRowViewModel(it, PassengerRowMode.Edit, false))
            }
        } else {
            viewModels.add(
                EmptyPassengersViewModel(R.string.emptyPassengersListCell_title)
            )
        }
        // The result is never empty: it holds one row per passenger in the repository's order, or
        // exactly one empty-state row.
        return viewModels
    }
}
