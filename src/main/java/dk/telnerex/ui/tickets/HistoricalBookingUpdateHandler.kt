/*
 * Supplies past tickets, page by page from ProfileService when Settings.isUserAuthenticated is
 * true, otherwise all at once from the stored active bookings. Each booking yields its departing
 * ticket and, when present, its returning ticket. Paging state lives in this instance between
 * calls, and only this class changes it.
 */
package dk.telnerex.ui.tickets

import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService

class HistoricalBookingUpdateHandler {
    private val pageSize = 5
    private val startPageIndex = 1
    var currentPage = 0
        private set
    var lastPageReached = false
        private set
    var loadingPageInProgress = false
        private set

    /**
     * Gets historical bookings.
     *
     * If user is authenticated gets the orders page by page through the profile endpoint otherwise
     * retrieves the orders from locally stored active orders
     */
    fun getBookings(reload: Boolean = false, onSuccess: (List<Ticket>) -> Unit, onFailure: (() -> Unit)? = null) {
        if (Settings.isUserAuthenticated) {
            getBookingsWhenAuthorized(reload, onSuccess, onFailure)
        }
        else {
            getBookingsWhenNotAuthorized(reload, onSuccess, onFailure)
        }
    }

    /**
     * Gets the next page of bookings from the user's profile
     */
    private fun getBookingsWhenAuthorized(reload: Boolean = false, onSuccess: (List<Ticket>) -> Unit, onFailure: (() -> Unit)? = null) {
        loadingPageInProgress = true

        if (reload) {
            // Resets to page 0, so the request asks for offset 0; after two loaded pages the
            // offset is 2 * 5 = 10.
            currentPage = startPageIndex - 1
            lastPageReached = false
        }

        val profileService = ProfileService()
        profileService.getOrders(false, pageSize, currentPage * pageSize, null, null, { historicalBookings, partiallyLoaded ->
            val newItems = ArrayList<Ticket>()
            historicalBookings.forEach { newItems.add(it.departingTicket) }
            // Returning tickets are appended after all departing tickets of the page, not beside
            // their own booking.
            historicalBookings.filter { it.returningTicket != null }.forEach { newItems.add(it.returningTicket!!) }
            currentPage += 1

            loadingPageInProgress = false
            // The service's partiallyLoaded flag is taken as the sign that no further pages
            // remain.
            lastPageReached = partiallyLoaded

            onSuccess(newItems)
        }, {
            loadingPageInProgress = false
            onFailure?.let { it() }
        })
    }

    /**
     * Gets all historical bookings from the active bookings that have expired
     */
    private fun getBookingsWhenNotAuthorized(reload: Boolean = false, onSuccess: (List<Ticket>) -> Unit, onFailure: (() -> Unit)? = null) {
        // Ignores reload and onFailure and never sets loadingPageInProgress; the whole stored list
        // counts as one page, hence lastPageReached.
        val storedActiveBookings = UserRepository.shared.getUser().activeBookings

        val bookings = ArrayList<Ticket>()
        storedActiveBookings.forEach { bookings.add(it.departingTicket) }
        storedActiveBookings.filter { it.returningTicket != null }.forEach { bookings.add(it.returningTicket!!) }
        lastPageReached = true

        // Only tickets whose isActive is false are passed on.
        onSuccess(bookings.filter { !it.isActive })
    }
}
