/*
 * Runs checkout after the user confirms a purchase or an edit. startPayment calls makeReservation,
 * which creates the booking and saves the reservation numbers on the CheckoutContext in
 * CheckoutContextRepository. A zero or negative total is confirmed on the spot and goes to
 * paymentCompleted; otherwise the user is sent to the card payment screen. paymentCompleted
 * depends on that saved context. It loads the new ticket, and any linked return ticket, into the
 * stored user. It then resets edit, agreement and checkout state held in Settings and the
 * repositories, and routes to the tickets screen or to a catering offer, cancelling catering
 * orders left on an old departure.
 */
package dk.telnerex.ui.checkout.payment

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.App
import dk.telnerex.R
import dk.telnerex.core.Feature
import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackPaymentFailed
import dk.telnerex.core.analytics.trackRefundCateringOrder
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.core.push.PushHandler
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showBookingCreatedIncludingCateringPromotionDialog
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.CateringOptionsStyle
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.services.CateringService
import dk.telnerex.services.NewsletterService
import dk.telnerex.services.parser.TicketParser.TicketErrorType
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx
import java.util.Locale

class PaymentFlowHandler : BasePaymentFlowHandler {
    private val bookingService = BookingService()

    /**
     * No saved card token is available with a single payment option, so null is passed on. The
     * cast throws ClassCastException if the context is not a CheckoutContext.
     */
    override fun startPaymentWithSingleOption(
        checkoutContext: BaseCheckoutContext,
        fragment: Fragment,
        onReservationCompleted: (Boolean, String?) -> Unit
    ) {
        startPayment(checkoutContext as CheckoutContext, fragment, null, onReservationCompleted)
    }

    override fun startPaymentWithMultipleOptions(
        checkoutContext: BaseCheckoutContext,
        fragment: Fragment,
        savedCreditCardToken: String?,
        onReservationCompleted: (Boolean, String?) -> Unit
    ) {
        startPayment(checkoutContext as CheckoutContext, fragment, savedCreditCardToken, onReservationCompleted)
    }

    /**
     * Reports the reservation result through onReservationCompleted, then either finishes a free
     * order or navigates to card payment with the reservation number chosen by makeReservation.
     */
    private fun startPayment(
        checkoutContext: CheckoutContext,
        fragment: Fragment,
        savedCreditCardToken: String?,
        onReservationCompleted: (Boolean, String?) -> Unit
    ) {
        makeReservation(checkoutContext) { reservationNumber, message: String? ->
            if (reservationNumber == null) {
                onReservationCompleted(false, message)
                return@makeReservation
            }

            // Success is reported as soon as the reservation exists, before any payment step, so a
            // later payment failure does not change this callback's result.
            onReservationCompleted(true, null)

            AnalyticsTracker.trackPaymentEntered()

            val totalPrice = checkoutContext.totalPrice()
            // A total of zero or less needs no card. A new booking is still confirmed with the
            // backend using empty card fields, while an edit is treated as complete at once.
            if (totalPrice <= 0) {
                if (Settings.editingReservationNumber == null) {
                    BookingService().confirmPayment(reservationNumber, "", totalPrice.toString(), "DKK", "") { success ->
                        if (success) {
                            paymentCompleted(fragment, null)
                        } else {
                            // For a fragment class dk.telnerex.ui.PaymentOverviewFragment,
                            // toString gives "class dk.telnerex.ui.PaymentOverviewFragment", the
                            // last dot segment is "PaymentOverviewFragment", and removing the
                            // suffix leaves "PaymentOverview".
                            val fragmentName = fragment.javaClass.toString().split(".").last().removeSuffix("Fragment")
                            // English resources are used so the tracked error text is the same in
                            // every app language, while the dialog below uses the fragment's own
                            // locale.
                            val errorText = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
                                .getString(R.string.payment_error_new_card_description, Settings.currentRouteGroup.websiteUrl())
                            AnalyticsTracker.trackPaymentFailed(fragmentName, errorText)
                            MainActivity.shared?.showAlertWithOkAction(
                                fragment.getString(R.string.payment_error_title),
                                fragment.getString(R.string.payment_error_new_card_description, Settings.currentRouteGroup.websiteUrl())
                            ) {
                                Navigator.showTicketsAfterPayment(fragment)
                            }
                        }
                    }
                } else {
                    paymentCompleted(fragment, null)
                }
                return@makeReservation
            }

            // Restarts the reservation expiration timer before handing over to the payment screen.
            // paymentCompleted stops it once payment succeeds.
            App.departuresOrReservationExpirationHandler.resetExpirationTimer()

            // When editing, the reservation number is the change number. The price is passed as
            // Float, and the token stays null on the single-option path.
            val action = PaymentOverviewFragmentDirections.actionPaymentOverviewFragmentToAltapayPaymentFragment(reservationNumber, totalPrice.toFloat(), savedCreditCardToken)
            fragment.findNavController().navigateSafe(action)
        }
    }

