/*
 * Provides the single argument-free action from the splash destination to the intro push screen,
 * wrapped as NavDirections.
 */
package dk.telnerex.ui.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToIntroPushFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_introPushFragment)
  }
}
