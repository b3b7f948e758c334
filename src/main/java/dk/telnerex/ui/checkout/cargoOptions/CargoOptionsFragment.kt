/*
 * Checkout step that asks for a cargo weight. init starts an extra-charge ticket-type lookup right
 * away, and its callback stores the type on the departure and releases a semaphore whether or not
 * a type came back. On tap, a background thread waits on that semaphore only while no type is
 * stored, then saves the weight and the context and moves to the main thread to navigate onward.
 * The button stays disabled while the weight parses to 0, and weights above 40 stop at an alert.
 */
package dk.telnerex.ui.checkout.cargoOptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentCargoOptionsBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.services.ExtraPurchaseService
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.listeners.TextChangeListener
import androidx.navigation.fragment.findNavController
import java.util.concurrent.Semaphore

class CargoOptionsFragment : CheckoutFragment<FragmentCargoOptionsBinding>() {
    /**
     * Starts with no permits, so acquire blocks until the lookup callback releases one.
     */
    private val extraChargeDoneSemaphore = Semaphore(0)

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCargoOptionsBinding
        get() = FragmentCargoOptionsBinding::inflate

    override fun init() {
        binding.priceSummaryRowView.setup(checkoutContext)

        // Disabled until checkWeight sees a non-zero weight.
        binding.goToNextStepButton.isEnabled = false

        binding.loadingProgressBar.isVisible = false
        binding.goToNextStepButton.isVisible = true
        binding.weightEditText.addTextChangedListener(TextChangeListener { checkWeight() })

        binding.goToNextStepButton.setText(Navigator.nextCheckoutStepTitle(
            R.id.cargoOptionsFragment,
            checkoutContext
        ))
        binding.goToNextStepButton.setOnClickListener { goToNextStep() }
        getExtraChargeInfo()

        AnalyticsTracker.trackScreen(Screens.CargoOptions, Settings.isCreatingReturnDeparture)
    }

    private fun getExtraChargeInfo(){
        ExtraPurchaseService().getExtraCharges(checkoutContext.transportation, checkoutContext.departure.route) { first, ticketType ->
            if (ticketType == null) {
                // first tells which failure to log; either way the waiter is released, so
                // goToNextStep does not hang and continues with a null type.
                if (first) Logger.logCritical(CriticalLog("chargeTicketType null from service!!"))
                else Logger.logCritical(CriticalLog("Get chargeTicketType service keeps failing 10 times"))
                extraChargeDoneSemaphore.release()
            } else {
                checkoutContext.departure.chargeTicketType = ticketType
                extraChargeDoneSemaphore.release()
            }
        }
    }
    private fun goToNextStep() {
        val weight = binding.weightEditText.text.toString().safeToInt()

        // For example 40 proceeds and 41 shows the alert without saving.
        if (weight > 40) {
            showAlertWithOkAction(R.string.cargoOptions_maxWeightTitle, R.string.cargoOptions_maxWeightDescription)
        } else {
            binding.loadingProgressBar.isVisible = true
            binding.goToNextStepButton.isVisible = false
            hideKeyboard()

            // Runs off the main thread because acquire may block until the lookup finishes.
            ensureOnBackgroundThread {
                // Wait for the charge ticket type lookup to finish
                if (checkoutContext.departure.chargeTicketType == null) {
                    extraChargeDoneSemaphore.acquire()
                }
                // The weight is stored only after the wait, so the saved context also carries the
                // charge type when the lookup succeeded.
                checkoutContext.departure.goodsWeight = weight

                CheckoutContextRepository.shared.save(checkoutContext)

                ensureOnMainThread {
                    binding.loadingProgressBar.isVisible = false
                    binding.goToNextStepButton.isVisible = true

                    Navigator.nextCheckoutStep(findNavController(), R.id.cargoOptionsFragment, checkoutContext)
                }
            }
        }
    }

    private fun checkWeight() {
        // Called on every text change; a value of 0 here keeps the button disabled.
        binding.goToNextStepButton.isEnabled = binding.weightEditText.text.toString().safeToInt() != 0
    }
}