    /**
     * Writes the service's results onto the context and persists it, so paymentCompleted can later
     * read the reservation number from CheckoutContextRepository. The newsletter subscription is
     * synced to the user's flag on every reservation attempt.
     */
    private fun makeReservation(
        checkoutContext: CheckoutContext,
        completion: (String?, String?) -> Unit
    ) {
        bookingService.createBooking(checkoutContext) { newReservationNumber, changeReservationNumber, message: String? ->
            checkoutContext.reservationNumber = newReservationNumber
            checkoutContext.changeReservationNumber = changeReservationNumber
            checkoutContext.reservationTime = LocalDateTime.now()
            CheckoutContextRepository.shared.save(checkoutContext)
            if (UserRepository.shared.getUser().hasSignedUpForNewsletter()) {
                NewsletterService().subscribe()
            } else {
                NewsletterService().unsubscribe()
            }
            // Inform the payment handler to use the changeReservationNumber
            val reservationNumber = if (changeReservationNumber.isNullOrEmpty()) newReservationNumber else changeReservationNumber
            completion(reservationNumber, message)
        }
    }

    /**
     * True when the stored user has at least one active credit card.
     */
    override fun isMultiplePaymentMethodsAvailable() = !UserRepository.shared.getUser().activeCreditCards.isEmpty()

