/*
 * Adds two navigation helpers. One navigates by resource id while popping the back stack up to a
 * given destination. The other checks directions-based navigation first and writes to the critical
 * log instead of failing.
 */
package dk.telnerex.extensions

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger

/**
 * Pops back to clearUntil, and also removes it when inclusive is true, before going to resId.
 */
fun NavController.navigate(@IdRes resId: Int, clearUntil: Int, inclusive: Boolean) {
    navigate(resId, null,
        NavOptions.Builder()
            .setPopUpTo(clearUntil, inclusive)
            .build()
    )
}

/**
 * Navigates with the given directions if the action exists and does not lead to the
 * current destination; otherwise the failure is logged.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    // Looks up the action on the current destination first, then falls back to a global action
    // defined on the graph.
    var action = currentDestination?.getAction(directions.actionId)
        ?: graph.getAction(directions.actionId)

    try {
        // If the same directions are passed again after the first navigation has landed, the
        // current id equals the target, so the second call is only logged.
        if (action != null && currentDestination?.id != action.destinationId) {
            this.navigate(directions)
        } else {
            Logger.logCritical(CriticalLog("Failed to navigate to: ${action?.destinationId} from ${currentDestination?.id} with directions"))
        }
    } catch (e: IllegalArgumentException) {
        Logger.logCritical(CriticalLog("IllegalArgument - Failed to navigate to: ${action?.destinationId} from ${currentDestination?.id} with directions"))
    }
}
