/*
 * Holds the state of one row: its passenger, whether it is highlighted, and whether it carries the
 * user's badge.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.shared.BaseViewModel

data class PassengerCircleRowViewModel(
    val passenger: Passenger,
    val isSelected: Boolean,
    val isUser: Boolean
): BaseViewModel()
