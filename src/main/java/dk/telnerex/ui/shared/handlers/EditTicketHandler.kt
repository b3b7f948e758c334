/*
 * Puts the app into and out of a ticket-editing mode by storing the ticket's route, passengers,
 * date, transport and agreement data in the shared Settings object. editTicket may ask the user
 * for confirmation, then calls startEditTicket. startEditTicket goes through
 * ensureValidTicketsBeforeEdit, which refetches the booking when the ticket lacks edit data, and
 * only then snapshots the current Settings into the *BeforeEdit fields and opens the start screen.
 * stopEditTicket clears the editing fields, restores the snapshot and broadcasts
 * "StoppedEditTicket", so it relies on startEditTicket having filled the snapshot first.
 */
package dk.telnerex.ui.shared.handlers

import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackCancelledEditTicketEvent
import dk.telnerex.core.analytics.trackStartEditTicketEvent
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.max
import dk.telnerex.extensions.showChangeBookingWithCateringDialog
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.model.Booking
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Passengers
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketType
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseActionsDelegate
import splitties.init.appCtx

class EditTicketHandler {

    fun stopEditTicket(popAndNotify: Boolean = true) {
        // The agreement fields were copied from the edited ticket, so they are cleared rather than
        // restored.
        Settings.commuterAgreementId = null
        Settings.agreementType = null
        Settings.agreementCardNumber = null
        Settings.agreementCustomer = null

        Settings.editingReservationNumber = null
        Settings.editingDirection = null
        Settings.editingTimetableId = null
        // Restores the values saved in startEditTicket; if editing never started, these become
        // whatever the *BeforeEdit fields last held.
        Settings.currentTicketsRouteGroup = Settings.routeGroupBeforeEdit
        Settings.currentStartLocation = Settings.startLocationBeforeEdit
        Settings.currentPassengers = Settings.passengersBeforeEdit
        Settings.currentStartDate = Settings.startDateBeforeEdit
        Settings.currentTransportation = Settings.transportationBeforeEdit

        AnalyticsTracker.trackCancelledEditTicketEvent()
        AnalyticsTracker.updateStateTracking()

        LocalBroadcastManager.getInstance(appCtx).broadcastNotification("StoppedEditTicket")
    }

    fun editTicket(ticket: Ticket, baseActionsDelegate: BaseActionsDelegate) {
        val shared = MainActivity.shared ?: return

        // A catering order on the ticket's departure timetable takes priority over the Telnerex
        // shortcut below, so a confirmation dialog is always shown in that case.
        if (Feature.SaleOnboard.isEnabled() && CateringOrderRepository.shared.getByTimetableId(ticket.departureTimetableId).isNotEmpty()) {
            val dialog = AlertDialog.Builder(shared, R.style.AlertDialog)
                .setTitle(shared.getString(R.string.ticketDetails_editDialog_title))
                .setMessage(
                    if (ticket.ticketType == TicketType.LowPrice) {
                        // Only LowPrice tickets get the explanatory text; other ticket types show
                        // just the title and buttons.
                        shared.getString(R.string.ticketDetails_editDialog_description)
                    } else {
                        ""
                    },
                )
                .setCancelable(true)
                .setPositiveButton(
                    shared.getString(R.string.dialog_ok),
                ) { _, _ ->
                    startEditTicket(ticket, baseActionsDelegate)
                }
                .setNegativeButton(
                    shared.getString(R.string.dialog_cancel),
                ) { _, _ -> AnalyticsTracker.trackCancelledEditTicketEvent(true) }

            // Both dialogs run startEditTicket on OK and report a cancelled edit on Cancel; they
            // differ in message and in the show helper used.
            dialog.showChangeBookingWithCateringDialog()
        } else {
            // On Telnerex, tickets other than LowPrice skip the confirmation. Every other case
            // asks first.
            if (Environment.isTelnerex() && ticket.ticketType != TicketType.LowPrice) {
                startEditTicket(ticket, baseActionsDelegate)
            } else {
                val dialog = AlertDialog.Builder(shared, R.style.AlertDialog)
                    .setTitle(shared.getString(R.string.ticketDetails_editDialog_title))
                    .setMessage(shared.getString(R.string.ticketDetails_editDialog_description))
                    .setCancelable(true)
                    .setPositiveButton(
                        shared.getString(R.string.dialog_ok),
                    ) { _, _ ->
                        startEditTicket(ticket, baseActionsDelegate)
                    }
                    .setNegativeButton(
                        shared.getString(R.string.dialog_cancel),
                    ) { _, _ -> AnalyticsTracker.trackCancelledEditTicketEvent(true) }

                dialog.showWithDarkStyle()
            }
        }
    }

