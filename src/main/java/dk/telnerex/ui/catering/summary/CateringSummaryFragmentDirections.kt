/*
 * Offers the single navigation action from the catering summary to the payment overview, which
 * carries no arguments; the class cannot be instantiated.
 */
package dk.telnerex.ui.catering.summary

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

class CateringSummaryFragmentDirections private constructor() {
    companion object {
        fun actionCateringSummaryFragmentToPaymentOverviewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_cateringSummaryFragment_to_paymentOverviewFragment)
    }
}
