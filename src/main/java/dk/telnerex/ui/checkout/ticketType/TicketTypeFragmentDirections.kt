/*
 * Navigation directions from the ticket type step to five other destinations, one for each action
 * id. Each has no arguments, so every direction wraps only its action id.
 */
package dk.telnerex.ui.checkout.ticketType

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

/**
 * The private constructor allows no instances; the factories are called on the companion.
 */
class TicketTypeFragmentDirections private constructor() {
  companion object {
    fun actionTicketTypeFragmentToPurchaseOptionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketTypeFragment_to_purchaseOptionsFragment)

    fun actionTicketTypeFragmentToBookingSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketTypeFragment_to_bookingSummaryFragment)

    fun actionTicketTypeFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketTypeFragment_to_findTicketFragment)

    fun actionTicketTypeFragmentToPassengerCreationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketTypeFragment_to_passengerCreationFragment)

    fun actionTicketTypeFragmentToPassengerNamedSelectorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketTypeFragment_to_passengerNamedSelectorFragment)
  }
}
