/*
 * Runs a card payment for a reservation inside a WebView. init reads the navigation arguments,
 * registers the fragment as the activity's back-navigation delegate and calls setupPaymentWindow,
 * which asks AltaPayPaymentService for a payment window URL and loads it. A WebViewClient watches
 * navigations: a fail-callback URL shows an error, and a receipt URL starts confirmPayment, which
 * checks completion, stores any returned card through saveSubscription and hands off to the
 * payment flow handler. backNavigationAllowed is shared state: page loads, navigations and POST
 * requests toggle it, and the activity reads it through isBackNavigationAllowed. Every failure
 * goes through showPaymentError, which leaves the screen once the dialog is answered.
 */
package dk.telnerex.ui.checkout.payment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import dk.telnerex.App
import dk.telnerex.R
import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentAltapayPaymentBinding
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.CreditCard
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.dto.AltaPayPaymentCompletedResponse
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AltaPayPaymentService
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.shared.listeners.IBackNavigation
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField
import java.util.UUID

class AltaPayPaymentFragment : CheckoutFragment<FragmentAltapayPaymentBinding>(false, false), IBackNavigation {

    /**
     * Assigned only in init from the arguments, so setupPaymentWindow and confirmPayment must not
     * run before init has read a bundle.
     */
    private lateinit var reservationNumber: String

    /**
     * Non-null when paying with a saved card; it is passed to the window request and picks which
     * analytics screen is tracked.
     */
    private var savedCreditCardToken: String? = null

    private var amount: Double = 0.0

    /**
     * Becomes true only when a page finishes loading; any overridden navigation or POST request
     * sets it back to false, blocking back while a submission is in progress.
     */
    private var backNavigationAllowed = false

    /**
     * Taken once when the fragment is constructed; the same handler decides both the completion
     * handoff and where error and back navigation lead.
     */
    private var paymentFlowHandler = BasePaymentFlowHandler.currentPaymentFlowHandler()


    /**
     * With no activity or no arguments nothing is set up and reservationNumber stays
     * uninitialized.
     */
    override fun init() {
        val mainActivity = mainActivity ?: return
        arguments?.let {
            mainActivity.showHelpButton = false
            val args = AltaPayPaymentFragmentArgs.fromBundle(it)
            this.reservationNumber = args.reservationNumber
            this.amount = args.amount.toDouble()
            this.savedCreditCardToken = args.savedCreditCardToken
            // Cleared again in onDestroyView.
            mainActivity.backNavigationDelegate = this@AltaPayPaymentFragment

            AnalyticsTracker.trackScreen(if (savedCreditCardToken != null) Screens.PaymentBySavedCard else Screens.PaymentByCard)
            setupPaymentWindow()
        }
    }


