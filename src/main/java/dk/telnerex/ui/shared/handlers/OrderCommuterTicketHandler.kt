/*
 * Cancels ordering a commuter ticket in the same order as the agreement handler. It stops adding a
 * return departure, clears the commuter agreement id and restores the before-edit values. It then
 * updates analytics and navigates away. A broadcast is sent only if that navigation succeeds; a
 * failure is logged instead.
 */
package dk.telnerex.ui.shared.handlers

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.model.Settings
import dk.telnerex.ui.navigation.Navigator
import splitties.init.appCtx

class OrderCommuterTicketHandler {

    fun stopOrderCommuterTicket() {
        val addReturnDepartureHandler = AddReturnDepartureHandler()
        addReturnDepartureHandler.stopAddReturnDeparture(false)

        // Only the commuter id is cleared here. The agreement type, card number and customer
        // settings are left untouched.
        Settings.commuterAgreementId = null

        Settings.currentTicketsRouteGroup = Settings.routeGroupBeforeEdit
        Settings.currentStartLocation = Settings.startLocationBeforeEdit
        Settings.currentPassengers = Settings.passengersBeforeEdit
        Settings.currentStartDate = Settings.startDateBeforeEdit
        Settings.currentTransportation = Settings.transportationBeforeEdit

        // This runs after the restore, so tracking sees the restored values.
        AnalyticsTracker.updateStateTracking()

        // On failure, nothing is broadcast.
        Navigator.stopOrderCommuterOrAgreementTicket { success ->
            if (success) {
                notifyStoppedOrderCommuterTicket()
            } else {
                val exception = Exception("Could not perform correct navigation when stopping ordering commuter ticket")
                Logger.logError(exception)
            }
        }
    }

    private fun notifyStoppedOrderCommuterTicket() {
        val bm = LocalBroadcastManager.getInstance(appCtx)
        // The name is shared with the agreement handler.
        bm.broadcastNotification("StoppedOrderingCommuterOrAgreementTicket")
    }
}