    /**
     * Both early returns below only log, and they leave Settings and the repositories untouched.
     */
    override fun paymentCompleted(currentFragment: Fragment, paymentCard: PaymentCard?) {
        val checkoutContext = CheckoutContextRepository.shared.checkoutContext
        if (checkoutContext == null) {
            Logger.logCritical(CriticalLog("Could not handle `paymentCompleted`, because checkoutContext was nil"))
            return
        }

        val reservationNumber = checkoutContext.reservationNumber
        if (reservationNumber == null) {
            Logger.logCritical(CriticalLog("Could not handle `paymentCompleted`, because reservationNumber was nil"))
            return
        }
        // These values are read before the Settings fields are reset further down, so the booking
        // callback and the catering check still see the edit state as it was. The reset code runs
        // right after the request is started and does not wait for its callback.
        val isEditingReservation = Settings.editingReservationNumber != null
        val editingReservationNumber = Settings.editingReservationNumber
        val editingTimetableId = Settings.editingTimetableId
        // True when an edit moved the booking to a different departure. It is only acted on when
        // isEditingReservation is also true.
        val timetableChanged = checkoutContext.departure.timetableId != editingTimetableId
        BookingService().getBooking(
            reservationNumber, checkoutContext.phoneNumber, "Just bought ticket"
        ) { booking, type ->
            if (booking != null) {
                val user = UserRepository.shared.getUser()
                val activeBookings = user.activeBookings.toMutableList()
                // Matching is by the old reservation number, so every stored booking with that
                // number is replaced by the single new one.
                if (isEditingReservation) {
                    // When editing a ticket, we need to replace the old ticket with the new one and not add it to `activeBookings`
                    activeBookings.removeAll { it.reservationNumber == editingReservationNumber }
                }
                activeBookings.add(booking)
                user.activeBookings = activeBookings
                UserRepository.shared.save(user)
                // Records the reservation number in User.newBookingReservationNumbers before the
                // ticket events are sent.
                User.newBookingReservationNumbers.add(booking.reservationNumber)

                // An empty linked number means a single ticket. Otherwise the linked return ticket
                // is fetched first, so ticketsUpdated runs once both are stored.
                if (booking.linkedReservationNumber.isEmpty()) {
                    ticketsUpdated(checkoutContext, isEditingReservation)
                } else {
                    fetchReturnTicket(checkoutContext, isEditingReservation, booking.linkedReservationNumber)
                }
            } else {
                if (type == TicketErrorType.NoTicketFound) {
                    Logger.logCritical(
                        CriticalLog(
                            "Get booking from Just bought ticket with reservationNumber: $reservationNumber failed -" +
                                    "No ticket found (Reservationsnr. findes ikke)"
                        )
                    )
                }

                // The purchase is still tracked when the ticket cannot be loaded, and listeners
                // are told through LoadJustBoughtTicketFailed.
                AnalyticsTracker.trackPurchase(checkoutContext, isEditingReservation)
                AnalyticsTracker.updateStateTracking()
                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("LoadJustBoughtTicketFailed")
            }
        }

        Settings.commuterAgreementId = null
        // The transportation chosen before the edit is restored only when an agreement was active.
        if (Settings.agreementType != null) {
            Settings.currentTransportation = Settings.transportationBeforeEdit
        }
        Settings.agreementType = null
        Settings.agreementCardNumber = null
        Settings.agreementCustomer = null
        Settings.editingReservationNumber = null
        Settings.editingDirection = null
        Settings.editingTimetableId = null

        // After buying the return leg, the start location becomes the other end of the route.
        if (Settings.isCreatingReturnDeparture) {
            Settings.isCreatingReturnDeparture = false
            // Switch departure and arrival harbor
            Settings.currentStartLocation = Settings.currentTicketsRouteGroup.getEndLocation(Settings.currentStartLocation)
        }

        // The reservation is confirmed, so the expiration timer should be stopped
        App.departuresOrReservationExpirationHandler.stopTimer()

        // The checkout context is cleared here, so any later step relies on the local
        // checkoutContext and reservationNumber captured above.
        CheckoutContextRepository.shared.clear()
        DepartureRepository.shared.clear()
        Settings.currentStartDate = null

        LocalBroadcastManager.getInstance(appCtx).broadcastNotification("JustBoughtTicket")

        // Without a MainActivity nothing is shown or navigated, but all the resets above have
        // already been applied.
        val mainActivity = MainActivity.shared ?: return

        if (Feature.SaleOnboard.isEnabled) {
            // When an edit changed the departure, catering orders on the old timetable are
            // cancelled. cancelOrders shows the follow-up dialog itself, so the normal navigation
            // is skipped.
            if (isEditingReservation && editingTimetableId != null && timetableChanged) {
                val cateringOrders = CateringOrderRepository.shared.getByTimetableId(editingTimetableId)
                if (cateringOrders.isNotEmpty()) {
                    cancelOrders(currentFragment, checkoutContext, cateringOrders)
                    return
                }
            }
            // If catering already exists for the new departure, the completion alert leads to
            // tickets without a catering offer. Otherwise the catering offer is shown.
            val isCateringOrderMade = CateringOrderRepository.shared.getByTimetableId(checkoutContext.departure.timetableId).isNotEmpty()
            if (!isCateringOrderMade) {
                navigateAfterPaymentCompleted(currentFragment, true, checkoutContext)
            } else {
                mainActivity.showAlertWithOkAction(
                    currentFragment.getString(R.string.payment_purchaseCompletedTitle),
                    currentFragment.getString(R.string.payment_purchaseCompletedDescription)
                ) {
                    navigateAfterPaymentCompleted(currentFragment, false, checkoutContext)
                }
            }
        } else {
            mainActivity.showAlertWithOkAction(
                currentFragment.getString(R.string.payment_purchaseCompletedTitle),
                currentFragment.getString(R.string.payment_purchaseCompletedDescription)
            ) {
                navigateAfterPaymentCompleted(currentFragment, false, checkoutContext)
            }
        }
    }

    /**
     * Mirrors the success path of paymentCompleted for the linked return ticket, but removes no
     * old booking. On failure it does not track the purchase.
     */
    fun fetchReturnTicket(
        checkoutContext: BaseCheckoutContext,
        isEditingReservation: Boolean,
        linkedReservationNumber: String
    ) {
        BookingService().getBooking(
            linkedReservationNumber, checkoutContext.phoneNumber, "Just bought ticket"
        ) { booking, type ->
            if (booking != null) {
                val user = UserRepository.shared.getUser()
                val activeBookings = user.activeBookings.toMutableList()
                activeBookings.add(booking)
                user.activeBookings = activeBookings
                UserRepository.shared.save(user)
                User.newBookingReservationNumbers.add(booking.reservationNumber)

                ticketsUpdated(checkoutContext, isEditingReservation)
            } else {
                if (type == TicketErrorType.NoTicketFound) {
                    Logger.logCritical(
                        CriticalLog(
                            "Get booking from Just bought ticket with reservationNumber: ${checkoutContext.reservationNumber} failed -" +
                                    "No ticket found (Reservationsnr. findes ikke)"
                        )
                    )
                }

                AnalyticsTracker.updateStateTracking()
                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("LoadJustBoughtTicketFailed")
            }
        }
    }

