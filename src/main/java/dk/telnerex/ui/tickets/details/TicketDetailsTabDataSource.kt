/*
 * Decides which detail tabs to show for the current ticket and builds one view model per tab, in
 * catering, ticket, lounge order. buildViewModels first recomputes shownTabIds from ticket. As a
 * result, tabsCount, ticketTabIndex and getTabTitle reflect the ticket as of the last build. The
 * ids are fixed keys, and their order in the list gives the tab positions.
 */
package dk.telnerex.ui.tickets.details

import dk.telnerex.R
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.Ticket
import dk.telnerex.model.extraPurchase.ComfortExtraPurchaseType
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.tickets.details.tabs.catering.TicketDetailsCateringViewModel
import dk.telnerex.ui.tickets.details.tabs.lounge.TicketDetailsLoungeViewModel
import dk.telnerex.ui.tickets.details.tabs.ticket.TicketDetailsTicketViewModel

class TicketDetailsTabDataSource : BaseDataSource() {
    var ticket: Ticket? = null

    private var cateringId: Long = 0
    private val ticketId: Long = 1
    private val loungeId: Long = 2

    private val shownTabIds: MutableList<Long> = mutableListOf()
    fun tabsCount(): Int = shownTabIds.size

    /**
     * Returns -1 when ticket was null at the last build, since the ticket tab is then absent.
     */
    fun ticketTabIndex(): Int = shownTabIds.indexOf(ticketId)

    override fun buildViewModels(): List<BaseViewModel> {
        updateShownTabIds()

        return mutableListOf<BaseViewModel>().apply {
            if (shownTabIds.contains(cateringId)) {
                // An id is only added when ticket was non-null during updateShownTabIds, which is
                // what lets forceUnwrap pass here.
                add(TicketDetailsCateringViewModel(ticket.forceUnwrap()))
            }
            if (shownTabIds.contains(ticketId)) {
                add(TicketDetailsTicketViewModel(ticket.forceUnwrap()))
            }
            if (shownTabIds.contains(loungeId)) {
                add(TicketDetailsLoungeViewModel(ticket.forceUnwrap()))
            }
        }
    }

    @Synchronized
    private fun updateShownTabIds() {
        shownTabIds.clear()

        // A null extraPurchases list or a null isCatering counts as no catering. Example: a ticket
        // with catering and no lounge purchase gives [0, 1], so catering is tab 0 and
        // ticketTabIndex() is 1.
        if (ticket?.extraPurchases?.any { it.isCatering == true } == true) shownTabIds.add(cateringId)
        if (ticket != null) shownTabIds.add(ticketId)
        if (ticket?.extraPurchases?.any { ComfortExtraPurchaseType.getById(it.id) == ComfortExtraPurchaseType.Lounge } == true) shownTabIds.add(loungeId)
    }

    @Synchronized
    fun getTabTitle(position: Int): Int = when(shownTabIds[position]) {
        cateringId -> R.string.ticketDetails_catering_title
        ticketId -> R.string.ticketDetails_ticket_title
        loungeId -> R.string.ticketDetails_lounge_title
        else -> R.string.ticketDetails_lounge_title
    }
}
