/*
 * Runs the checkout payment step. On each start it either launches a single-option payment at once
 * or lists the user's active saved cards plus a button for paying with another card. Every path
 * calls the shared payment flow handler inside runOnBackgroundThread, passing this fragment and
 * onReservationCompleted as the callback. While a payment is in progress, setLoadingInProgress
 * hides the options and blocks back navigation through the activity's backNavigationDelegate,
 * which setup claims and onDestroyView releases. A failed reservation shows an alert and restores
 * the options. A successful one leaves the screen unchanged.
 */
package dk.telnerex.ui.checkout.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackOtherPaymentCardWhenHasSavedCardsEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.CustomCreditcardbuttonBinding
import dk.telnerex.databinding.FragmentPaymentOverviewBinding
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.runOnBackgroundThread
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.CreditCard
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.checkout.SharedCheckoutFragment
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.listeners.IBackNavigation
import dk.telnerex.ui.shared.views.BannerView

class PaymentOverviewFragment : SharedCheckoutFragment<FragmentPaymentOverviewBinding>(), IBackNavigation {
    /**
     * Read once when the fragment instance is created, so every later payment call on this screen
     * uses this same handler.
     */
    private var paymentFlowHandler = BasePaymentFlowHandler.currentPaymentFlowHandler()
    private var backNavigationAllowed = true
    /**
     * Set only in setup and never cleared, so one fragment instance starts the single-option
     * payment at most once, even though onStart runs again after returning to the screen.
     */
    private var singlePaymentStarted = false

    override fun init() {}

    /**
     * Runs on every start, not just once, so returning to this screen rebuilds the card buttons.
     * A single-option payment is started only once.
     */
    override fun onStart() {
        super.onStart()
        setup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.topBanners?.updateTicketBanner(allowedToShowEditTicketBanner = false)
    }

    private fun setup() {
        val mainActivity = mainActivity ?: return
        mainActivity.backNavigationDelegate = this
        AnalyticsTracker.trackScreen(Screens.PaymentOptions)
        AnalyticsTracker.trackPaymentStep()

        // A total of zero or less, or a handler offering one method, skips card choice. For
        // example, a total of 0.0 goes to the single-option flow even when several methods exist.
        if (baseCheckoutContext.totalPrice() <= 0.0 || !paymentFlowHandler.isMultiplePaymentMethodsAvailable()) {
            if (!singlePaymentStarted) {
                singlePaymentStarted = true
                // Loading also disables back navigation until onReservationCompleted reports a
                // failure.
                setLoadingInProgress(true)
                setEditTicketVisibility(false)
                runOnBackgroundThread {
                    paymentFlowHandler.startPaymentWithSingleOption(
                        checkoutContext = baseCheckoutContext,
                        fragment = this,
                        onReservationCompleted = this::onReservationCompleted
                    )
                }
            }
        } else {
            setLoadingInProgress(false)
            setupSavedCardButtons()
            setBackNavigationAllowed(true)
        }

        // Set on both branches, but in the single-option branch the options layout stays hidden
        // while loading.
        binding.paymentWindowButton.setOnClickListener {
            payWithOtherCard()
        }
    }

    private fun payWithSavedCard(creditCard: CreditCard?) {
        setLoadingInProgress(true)
        setEditTicketVisibility(false)
        runOnBackgroundThread {
            // A null card gives a null token, which is the same request that payWithOtherCard
            // sends.
            paymentFlowHandler.startPaymentWithMultipleOptions(
                checkoutContext = baseCheckoutContext,
                fragment = this,
                savedCreditCardToken = creditCard?.creditCardToken,
                onReservationCompleted = this::onReservationCompleted
            )
        }
    }

    private fun payWithOtherCard() {
        setLoadingInProgress(true)
        setEditTicketVisibility(false)
        runOnBackgroundThread {
            paymentFlowHandler.startPaymentWithMultipleOptions(
                checkoutContext = baseCheckoutContext,
                fragment = this,
                savedCreditCardToken = null,
                onReservationCompleted = this::onReservationCompleted
            )
        }
        // Fires right after the payment is scheduled, without waiting for its outcome.
        AnalyticsTracker.trackOtherPaymentCardWhenHasSavedCardsEvent()
    }

    fun onReservationCompleted(success: Boolean, errorMessageFromServer: String?) {
        // The callback arrives asynchronously, so UI work is skipped once the fragment is
        // finishing.
        if (isFinishing()) {
            return
        }

        if (!success) {
            val errorMessage = errorMessageFromServer ?: getString(R.string.paymentOverview_reservationFailedDescription)
            // The exact server text "Upgrade version" is replaced by a local outdated-app message.
            // Any other server text is shown as it is, and null falls back to the generic
            // reservation failure text.
            val finalErrorMessage = if (errorMessageFromServer == "Upgrade version") {
                getString(R.string.paymentOverview_outdatedFailedDescription)
            } else {
                errorMessage
            }
            val title = getString(R.string.paymentOverview_reservationFailedTitle)
            showAlertWithOkAction(title, finalErrorMessage)
            setLoadingInProgress(false)
            // The edit-ticket control comes back only while an existing reservation number is
            // being edited.
            setEditTicketVisibility(Settings.editingReservationNumber != null)
        }
    }

    private fun setLoadingInProgress(loading: Boolean, loadingTextId: Int = R.string.paymentOverview_reservingTicket) {
        binding.loadingProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.loadingTextView.visibility = if (loading) View.VISIBLE else View.GONE
        setBackNavigationAllowed(!loading)
        // With a single payment method, the main button is relabelled as plain card payment once
        // loading ends.
        if (!loading && !paymentFlowHandler.isMultiplePaymentMethodsAvailable()) {
            binding.paymentWindowButton.setText(R.string.paymentOverview_payWithCard)
        }
        binding.paymentOptionsLayout.visibility = if (loading) View.GONE else View.VISIBLE
        binding.loadingTextView.text = getString(loadingTextId)
    }

    private fun setupSavedCardButtons() {
        // Cleared first because setup runs on every onStart. Without this, each return to the
        // screen would append duplicate buttons.
        binding.savedCardButtonsLayout.removeAllViews()
        for (card in UserRepository.shared.user.activeCreditCards) {
            setupPaymentWithSavedCardButton(
                paymentCard = card.paymentCard,
                maskedCardNumber = card.maskedNumber,
                creditCard = card
            )
        }
    }

    private fun setupPaymentWithSavedCardButton(paymentCard: PaymentCard, maskedCardNumber: String, creditCard: CreditCard? = null) {
        val button = CustomCreditcardbuttonBinding.inflate(layoutInflater)
        button.savedCardButton.setIconResource(paymentCard.icon)
        // trim removes the joining space when either part is empty. For example, an empty label
        // with "**** 1234" gives "**** 1234".
        button.savedCardNumberTextView.text = "${paymentCard.label} $maskedCardNumber".trim()
        binding.savedCardButtonsLayout.addView(button.root)
        button.savedCardButton.setOnClickListener {
            payWithSavedCard(creditCard)
        }
    }

    override fun isBackNavigationAllowed(): Boolean {
        return backNavigationAllowed
    }

    private fun setBackNavigationAllowed(allowed: Boolean) {
        backNavigationAllowed = allowed
        if (allowed) {
            showBackButton()
        } else {
            hideBackButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the delegate only if it still points here, so a screen that has already taken
        // over keeps its own.
        if (mainActivity?.backNavigationDelegate == this) {
            mainActivity?.backNavigationDelegate = null
        }
        binding.paymentWindowButton.setOnClickListener(null)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentOverviewBinding
        get() = FragmentPaymentOverviewBinding::inflate
}
