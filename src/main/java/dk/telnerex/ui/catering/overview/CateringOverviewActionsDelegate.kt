/*
 * Actions a catering overview host handles: choosing a departure and opening order history, plus
 * the inherited find-ticket and order-history actions.
 */
package dk.telnerex.ui.catering.overview

import dk.telnerex.model.CateringDeparture
import dk.telnerex.ui.catering.orderHistory.CateringOrderHistoryActionsDelegate
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate

interface CateringOverviewActionsDelegate:
    FindTicketActionsDelegate,
    CateringOrderHistoryActionsDelegate {
    fun selectedDeparture(departure: CateringDeparture)
    fun viewOrderHistory()
}
