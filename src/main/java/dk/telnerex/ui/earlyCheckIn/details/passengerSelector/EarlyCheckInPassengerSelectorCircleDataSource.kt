/*
 * Builds the rows of a passenger circle list: the signed-in user first, then each of the user's
 * saved passengers. Each row is flagged as selected when any entry in selectedPassengers could be
 * identical to its passenger.
 */
package dk.telnerex.ui.earlyCheckIn.details.passengerSelector

import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleRowViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class EarlyCheckInPassengerSelectorCircleDataSource : BaseDataSource() {

	/**
	 * Read by buildViewModels. A row is selected when any entry here passes couldBeIdenticalTo
	 * against that row's passenger.
	 */
	var selectedPassengers: List<Passenger> = mutableListOf()

	override fun buildViewModels(): List<BaseViewModel> {
		val viewModels = mutableListOf<BaseViewModel>()

		val passengers: MutableList<Passenger> = mutableListOf()
		passengers += UserRepository.shared.user.passengers

		// Main User

		val mainPassenger: Passenger = UserRepository.shared.user.asPassenger()
		// Only the user's row gets isUser = true. For example, with two saved passengers the list
		// has three rows, and the user's row is at index 0.
		val selected: Passenger? = selectedPassengers.firstOrNull { it.couldBeIdenticalTo(mainPassenger) }
		viewModels += PassengerCircleRowViewModel(
			passenger = mainPassenger,
			isSelected = (selected != null),
			isUser = true
		)

		// Options

		if (passengers.isNotEmpty()) {

			viewModels += passengers.map { passenger: Passenger ->
				val selected: Passenger? = selectedPassengers.firstOrNull { it.couldBeIdenticalTo(passenger) }
				PassengerCircleRowViewModel(passenger, (selected != null), false)
			}

		}

		return viewModels
	}

}
