/*
 * Refreshes the user's stored active bookings and reports success through a callback.
 * Settings.isUserAuthenticated picks the path. The signed-in path replaces the stored list with
 * orders from ProfileService for the coming year. The other path re-fetches each recent stored
 * booking through BookingService, waits for every reply, merges the results into the stored user
 * and reports back through ensureOnMainThread.
 */
package dk.telnerex.ui.tickets

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.core.push.PushHandler
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Booking
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.services.ProfileService
import dk.telnerex.services.parser.TicketParser
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.util.concurrent.Semaphore

class ActiveBookingUpdateHandler {
    /**
     * Updates the booking information.
     *
     * If the user is authenticated updates the active booking information through the profile endpoint.
     * Otherwise active bookings are updated by querying all active bookings individually
     */
    fun updateBookings(completed: (Boolean) -> Unit) {
        if (Settings.isUserAuthenticated) {
            updateBookingsWhenAuthorized(completed)
        }
        else {
            // The list of failed reservation numbers is dropped here, so callers learn only
            // whether every booking refreshed.
            updateBookingsWhenNotAuthorized { success, _ -> completed(success) }
        }
    }

    private fun updateBookingsWhenAuthorized(completed: (Boolean) -> Unit) {
        val profileService = ProfileService()
        // Asks for up to 100 orders from offset 0, dated today through one year ahead;
        // partiallyLoaded is ignored, so the stored list becomes whatever this page returned.
        profileService.getOrders(
            true,
            100,
            0,
            LocalDate.now(),
            LocalDate.now().plusYears(1),
            { activeBookings, partiallyLoaded ->
                val user = UserRepository.shared.getUser()
                user.activeBookings = activeBookings
                UserRepository.shared.save(user)
                PushHandler.updatePushSubscriptions()
                Settings.lastUpdatedAllTickets = LocalDateTime.now()
                completed(true)
            },
            {
                completed(false)
            })
    }

    private fun updateBookingsWhenNotAuthorized(completed: (Boolean, List<String>) -> Unit) {
        // The body blocks on a semaphore until every lookup replies, which is why it runs through
        // ensureOnBackgroundThread.
        ensureOnBackgroundThread {
            val storedActiveBookings = UserRepository.shared.getUser().activeBookings

            // Keeps bookings whose outbound or return departs today or later: on the 10th,
            // isAfter(9th) accepts the 10th and drops the 9th.
            val storedActiveBookingsToUpdate = storedActiveBookings.filter {
                (it.departingTicket.departureTime.toLocalDate().isAfter(LocalDate.now().plusDays(-1))) ||
                (it.returningTicket?.departureTime?.toLocalDate()?.isAfter(LocalDate.now().plusDays(-1)) == true) }

            // Nothing recent to refresh counts as success with no failures.
            if (storedActiveBookingsToUpdate.isEmpty()) {
                ensureOnMainThread {
                    completed(true, emptyList())
                }
                return@ensureOnBackgroundThread
            }

            // Starts with zero permits; each reply releases one and the loop below acquires one
            // per booking, so the merge waits for all replies.
            val bookingsUpdateSemaphore = Semaphore(0)
            val failed = ArrayList<String>()
            var updatedBookings = ArrayList<Booking>()
            val bookingsToRemove = ArrayList<Booking>()

            storedActiveBookingsToUpdate.forEach { booking ->
                val bookingService = BookingService()
                bookingService.getBooking(booking.reservationNumber, booking.phoneNumber, "Update bookings") { updatedBooking, error ->
                    if (updatedBooking != null) {
                        updatedBookings.add(updatedBooking)
                    }
                    else {
                        // A booking the server no longer finds is removed from storage yet still
                        // listed in failed; other errors keep the stored copy.
                        if (error == TicketParser.TicketErrorType.NoTicketFound) {
                            bookingsToRemove.add(booking)
                        } else {
                            Logger.logCritical(CriticalLog("Failed to update booking: ${booking.reservationNumber} with phoneNumber: ${booking.phoneNumber}. Reason: $error"))
                        }
                        failed.add(booking.reservationNumber)
                    }
                    bookingsUpdateSemaphore.release()
                }
            }

            storedActiveBookingsToUpdate.forEach { _ ->
                bookingsUpdateSemaphore.acquire()
            }

            // Reads the user again after the wait; bookings outside the filter stay untouched.
            val updatedStoredActiveBookings = UserRepository.shared.getUser().activeBookings.toMutableList()
            updatedStoredActiveBookings.removeAll(bookingsToRemove)
            updatedBookings.forEach { newBooking ->
                updatedStoredActiveBookings.removeIf { it.reservationNumber == newBooking.reservationNumber }
                updatedStoredActiveBookings.add(newBooking)
            }

            val user = UserRepository.shared.getUser()
            user.activeBookings = updatedStoredActiveBookings
            UserRepository.shared.save(user)

            ensureOnMainThread {
                completed(failed.isEmpty(), failed)
            }
        }
    }
}
