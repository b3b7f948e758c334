/*
 * Runs payment for an agreement checkout. Both public entry points cast the context and go through
 * one reservation step: the agreements service returns a reservation number, which is stored on
 * the checkout context, and the context is saved to its repository. After a successful
 * reservation, a total of zero or less completes the purchase at once; otherwise the card payment
 * screen opens. paymentCompleted reads the saved context back, so a reservation must have saved it
 * first. It then fetches the receipt and the agreement in the background, stores the agreement on
 * the user and broadcasts the outcome.
 */
package dk.telnerex.ui.checkout.payment

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementCheckoutContext
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.Settings
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AgreementsService
import dk.telnerex.services.NewsletterService
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import splitties.init.appCtx

class AgreementPaymentFlowHandler : BasePaymentFlowHandler {

    private val agreementsService = AgreementsService()

    /**
     * The `as` cast throws ClassCastException if the context is not an AgreementCheckoutContext.
     */
    override fun startPaymentWithSingleOption(
        checkoutContext: BaseCheckoutContext,
        fragment: Fragment,
        onReservationCompleted: (success: Boolean, errorMessage: String?) -> Unit
    ) = startPayment(
        checkoutContext as AgreementCheckoutContext,
        fragment,
        null,
        onReservationCompleted
    )

    override fun startPaymentWithMultipleOptions(
        checkoutContext: BaseCheckoutContext,
        fragment: Fragment,
        savedCreditCardToken: String?,
        onReservationCompleted: (success: Boolean, errorMessage: String?) -> Unit
    ) = startPayment(
        checkoutContext as AgreementCheckoutContext,
        fragment,
        savedCreditCardToken,
        onReservationCompleted
    )

    private fun startPayment(
        checkoutContext: AgreementCheckoutContext,
        fragment: Fragment,
        savedCreditCardToken: String?,
        onReservationCompleted: (success: Boolean, errorMessage: String?) -> Unit
    ) = makeReservation(checkoutContext) { reservationNumber, errorMessage ->

        if (reservationNumber == null) {
            // A null reservation number counts as failure, and the service's error message is
            // passed through.
            onReservationCompleted(false, errorMessage)
            return@makeReservation
        }

        // Success is reported before payment starts, and any error message is passed along even
        // here.
        onReservationCompleted(true, errorMessage)
        AnalyticsTracker.trackPaymentEntered()

        // For example, a total of 0 goes straight to paymentCompleted with no card and never opens
        // the card screen.
        if (checkoutContext.totalPrice() <= 0) {
            paymentCompleted(fragment, null)
            return@makeReservation
        }

        val action = PaymentOverviewFragmentDirections.actionPaymentOverviewFragmentToAltapayPaymentFragment(
            reservationNumber,
            checkoutContext.totalPrice().toFloat(),
            savedCreditCardToken
        )
        fragment.findNavController().navigate(action)
    }

    private fun makeReservation(
        checkoutContext: AgreementCheckoutContext,
        completion: (reservationNumber: String?, errorMessage: String?) -> Unit
    ) {

        // The returned number is stored and saved even when it is null, so a failed call replaces
        // any earlier reservation number.
        agreementsService.reserveAgreement(checkoutContext) { number: String?, errorMessage: String? ->

            checkoutContext.reservationNumber = number
            AgreementCheckoutContextRepository.shared.save(checkoutContext)

            // The newsletter state is synced on every reservation callback, whether or not the
            // reservation succeeded.
            if (UserRepository.shared.user.hasSignedUpForNewsletter()) {
                NewsletterService().subscribe()
            } else {
                NewsletterService().unsubscribe()
            }

            completion(number, errorMessage)
        }

    }

    override fun isMultiplePaymentMethodsAvailable(): Boolean {
        // Multiple methods are offered only when the user has at least one active credit card.
        return UserRepository.shared.user.activeCreditCards.isNotEmpty()
    }

    override fun paymentCompleted(
        currentFragment: Fragment,
        paymentCard: PaymentCard?
    ) {

        // Throws if no context is saved; startPayment's reservation step saves it.
        val checkoutContext = AgreementCheckoutContextRepository.shared.checkoutContext!!

        // Fetch the receipt, which yields the number of the bought agreement
        agreementsService.getReceipt(checkoutContext.phoneNumber, checkoutContext.reservationNumber!!) { agreementNumber: String? ->

            if (agreementNumber == null) {
                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("LoadJustBoughtAgreementFailed")
                AnalyticsTracker.updateStateTracking()
                return@getReceipt
            }

            agreementsService.getAgreement(checkoutContext.email, agreementNumber) { agreement: Agreement? ->

                if (agreement == null) {
                    LocalBroadcastManager.getInstance(appCtx).broadcastNotification("LoadJustBoughtAgreementFailed")
                    AnalyticsTracker.updateStateTracking()
                    return@getAgreement
                }

                val user = UserRepository.shared.user

                // Removing entries with the same number before appending keeps one copy. For
                // example, [A1, A2] plus a refreshed A2 becomes [A1, new A2].
                val agreementList = user.agreements.toMutableList()
                agreementList.removeAll { it.number == agreementNumber }
                agreementList.add(agreement)

                user.agreements = agreementList
                UserRepository.shared.save(user)

                // Register the agreement on the profile
                ProfileService().addExistingAgreement(agreementNumber, {
                    // Do nothing
                })

                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("NewAgreementAdded")
                AnalyticsTracker.trackPurchase(checkoutContext, false)
                AnalyticsTracker.updateStateTracking()
            }
        }

        // This runs straight after the receipt request starts, before its callbacks. Those
        // callbacks use the local checkoutContext captured above, so clearing the repository does
        // not affect them.
        AgreementCheckoutContextRepository.shared.clear()

        // Show purchase completed alert
        Settings.currentCheckoutType = CheckoutType.Agreements
        // The alert is shown without waiting for the agreement to load. Completion is signalled
        // later through the broadcasts.
        MainActivity.shared?.showAlertWithOkAction(
            title = currentFragment.getString(R.string.payment_purchaseCompletedTitle),
            message = currentFragment.getString(R.string.payment_purchaseCompletedDescription)
        ) {
            // Navigation happens only after the user taps OK.
            Navigator.showAgreementsAfterPayment(currentFragment)
        }
    }

}
