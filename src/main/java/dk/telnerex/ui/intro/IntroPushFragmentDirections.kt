/*
 * Builds the navigation actions that leave the intro push screen; each companion function wraps a
 * navigation-graph action id in an argument-free NavDirections for a NavController.
 */
package dk.telnerex.ui.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import dk.telnerex.R

class IntroPushFragmentDirections private constructor() {
  companion object {
    fun actionIntroPushFragmentToIntroSelectRouteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introPushFragment_to_introSelectRouteFragment)

    fun actionIntroPushFragmentToIntroLocationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_introPushFragment_to_introLocationFragment)
  }
}
