/*
 * Provides the single argument-free navigation action from the route selection screen to the
 * find-ticket screen, as NavDirections.
 */
package dk.telnerex.ui.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import dk.telnerex.R

class IntroSelectRouteFragmentDirections private constructor() {
  companion object {
    fun actionIntroSelectRouteFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introSelectRouteFragment_to_findTicketFragment)
  }
}
