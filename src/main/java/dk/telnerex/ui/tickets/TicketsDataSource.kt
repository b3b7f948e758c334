/*
 * Builds the ordered rows for the tickets screen from either the user's active tickets or the
 * loaded history tickets, depending on which tab the delegate reports. Every build starts with the
 * tab headline and ends with the add-existing-ticket row. Between them goes a guide text and the
 * ticket rows, or, when the list is empty, an empty message. History pages that are still loading
 * or not finished add a loading row. The paging fields are set from outside, and each call reads
 * them afresh.
 */
package dk.telnerex.ui.tickets

import dk.telnerex.R
import dk.telnerex.model.Ticket
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.tickets.rows.AddExistingTicketViewModel
import dk.telnerex.ui.tickets.rows.EmptyTicketsViewModel
import dk.telnerex.ui.tickets.rows.HeadlineTabsViewModel
import dk.telnerex.ui.tickets.rows.TextViewModel
import dk.telnerex.ui.tickets.rows.TicketViewModel
import splitties.init.appCtx

class TicketsDataSource(
    private val delegate: TicketsActionsDelegate
) : BaseDataSource() {

    /**
     * Passed to every ticket row as its version; raising it makes the rows differ from earlier
     * builds even when the tickets are unchanged.
     */
    private var ticketsVersion = 0
    var isLoadingHistoryTickets = false
    var historyTickets = listOf<Ticket>()

    /**
     * Stays false until the caller marks the last history page, so the history tab shows a loading
     * row until then.
     */
    var isLastPage = false

    @Suppress("ComplexMethod")
    override fun buildViewModels(): MutableList<BaseViewModel> {

        val allRows = mutableListOf<BaseViewModel>()
        val activeTickets = UserRepository.shared.user.activeTickets
        val showCurrentTickets = delegate.showCurrentTickets()
        val newTickets = User.newBookingReservationNumbers
        // Current tickets are listed soonest departure first, and history is listed most recent
        // first.
        val tickets = if (showCurrentTickets) {
            activeTickets.sortedBy { it.departureTime }
        } else {
            historyTickets.sortedByDescending { it.departureTime }
        }

        allRows.add(HeadlineTabsViewModel(showCurrentTickets))

        if (tickets.isEmpty()) {

            // If there are no history tickets but we know more might be loaded in, show loading cell
            if (!showCurrentTickets && (isLoadingHistoryTickets || !isLastPage)) {
                // The reload button on this row appears only after 15 seconds.
                val cell = LoadingViewModel(
                    appCtx.getString(R.string.loadingCell_reloadTickets),
                    secondsBeforeReloadButtonAppear = 15.0
                )
                allRows.add(cell)
            } else {
                val emptyText =
                    if (showCurrentTickets) {
                        appCtx.getString(R.string.emptyTicketsCell_noActiveTickets)
                    } else {
                        appCtx.getString(R.string.emptyTicketsCell_noHistoricalTickets)
                    }
                allRows.add(EmptyTicketsViewModel(emptyText))
            }

            val addExistingTicketViewModel = getAddExistingTicketViewModel()

            allRows.add(addExistingTicketViewModel)
        } else {
            val ticketExplanation =
                if (showCurrentTickets) {
                    appCtx.getString(R.string.tickets_guide)
                } else {
                    appCtx.getString(R.string.tickets_historyGuide)
                }
            allRows.add(TextViewModel(ticketExplanation, isHistory = !showCurrentTickets))

            allRows.addAll(
                tickets.map {
                    // A ticket is flagged new when its reservation number appears in
                    // User.newBookingReservationNumbers.
                    TicketViewModel(
                        it,
                        version = ticketsVersion,
                        isNew = newTickets.any { ticketNumber ->
                            ticketNumber == it.reservationNumber
                        },
                        isHistory = !showCurrentTickets
                    )
                }
            )

            // If we're loading history tickets or there are more tickets to load, show loading
            if (!showCurrentTickets && (isLoadingHistoryTickets || !isLastPage)) {
                val cell = LoadingViewModel(
                    appCtx.getString(R.string.loadingCell_reloadTickets),
                    secondsBeforeReloadButtonAppear = 15.0
                )
                allRows.add(cell)
            }

            val addExistingTicketViewModel = getAddExistingTicketViewModel()

            allRows.add(addExistingTicketViewModel)
        }

        return allRows
    }

    /**
     * Prefills the add-ticket row with the current user's phone number.
     */
    private fun getAddExistingTicketViewModel(): AddExistingTicketViewModel {

        val user = UserRepository.shared.user

        return AddExistingTicketViewModel(
            phoneNumber = user.phoneNumber,
        )
    }

    /**
     * Call this before rebuilding to force ticket rows to be treated as changed.
     */
    fun forceUpdateTickets() {
        ticketsVersion += 1
    }
}