    private fun startEditTicket(ticket: Ticket, actions: BaseActionsDelegate) {
        // Returns without any feedback if there is no activity or navigation controller.
        val shared = MainActivity.shared ?: return
        val nav = shared.navController() ?: return

        Logger.log("Starting edit tickets")

        // The block runs only when the booking exists and its ticket has edit data, possibly after
        // a network fetch, so nothing below happens on a missing booking or a failed fetch.
        ensureValidTicketsBeforeEdit(ticket.reservationNumber, ticket.direction, actions) { _, _ ->
            Settings.editingReservationNumber = ticket.reservationNumber
            Settings.editingDirection = ticket.direction
            Settings.editingTimetableId = ticket.departureTimetableId
            // The snapshot of current values must be taken before the current* fields are
            // overwritten below, otherwise stopEditTicket would restore the ticket's values
            // instead of the user's own.
            Settings.routeGroupBeforeEdit = Settings.currentTicketsRouteGroup
            Settings.startLocationBeforeEdit = Settings.currentStartLocation
            Settings.passengersBeforeEdit = Settings.currentPassengers
            Settings.startDateBeforeEdit = Settings.currentStartDate
            Settings.transportationBeforeEdit = Settings.currentTransportation
            Settings.commuterAgreementId = ticket.commuterAgreementId
            Settings.agreementType = ticket.agreementType
            Settings.agreementCardNumber = ticket.agreementCardNumber
            Settings.agreementCustomer = ticket.agreementCustomer
            Settings.currentTicketsRouteGroup = ticket.route.routeGroup()
            // Depends on currentTicketsRouteGroup having just been set to the ticket's route
            // group.
            Settings.currentStartLocation = Settings.currentTicketsRouteGroup.getPlaceFromRoutePlace(ticket.startLocation)
            Settings.currentPassengers = Passengers(ticket.adults, ticket.children, ticket.babies)
            // Uses the max extension on changeAllowedFromDate and the departure date; when
            // changeAllowedFromDate is null, the start date becomes null rather than the departure
            // date.
            Settings.currentStartDate = ticket.changeAllowedFromDate?.let {
                it.max(ticket.departureTime.toLocalDate())
            }
            // Falls back to the route group's default transport when the ticket has none.
            Settings.currentTransportation = ticket.transportation ?: Settings.currentTicketsRouteGroup.defaultTransportation()

            AnalyticsTracker.updateStateTracking()
            AnalyticsTracker.trackStartEditTicketEvent()

            // Tracking runs after all Settings are updated, so the reported state is the editing
            // state.
            Navigator.showStartFragment(nav)
        }
    }

    fun ensureValidTicketsBeforeEdit(
        reservationNumber: String,
        direction: DepartureDirection,
        baseActionsDelegate: BaseActionsDelegate?,
        onReadyToStartEditTicket: (booking: Booking, ticket: Ticket) -> Unit,
    ) {
        // Only active bookings are searched; an unknown reservation number is logged as critical
        // and the callback is never called.
        val booking = UserRepository.shared.user.getActiveBooking(reservationNumber)
        if (booking == null) {
            Logger.logCritical(CriticalLog("ensureValidTicketsBeforeEdit but reservationNumber did not exist: $reservationNumber"))
            return
        }
        // forceUnwrap assumes a booking asked for its Returning direction actually has a returning
        // ticket.
        val ticket = (if (direction == DepartureDirection.Returning) booking.returningTicket.forceUnwrap() else booking.departingTicket)

        // A ticket that already has editJson skips the network call, and the callback runs
        // synchronously on the caller's thread.
        if (ticket.editJson == null) {
            // Fetch the booking again to get the ticket's edit data.
            ensureOnMainThread {
                baseActionsDelegate?.showLoadingDialog(R.string.ticketDetails_editDialog_loading)

                // The loading dialog is hidden in every response, but the callback runs only when
                // a booking comes back; on a failed fetch the edit silently does not start.
                BookingService().getBooking(
                    ticket.reservationNumber,
                    ticket.phoneNumber,
                    "Starting edit ticket",
                ) { updatedBooking, _ ->
                    baseActionsDelegate?.hideLoadingDialog()

                    if (updatedBooking != null) {
                        val updatedTicket = (if (ticket.direction == DepartureDirection.Returning) updatedBooking.returningTicket.forceUnwrap() else updatedBooking.departingTicket)
                        // The edit data is copied onto the existing ticket object, and this old
                        // object, not updatedTicket, is passed to the callback together with the
                        // new booking.
                        ticket.editJson = updatedTicket.editJson

                        updateBookingInRepository(ticket.reservationNumber, updatedBooking)

                        onReadyToStartEditTicket(updatedBooking, ticket)
                    }
                }
            }
        } else {
            onReadyToStartEditTicket(booking, ticket)
        }
    }

    /**
     * Replaces the active booking with the same reservation number in place, keeping its position
     * in the list, and persists the user.
     */
    internal fun updateBookingInRepository(reservationNumber: String, updatedBooking: Booking) {
        val user = UserRepository.shared.user
        val activeBookings = user.activeBookings.toMutableList()
        val existingBooking = activeBookings.firstOrNull { it.reservationNumber == reservationNumber }
        if (existingBooking == null) {
            // When there is no match, the list is left unchanged but is still written back and
            // saved.
            Logger.log("Can't find existing booking, that we are starting to edit: $reservationNumber")
        } else {
            val existingBookingIndex = activeBookings.indexOf(existingBooking)
            activeBookings[existingBookingIndex] = updatedBooking
        }

        user.activeBookings = activeBookings

        UserRepository.shared.save(user)
    }
}
