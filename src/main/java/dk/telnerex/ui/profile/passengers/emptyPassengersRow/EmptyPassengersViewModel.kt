package dk.telnerex.ui.profile.passengers.emptyPassengersRow

import dk.telnerex.ui.shared.BaseViewModel

/**
 * ViewModel for the EmptyPassengersRow
 * @param textKey - A String resource text key for showing the message in the corresponding view
 */
data class EmptyPassengersViewModel(
    val textKey: Int
) : BaseViewModel()