    /**
     * Runs once per purchase after all tickets are stored. It refreshes push subscriptions and
     * analytics, then broadcasts NewTicketAdded.
     */
    fun ticketsUpdated(checkoutContext: BaseCheckoutContext, isEditingReservation: Boolean) {
        PushHandler.updatePushSubscriptions()
        AnalyticsTracker.trackPurchase(checkoutContext, isEditingReservation)
        AnalyticsTracker.updateStateTracking()
        LocalBroadcastManager.getInstance(appCtx).broadcastNotification("NewTicketAdded")
    }

    /**
     * On full success every order is removed locally and tracked as refunded. On partial failure
     * only the orders whose ids are absent from failedOrderIds are removed, and the failed ones
     * stay in the repository.
     */
    private fun cancelOrders(
        currentFragment: Fragment,
        checkoutContext: CheckoutContext,
        cateringOrders: List<CateringOrder>
    ) {
        val cateringService = CateringService()
        cateringService.cancelOrders(
            cateringOrders.map { it.id },
            {
                CateringOrderRepository.shared.remove(cateringOrders)
                cateringOrders.forEach { AnalyticsTracker.trackRefundCateringOrder(it) }
                MainActivity.shared?.let { mainActivity ->
                    presentBookingCreatedDialog(mainActivity, currentFragment, true, checkoutContext)
                }
            },
            { failedOrderIds ->
                MainActivity.shared?.let { mainActivity ->
                    val successfulIds = cateringOrders.filter { order ->
                        order.id !in failedOrderIds
                    }
                    CateringOrderRepository.shared.remove(successfulIds)
                    successfulIds.forEach { AnalyticsTracker.trackRefundCateringOrder(it) }
                    mainActivity.showAlertWithOkAction(R.string.catering_cancelAfterEdit_error_title, R.string.catering_cancelAfterEdit_error_description) {
                        presentBookingCreatedDialog(mainActivity, currentFragment, true, checkoutContext)
                    }
                }
            }
        )
    }

    /**
     * Shows a dialog that cannot be cancelled. The first action opens tickets, and the second
     * opens catering for the booked departure. Reorder style is used when catering from the
     * previous departure was just cancelled.
     */
    fun presentBookingCreatedDialog(
        mainActivity: MainActivity,
        currentFragment: Fragment,
        isEditingReservationThatContainedCatering: Boolean,
        checkoutContext: CheckoutContext
    ) {
        val options = if (isEditingReservationThatContainedCatering) CateringOptionsStyle.Reorder else CateringOptionsStyle.New
        AlertDialog.Builder(mainActivity, R.style.AlertDialog)
            .setCancelable(false)
            .showBookingCreatedIncludingCateringPromotionDialog(options, {
                Navigator.showTicketsAfterPayment(currentFragment)
            }) {
                Navigator.showCateringAfterPayment(
                    currentFragment,
                    CateringDeparture(
                        timetableId = checkoutContext.departure.timetableId,
                        departureTime = checkoutContext.departure.departureTime,
                        arrivalTime = checkoutContext.departure.arrivalTime,
                        departureHarborName = appCtx.getString(checkoutContext.departure.from.description()),
                        arrivalHarborName = appCtx.getString(checkoutContext.departure.to().description()),
                        ferryName = checkoutContext.departure.ferry?.name ?: ""
                    )
                )
            }
    }

    /**
     * The catering offer is shown only when the feature is enabled and the caller asks for it. If
     * MainActivity is gone in that branch, no navigation happens at all.
     */
    private fun navigateAfterPaymentCompleted(
        currentFragment: Fragment,
        showCateringOffer: Boolean,
        checkoutContext: BaseCheckoutContext
    ) {
        if (Feature.SaleOnboard.isEnabled && showCateringOffer) {
            MainActivity.shared?.let { mainActivity ->
                presentBookingCreatedDialog(mainActivity, currentFragment, false, checkoutContext as CheckoutContext)
            }
        } else {
            Navigator.showTicketsAfterPayment(currentFragment)
        }
    }
}
