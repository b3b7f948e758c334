/*
 * Holds the one argument-free navigation action from the intro location screen to the intro route
 * selection screen.
 */
package dk.telnerex.ui.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

class IntroLocationFragmentDirections private constructor() {
  companion object {
    fun actionIntroLocationFragmentToIntroSelectRouteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introLocationFragment_to_introSelectRouteFragment)
  }
}
