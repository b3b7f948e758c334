/*
 * Runs the catering checkout from reserving the order, through payment, to the receipt. Both entry
 * points cast the generic context to a catering context and go through one reservation step. That
 * step creates the order on the server, stores the returned id on the context and saves the
 * context. If the total is zero or less, the card screen is skipped and payment completes at once;
 * otherwise the app navigates to the payment screen. Completion reloads the saved context, then
 * patches, places and fetches the order, falling back to a locally built order if the fetch fails.
 */
package dk.telnerex.ui.checkout.payment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import dk.telnerex.core.analytics.AdjustTracker
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackCateringAddPaymentInfo
import dk.telnerex.core.analytics.trackCateringOrderError
import dk.telnerex.core.analytics.trackCateringPurchase
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.core.push.PushHandler
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.Settings
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.CateringService
import dk.telnerex.ui.navigation.Navigator

/**
 * Only the field below holds instance state; everything else passes through the saved checkout
 * context in the repository.
 */
class CateringPaymentFlowHandler : BasePaymentFlowHandler {

    // region Properties

    private val cateringService = CateringService()

    // endregion

    // region BasePaymentFlowHandler Implementation

    override fun startPaymentWithSingleOption(
        checkoutContext: BaseCheckoutContext,
        fragment: Fragment,
        onReservationCompleted: (Boolean, String?) -> Unit
    ) {
        // The cast throws if a non-catering context arrives; passing a null token means no saved
        // card is preselected on the payment screen.
        startPayment(
            checkoutContext = checkoutContext as CateringCheckoutContext,
            fragment = fragment,
            savedCreditCardToken = null,
            onReservationCompleted
        )
    }

    override fun startPaymentWithMultipleOptions(
        checkoutContext: BaseCheckoutContext,
        fragment: Fragment,
        savedCreditCardToken: String?,
        onReservationCompleted: (Boolean, String?) -> Unit
    ) {
        startPayment(
            checkoutContext = checkoutContext as CateringCheckoutContext,
            fragment = fragment,
            savedCreditCardToken = savedCreditCardToken,
            onReservationCompleted
        )
    }

    private fun startPayment(
        checkoutContext: CateringCheckoutContext,
        fragment: Fragment,
        savedCreditCardToken: String?,
        onReservationCompleted: (Boolean, String?) -> Unit
    ) {
        // The order is reserved before any payment, so the payment screen always receives a server
        // order number.
        makeReservation(checkoutContext) { orderNumber ->
            if (orderNumber != null) {
                // Success is reported before the zero-total branch, so the caller hears true even
                // when no payment screen follows.
                onReservationCompleted(true, null)

                AnalyticsTracker.trackCateringAddPaymentInfo(checkoutContext)

                // Handle if the catering order costs nothing
                if (checkoutContext.totalPrice() <= 0) {
                    // For example, a total of 0 completes immediately with a null card, so the
                    // patch call below carries no card.
                    paymentCompleted(fragment, null)
                } else {
                    // Move to payment screen
                    fragment.findNavController().navigate(
                        PaymentOverviewFragmentDirections.actionPaymentOverviewFragmentToAltapayPaymentFragment(
                            orderNumber,
                            checkoutContext.totalPrice().toFloat(),
                            savedCreditCardToken
                        )
                    )
                }
            } else {
                // The failure callback of makeReservation drops the error detail, so the caller
                // always gets a null message here.
                onReservationCompleted(false, null)
            }
        }
    }

    /**
     * Completion receives the new order id on success and null on any failure.
     */
    private fun makeReservation(checkoutContext: CateringCheckoutContext, completion: (String?) -> Unit) {
        cateringService.createOrder(checkoutContext, { orderId ->
            Logger.log("createOrder: orderId: $orderId")
            checkoutContext.reservationNumber = orderId
            // paymentCompleted reads the context back from the repository rather than from this
            // call, so this save must happen first.
            CateringCheckoutContextRepository.shared.save(checkoutContext)
            completion(orderId)
        }) {
            completion(null)
        }
    }

    override fun isMultiplePaymentMethodsAvailable(): Boolean {
        // Multiple options are offered only when the user has at least one active credit card.
        return UserRepository.shared.user.activeCreditCards.isNotEmpty()
    }


