/*
 * Holds the entered and ticketed counts of adults, children and babies, plus an optional
 * transportation type, for the add-passenger row.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.model.TransportationType
import dk.telnerex.ui.shared.BaseViewModel

class AddPassengerViewModel(
    val adults: Int,
    val children: Int,
    val babies: Int,
    val ticketAdults: Int,
    val ticketChildren: Int,
    val ticketBabies: Int,
    val transportationType: TransportationType?
) : BaseViewModel()
