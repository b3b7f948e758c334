/*
 * Empty view model that marks the add-return-trip row and carries no data.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.ui.shared.BaseViewModel

class AddReturnTripViewModel() : BaseViewModel()
