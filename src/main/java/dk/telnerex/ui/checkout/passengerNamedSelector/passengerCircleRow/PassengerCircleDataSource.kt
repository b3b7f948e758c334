/*
 * Builds the row models for the passenger picker from the checkout context and the stored user.
 * The user comes first with isUser set, followed by each of the user's saved passengers in order.
 * A row is selected when any named passenger couldBeIdenticalTo its passenger. For example, with
 * two saved passengers where only the second matches, three rows come back and only the third is
 * selected.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow

import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.shared.BaseViewModel

class PassengerCircleDataSource {

    fun buildViewModels(checkoutContext: CheckoutContext): List<BaseViewModel> {
        // When passengersNamed is null, no rows come back, not even the user's. An empty list
        // still yields the user row, with nothing selected.
        val passengersNamed = checkoutContext.passengersNamed ?: return emptyList()
        val viewModels = mutableListOf<BaseViewModel>()
        // This is a full copy of the saved passengers, and none are left out.
        val unnamedPassengers = mutableListOf<Passenger>().apply {
            addAll(UserRepository.shared.user.passengers)
        }

        UserRepository.shared.user.asPassenger().let {
            PassengerCircleRowViewModel(
                passenger = it,
                isSelected = passengersNamed.any { passenger -> passenger.couldBeIdenticalTo(it) },
                isUser = true
            )
        }.let {
            viewModels.add(it)
        }

        if (unnamedPassengers.isNotEmpty()) {
            unnamedPassengers.map {
                PassengerCircleRowViewModel(
                    passenger = it,
                    isSelected = passengersNamed.any { passenger -> passenger.couldBeIdenticalTo(it) },
                    isUser = false
                )
            }.also {
                viewModels.addAll(it)
            }
        }

        return viewModels
    }
}
