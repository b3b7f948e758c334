/*
 * Wraps the action id leading to the booking summary in a NavDirections with no arguments; the
 * private constructor leaves the companion function as the only entry point.
 */
package dk.telnerex.ui.agreements.buyAgreement

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import dk.telnerex.R

class BuyAgreementFragmentDirections private constructor() {
  companion object {
    fun actionBuyAgreementFragmentToAgreementsBookingSummaryFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_buyAgreementFragment_to_agreementsBookingSummaryFragment)
  }
}
