/*
 * Holds the one flag the return-trip selector row shows as selected.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.ui.shared.BaseViewModel

data class ReturnTripSelectorViewModel(
    val returnTrip: Boolean,
) : BaseViewModel()
