/*
 * Builds the two action-only navigation directions out of the cargo options screen, to booking
 * summary and to find ticket; the private constructor leaves only the companion functions usable.
 */
package dk.telnerex.ui.checkout.cargoOptions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

class CargoOptionsFragmentDirections private constructor() {
  companion object {
    fun actionCargoOptionsFragmentToBookingSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cargoOptionsFragment_to_bookingSummaryFragment)

    fun actionCargoOptionsFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cargoOptionsFragment_to_findTicketFragment)
  }
}
