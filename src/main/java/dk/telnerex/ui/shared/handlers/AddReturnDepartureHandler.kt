/*
 * Ends the flow of adding a return departure. It clears the return flags in Settings, moves the
 * start location to the route group's end location, and takes passengers from the saved checkout
 * context. It then drops that context's return part and saves it. When popAndNotify is true, it
 * also tracks the stop event, navigates back, and broadcasts "StoppedAddReturnTicket".
 */
package dk.telnerex.ui.shared.handlers

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackStopAddingReturnTripEvent
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import splitties.init.appCtx

class AddReturnDepartureHandler {

    fun stopAddReturnDeparture(popAndNotify: Boolean = true) {
        Settings.isCreatingReturnDeparture = false
        Settings.currentOutwardExitDeparture = null
        // The old start location is the input here, so it must be read before any other step
        // replaces it.
        Settings.currentStartLocation = Settings.currentTicketsRouteGroup.getEndLocation(Settings.currentStartLocation)
        val checkoutContext: CheckoutContext? = CheckoutContextRepository.shared.checkoutContext
        // Without a saved checkout context, the current passengers stay as they are.
        Settings.currentPassengers = checkoutContext?.passengers ?: Settings.currentPassengers
        checkoutContext?.returnDepartureCheckoutContext = null
        CheckoutContextRepository.shared.save(checkoutContext)

        AnalyticsTracker.updateStateTracking()

        // With popAndNotify false, only Settings, the saved context and state tracking change.
        if (popAndNotify) {
            AnalyticsTracker.trackStopAddingReturnTripEvent()

            if (checkoutContext != null) {
                // Navigation is skipped silently when there is no MainActivity instance or nav
                // controller.
                MainActivity.shared?.navController()?.let {
                    Navigator.stopAddReturnDeparture(it, checkoutContext)
                }
            }

            notifyStoppedReturnFlow()
        }
    }

    private fun notifyStoppedReturnFlow() {
        LocalBroadcastManager.getInstance(appCtx).broadcastNotification("StoppedAddReturnTicket")
    }

}