    fun setupPaymentWindow() {
        val altaPayPaymentService = AltaPayPaymentService()
        // The result arrives in a callback; a failure or a null URL shows the prepare-error dialog
        // instead of loading anything.
        altaPayPaymentService.getPaymentWindowUrl(
            reservationNumber = reservationNumber,
            amount = amount,
            creditCardToken = savedCreditCardToken
        ) { isSuccess, paymentWindowUrl ->
            if (isSuccess && paymentWindowUrl != null) {

                // Both settings are applied before loadUrl, so they already hold for the first
                // page.
                binding.webView.settings.javaScriptEnabled = true
                CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
                binding.webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        try {
                            // The loading views are hidden only on the first finished load; later
                            // loads find the progress bar already gone and leave visibility as it
                            // is.
                            if (binding.loadingProgressBar.visibility == View.VISIBLE) {
                                binding.loadingProgressBar.visibility = View.GONE
                                binding.loadingTextView.visibility = View.GONE
                                binding.webView.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            Logger.logCritical(CriticalLog(e.localizedMessage ?: "no-message"))
                        }
                        backNavigationAllowed = true
                        super.onPageFinished(view, url)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        backNavigationAllowed = false
                        val url = request?.url?.toString()
                        // The match ignores case; when there is no activity the method still
                        // returns true, so the navigation is blocked without any dialog.
                        if (url?.contains(Constants.Payment.paymentServiceCallbackFailUrl(), true) == true) {
                            val errorMessage = activity?.getString(R.string.payment_error_new_card_description, Settings.currentRouteGroup.websiteUrl()) ?: return true
                            showPaymentError(errorMessage)
                            return true
                        } else if (url?.contains("accepturl") == false && url.contains(Constants.Payment.paymentServiceReceiptUrl(reservationNumber), true)) {
                            // Swapping in a bare client stops these callbacks, so confirmPayment
                            // runs once, and backNavigationAllowed stays false because
                            // onPageFinished no longer resets it.
                            binding.webView.webViewClient = object : WebViewClient() {}
                            confirmPayment()
                            return true
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    override fun shouldInterceptRequest(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): WebResourceResponse? {
                        // Form submissions arrive as POST requests; back stays disabled until the
                        // next page finishes loading.
                        if ("POST" == request?.method) {
                            backNavigationAllowed = false
                        }
                        return super.shouldInterceptRequest(view, request)
                    }
                }

                binding.webView.loadUrl(paymentWindowUrl)
            } else {
                val errorMessage = getString(R.string.payment_error_prepare_description, Settings.currentRouteGroup.websiteUrl())
                showPaymentError(errorMessage)
            }
        }
    }

    /**
     * Hides the WebView behind the processing spinner and then asks the service whether the
     * reservation was paid.
     */
    private fun confirmPayment() {
        binding.loadingProgressBar.visibility = View.VISIBLE
        binding.loadingTextView.visibility = View.VISIBLE
        binding.loadingTextView.setText(R.string.payment_processingPayment)

        binding.webView.visibility = View.GONE

        // The timer is stopped before the check, and nothing here restarts it if the check fails.
        App.departuresOrReservationExpirationHandler.stopTimer()

        AltaPayPaymentService().isPaymentCompleted(reservationNumber) { isSuccess, response ->
            if (isSuccess && response != null) {
                // A card is stored only when the response carries a token, but paymentCompleted is
                // called either way.
                if (response.creditCardToken != null) saveSubscription(response)
                paymentFlowHandler.paymentCompleted(this, PaymentCard.getByPaymentMethod(response.paymentType))
            } else {
                val errorMessage = getString(R.string.payment_error_new_card_description, Settings.currentRouteGroup.websiteUrl())
                showPaymentError(errorMessage)
            }
        }
    }

    private fun saveSubscription(subscription: AltaPayPaymentCompletedResponse) {
        // The day defaults to 1; for example, "3/2026" parses to 2026-03-01, becomes 2026-04-01
        // after plusMonths, and is stored as month "4" and year "2026".
        val formatter: DateTimeFormatter = DateTimeFormatterBuilder().appendPattern("M/yyyy").parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter()

        val localDate = LocalDate.parse(subscription.cardExpiryDate, formatter).plusMonths(1)

        // Signed-in users with the Account feature get the card saved on the server and then
        // cached; everyone else gets only a local copy with a random UUID id.
        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {
            ProfileService().addCreditCard(subscription.cardNumber, subscription.paymentType, localDate.month.value.toString(),localDate.year.toString(), subscription.creditCardToken,
                onSuccess = {
                    UserRepository.shared.user.apply {
                        // The list is copied, extended and assigned back before save, so the
                        // repository stores the new list.
                        val creditCards = creditCards.toMutableList()
                        creditCards.add(it)
                        this.creditCards = creditCards
                        UserRepository.shared.save(this)
                    }
                },
                onFailure = {
                    Logger.logError(Exception("Failed to save creditcard"))
                }
            )
        } else {
            UserRepository.shared.user.apply {
                val creditCards = creditCards.toMutableList()
                creditCards.add(CreditCard(id =  UUID.randomUUID().toString(), subscription.cardNumber, subscription.paymentType, localDate.month.value.toString(),localDate.year.toString(), subscription.creditCardToken ?: ""))
                this.creditCards = creditCards
                UserRepository.shared.save(this)
            }
        }
    }

    fun showPaymentError(errorMessage: String) {
        // Returns early so no dialog is shown on a fragment that is finishing.
        if (isFinishing) return

        // Either button closes the screen; the positive one also opens the website in an external
        // app first.
        showAlertWithPositiveNegativeActions(getString(R.string.payment_error_title), errorMessage, getString(R.string.dialog_ok), getString(R.string.payment_error_goToWebsite)) { onPositiveAction ->
            if (onPositiveAction) {
                val url = Settings.currentRouteGroup.websiteUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            // With several payment methods the user goes back one step to choose again; otherwise
            // the back stack is popped to the booking summary.
            if (paymentFlowHandler.isMultiplePaymentMethodsAvailable()) {
                findNavController().navigateUp()
            } else {
                findNavController().popBackStack(R.id.bookingSummaryFragment, false)
            }
        }
    }

    override fun isBackNavigationAllowed(): Boolean {
        return backNavigationAllowed
    }

    override fun customBackNavigationAction(): (() -> Unit)? {
        // With a single payment method, back also pops to the booking summary; with several, null
        // is returned and no custom action is supplied.
        return if (!paymentFlowHandler.isMultiplePaymentMethodsAvailable()) {
            { findNavController().popBackStack(R.id.bookingSummaryFragment, false) }
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check stops this fragment from clearing a delegate that a newer screen has
        // already registered.
        if (mainActivity?.backNavigationDelegate === this) mainActivity?.backNavigationDelegate = null
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAltapayPaymentBinding = FragmentAltapayPaymentBinding::inflate
}