    /**
     * Expects a saved context with a reservation number and a selected time slot; both must be set
     * by earlier steps.
     */
    override fun paymentCompleted(currentFragment: Fragment, paymentCard: PaymentCard?) {

        // Since we have already reserved the catering order, we don't have to call the reserve API again,
        // but only need to place the order

        val checkoutContext =
            CateringCheckoutContextRepository.shared.getCheckoutContext().forceUnwrap()
        val orderId = checkoutContext.reservationNumber.forceUnwrap()
        val timeSlotId = checkoutContext.selectedTimeSlot.forceUnwrap().id


        // Patch, place and fetch are nested, so each step starts only inside the success callback
        // of the step before it.
        CateringService().patchOrder(checkoutContext,
            timeSlotId,
            orderId,
            paymentCard, {

                // The id returned by placing the order is the one used for fetching and for any
                // fallback order.
                CateringService().placeOrder(orderId, { newOrderId ->
                    // Fetch the full order object to get correct order status
                    CateringService().getOrder(newOrderId, { order ->

                        val completedOrder = buildCompletedOrder(checkoutContext, order)

                        // buildCompletedOrder returns null only when the context has no selected
                        // time slot.
                        if (completedOrder != null) {
                            CateringOrderRepository.shared.addOrUpdate(completedOrder)

                            PushHandler.updatePushSubscriptions()

                            // The purchase value comes from the merged order, which uses the local
                            // basket.
                            AdjustTracker.purchase(completedOrder.totalPrice())

                            checkoutContext.basket.forEach {
                                // Counts are raised per basket line by its quantity; for example,
                                // a line with quantity 3 adds 3 for that product.
                                Settings.Catering.increaseProductPurchasedCount(
                                    it.id,
                                    it.quantity
                                )
                            }

                            navigateToReceipt(currentFragment, checkoutContext, completedOrder)
                        } else {
                            // Fall back to storing the order locally
                            val fallbackOrder = addLocalOrderOnFailed(checkoutContext, newOrderId)
                            if (fallbackOrder != null) {
                                navigateToReceipt(currentFragment, checkoutContext, fallbackOrder)
                            }
                        }
                    }, {
                        //  At this point we can't get the order, so we assume the order is successfully placed.
                        val fallbackOrder = addLocalOrderOnFailed(checkoutContext, newOrderId)
                        if (fallbackOrder != null) {
                            navigateToReceipt(currentFragment, checkoutContext, fallbackOrder)
                        }
                    })

                }, {
                    // A failure to place the order and a failure to patch it (below) both end in
                    // the same alert and back-navigation.
                    onOrderFlowFailed(currentFragment, it.errorMessage)
                })

            }, {
                onOrderFlowFailed(currentFragment, it.errorMessage)
            })

    }


    /**
     * Builds the order from local data only, with status Received because the real status is
     * unknown. It repeats the storing, push and purchase-count side effects of the success path
     * but sends no Adjust purchase. It returns null when no time slot is selected.
     */
    private fun addLocalOrderOnFailed(checkoutContext: CateringCheckoutContext, orderId: String): CateringOrder? {
        Logger.logCritical(CriticalLog("Failed to get catering order data after placed order: $orderId"))


        checkoutContext.selectedTimeSlot?.let { timeSlot ->
            val cateringOrder = CateringOrder(
                orderId,
                timeSlot.startDateTime,
                timeSlot.endDateTime,
                checkoutContext.departure,
                CateringOrder.OrderStatus.Received,
                basket = checkoutContext.basket,
                checkoutContext.name,
                checkoutContext.email,
                checkoutContext.phoneNumber,
                checkoutContext.shop.squareImageUrl,
                checkoutContext.shop.location
            )
            CateringOrderRepository.shared.addOrUpdate(cateringOrder)

            PushHandler.updatePushSubscriptions()

            checkoutContext.basket.forEach {
                Settings.Catering.increaseProductPurchasedCount(
                    it.id,
                    it.quantity
                )
            }

            return cateringOrder
        }

        return null
    }

    /**
     * The id and status come from the server order, and every other field comes from the local
     * context.
     */
    private fun buildCompletedOrder(checkoutContext: CateringCheckoutContext, order: CateringOrder) : CateringOrder? {
        checkoutContext.selectedTimeSlot?.let { timeSlot ->
            val mergedOrder = CateringOrder(
                order.id,
                timeSlot.startDateTime,
                timeSlot.endDateTime,
                checkoutContext.departure,
                // Take the status from the API
                order.status,
                basket = checkoutContext.basket,
                checkoutContext.name,
                checkoutContext.email,
                checkoutContext.phoneNumber,
                checkoutContext.shop.squareImageUrl,
                checkoutContext.shop.location
            )

            return mergedOrder
        }

        return null;
    }


    private fun navigateToReceipt(
        fragment: Fragment,
        checkoutContext: CateringCheckoutContext,
        cateringOrder: CateringOrder
    ) {
        // The context is cleared before navigating, so the next checkout starts empty; the local
        // reference stays usable for analytics and the shop.
        CateringCheckoutContextRepository.shared.clear()
        AnalyticsTracker.trackCateringPurchase(checkoutContext, cateringOrder)
        AnalyticsTracker.updateStateTracking()

        Navigator.showCateringReceiptAfterPayment(fragment, checkoutContext.shop, cateringOrder)
    }

    private fun onOrderFlowFailed(fragment: Fragment, errorMessage: String?) {
        // A null error message is logged as "-".
        Logger.logCritical(CriticalLog("Catering Order flow failed: ${errorMessage ?: "-"}"))
        AnalyticsTracker.trackCateringOrderError()
        AnalyticsTracker.updateStateTracking()
        fragment.showAlertWithOkAction(
            dk.telnerex.R.string.cateringSummary_orderFailedDialog_title,
            dk.telnerex.R.string.cateringSummary_orderFailedDialog_description
        ) {
            // Passing true also removes the payment overview, returning to the screen before it.
            fragment.findNavController().popBackStack(
                dk.telnerex.R.id.paymentOverviewFragment,
                true
            )
        }
    }

    // endregion
}
