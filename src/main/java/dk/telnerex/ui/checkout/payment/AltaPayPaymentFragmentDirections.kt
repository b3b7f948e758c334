/*
 * Builds the only navigation action from the card payment screen to the tickets screen, with no
 * arguments; the private constructor leaves the companion factory as the only entry point.
 */
package dk.telnerex.ui.checkout.payment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

class AltaPayPaymentFragmentDirections private constructor() {
    companion object {
        fun actionAltapayPaymentFragmentToTicketsFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_altapayPaymentFragment_to_ticketsFragment)
        }
    }
}
