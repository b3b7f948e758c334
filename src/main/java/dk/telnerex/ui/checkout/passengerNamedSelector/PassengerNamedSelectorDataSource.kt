/*
 * Turns the checkout context's named passengers into selectable row view models, flags any
 * passenger that could match the signed-in user, and falls back to a single empty-state row.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector

import dk.telnerex.R
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.profile.passengers.emptyPassengersRow.EmptyPassengersViewModel
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowMode
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowViewModel
import dk.telnerex.ui.shared.BaseViewModel

class PassengerNamedSelectorDataSource {
    fun buildViewModels(checkoutContext: CheckoutContext): List<BaseViewModel> {
        val list = mutableListOf<BaseViewModel>()

        // The signed-in user as a passenger, used only for the per-row match flag.
        val myself = UserRepository.shared.user.asPassenger()

        // Rows keep the order of passengersNamed, each in Select mode; a null passengersNamed adds
        // nothing here.
        checkoutContext.passengersNamed?.let { list.addAll(it.map { PassengerRowViewModel(it, PassengerRowMode.Select, it.couldBeIdenticalTo(myself)) }) }

        // Catches both a null and an empty passenger list, so the returned list is never empty.
        if(list.isEmpty()) {
            list.add(EmptyPassengersViewModel(R.string.emptyPassengersListCell_selectionTitle))
        }

        return list
    }
}
