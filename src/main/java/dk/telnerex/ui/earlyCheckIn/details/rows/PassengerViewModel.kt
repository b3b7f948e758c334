/*
 * State of one passenger row; editable and not syncing unless the caller says otherwise.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.shared.BaseViewModel

data class PassengerViewModel(
    val passenger: Passenger,
    var color: Int,
    val isEditable: Boolean = true,
    val isSyncing: Boolean = false
) : BaseViewModel()
