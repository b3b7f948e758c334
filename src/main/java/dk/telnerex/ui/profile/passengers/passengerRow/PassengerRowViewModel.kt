package dk.telnerex.ui.profile.passengers.passengerRow

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.shared.BaseViewModel

/**
 * ViewModel for the PassengerRow
 * @param passenger - The Passenger
 * @param mode - The mode of the row (edit mode / select mode)
 * @param isUser - Determine if this passenger is the User
 */
data class PassengerRowViewModel(
    val passenger: Passenger,
    val mode: PassengerRowMode = PassengerRowMode.Edit,
    val isUser: Boolean
) : BaseViewModel()
