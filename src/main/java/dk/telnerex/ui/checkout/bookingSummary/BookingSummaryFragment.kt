/*
 * Runs the booking summary step of checkout. It shows a header for the outward departure and, if
 * one exists, the return departure, then either the total price or the refund, then the
 * contact-info form. `init` builds the screen from `checkoutContext`, and `onResume` re-registers
 * the vehicle result listener and tracks the screen. When the form reports a submission, the
 * entered values go into `checkoutContext`, the contact fields are copied into the stored user,
 * both are saved, and the app navigates to payment overview. The other delegate callbacks only
 * navigate or open a URI.
 */
package dk.telnerex.ui.checkout.bookingSummary

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackStartAddReturnTripFromSummaryEvent
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.FragmentBookingSummaryBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.margin
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.Settings
import dk.telnerex.model.TransportationType
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.checkout.bookingSummaryHeader.BookingSummaryHeaderDelegate
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.views.SubmitContactInfoView

import java.util.Locale

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

import splitties.init.appCtx

/**
 * Acts as the delegate for both the summary header's "add return" option and the contact-info
 * form, so those views call back into the methods below.
 */
class BookingSummaryFragment : CheckoutFragment<FragmentBookingSummaryBinding>(false),
    BookingSummaryHeaderDelegate, SubmitContactInfoView.SubmitContactInfoDelegate {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookingSummaryBinding
        get() = FragmentBookingSummaryBinding::inflate

    override fun init() {
        val totalPrice = checkoutContext.shownTotalPrice()
        val refund = checkoutContext.shownRefund()

        // The comparison is on the shown text, so only the exact string "0" counts as no refund;
        // the context must also allow showing the refund.
        val showOnlyRefund = refund != "0" && checkoutContext.showRefundIfAvailable()
        val isFree = totalPrice == "0"
        // Either a refund-only view or a zero total makes the proceed button read "approve
        // changes" instead of "to payment", unless the agreement rule in `setupSubmitContactInfo`
        // takes precedence.
        val isChangedFree = showOnlyRefund || isFree

        // Setup
        setupBookingSummary()
        setupSubmitContactInfo(isChangedFree)

        // Update UI
        binding.showOutwardExitDetailsButton.isVisible = Environment.isKombardo()

        // Price
        binding.priceTextView.text = totalPrice
        binding.refundTextView.text = refund
        // The refund layout and the total price view are mutually exclusive: exactly one of them
        // is visible.
        binding.refundLayout.isVisible = showOnlyRefund
        binding.totalPriceSummaryView.isGone = showOnlyRefund

        // Clicks
        binding.showOutwardExitDetailsButton.setOnClickListener {
            showOutwardExitDetails()
        }
        binding.showReturnDetailsButton.setOnClickListener {
            showReturnDetails()
        }

        // Analytics
        AnalyticsTracker.trackSummaryStep()
        AnalyticsTracker.trackBeginCheckout(checkoutContext)
    }

    /**
     * A result whose bundle lacks a `Vehicle` under the expected key is treated as a deselection,
     * not ignored.
     */
    private fun setupFragmentResultListeners() {
        setFragmentResultListener("SelectedVehicleRequestKey") { _, bundle ->
            val vehicle = bundle.getSerializable("SelectedVehicleResultKey") as? Vehicle

            if (vehicle == null) {
                binding.submitContactInfoView.didDeselectVehicle()
            } else {
                binding.submitContactInfoView.didSelectVehicle(vehicle)
            }
        }
    }

    private fun setupBookingSummary() {
        val returnDeparture = checkoutContext.returnDepartureCheckoutContext

        // The return header is shown only when a return context exists; the block below then
        // configures it, pushes the price summary down 20dp and shows the return details button on
        // Kombardo only.
        binding.headerReturnSummaryView.isVisible = returnDeparture != null

        returnDeparture?.let { returnCheckoutContext ->
            binding.headerReturnSummaryView.setup(returnCheckoutContext, checkoutContext.transportation, isReturnTrip = true)

            binding.priceSummaryView.margin(top = 20.dpToPx)

            binding.showReturnDetailsButton.isVisible = Environment.isKombardo()
        }

        // The add-return option appears only for a new booking (no existing ticket) that has no
        // return leg yet.
        binding.headerDepartureSummaryView.setup(checkoutContext.departureCheckoutContext,
            checkoutContext.transportation,
            showAddReturnOption = checkoutContext.existingTicket == null && returnDeparture == null,
            delegate = this)

        // With one leg, or two legs of the same ticket type, prices take that ticket type's color.
        // Otherwise they take the theme color; for example, an outward leg and a return leg of
        // different types give the theme color.
        val ticketTypeIsSame = returnDeparture == null || returnDeparture.selectedTicketType == checkoutContext.departureCheckoutContext.selectedTicketType
        val totalPriceColor = if (ticketTypeIsSame) ContextCompat.getColor(appCtx, checkoutContext.selectedTicketType.color()) else ContextCompat.getColor(appCtx, R.color.theme)
        binding.priceTextView.setTextColor(totalPriceColor)
        binding.refundTextView.setTextColor(totalPriceColor)
    }

    private fun setupSubmitContactInfo(isChangedFree: Boolean) {
        binding.submitContactInfoView.delegate = this

        val user = UserRepository.shared.user

        // The agreement title wins only when an agreement type is set and no reservation is being
        // edited. In any other case, `isChangedFree` decides between "approve changes" and "to
        // payment".
        val buttonTitle = when {
            Settings.agreementType != null && Settings.editingReservationNumber == null -> R.string.bookingSummary_bookAgreementTicket
            isChangedFree -> R.string.bookingSummary_toApproveChanges
            else -> R.string.bookingSummary_toPayment
        }.let { getString(it) }

        var earlyCheckInDescription: Int? = null
        var earlyCheckInsLeftWarning = false
        // An early check-in notice is possible only when the transportation, the current route
        // group and the feature flag all allow it. Otherwise both values stay null/false.
        val canEarlyCheckInBeBooked = (checkoutContext.transportation.earlyCheckInAllowed && Settings.currentRouteGroup.isEarlyCheckInEnabled && Feature.EarlyCheckIn.isEnabled())

        if (canEarlyCheckInBeBooked) {
            val hasReturnTrip = checkoutContext.returnDepartureCheckoutContext != null
            if (hasReturnTrip) {
                // With a return trip, the return departure is checked first. If it leaves within
                // 48 hours, the description includes the return; otherwise the outward leg is
                // checked against the same limit. `toHours` truncates, so 48h59m counts as 48 and
                // passes. A return 30 hours away gives the include-return text with no warning.
                if (Duration.between(LocalDateTime.now(), checkoutContext.returnDepartureCheckoutContext.forceUnwrap().departure.departureTime).toHours() <= 48) {
                    earlyCheckInDescription = R.string.earlyCheckIn_booking_summary_description_include_return
                    // The warning flag is raised when the same departure is within 24 hours.
                    earlyCheckInsLeftWarning = Duration.between(LocalDateTime.now(), checkoutContext.returnDepartureCheckoutContext.forceUnwrap().departure.departureTime).toHours() <= 24
                } else if (Duration.between(LocalDateTime.now(), checkoutContext.departureCheckoutContext.departure.departureTime).toHours() <= 48) {
                    earlyCheckInDescription = R.string.earlyCheckIn_booking_summary_description_exclude_return
                    earlyCheckInsLeftWarning = Duration.between(LocalDateTime.now(), checkoutContext.departureCheckoutContext.departure.departureTime).toHours() <= 24
                }
            } else if (Duration.between(LocalDateTime.now(), checkoutContext.departureCheckoutContext.departure.departureTime).toHours() <= 48) {
                earlyCheckInDescription = R.string.earlyCheckIn_booking_summary_description
                earlyCheckInsLeftWarning = Duration.between(LocalDateTime.now(), checkoutContext.departureCheckoutContext.departure.departureTime).toHours() <= 24
            }
        }

        // The license plate field is hidden for walking. The form defaults come from the stored
        // user, with the plate taken from the user's first vehicle. `carId` is null when the
        // departure has no price for the selected ticket type.
        binding.submitContactInfoView.setup(
            showLicensePlateField = checkoutContext.transportation.type != TransportationType.Walking,
            defaultEmail = user.email.orEmpty(),
            defaultPhoneNumberCode = user.phoneNumberCode,
            defaultPhoneNumber = user.phoneNumber.orEmpty(),
            defaultPostalCode = user.postalCode.orEmpty(),
            defaultLicensePlate = user.vehicles.firstOrNull()?.licensePlate.orEmpty(),
            carId = checkoutContext.departure.getPrice(checkoutContext.selectedTicketType)?.carId,
            alternativeProceedButtonText = buttonTitle,
            earlyCheckInValue = earlyCheckInsLeftWarning,
            earlyCheckInStringResId = earlyCheckInDescription
        )
    }

    override fun onResume() {
        super.onResume()

        // Update checkbox tint
        binding.submitContactInfoView.updateCheckBoxTint()

        // Listen for vehicle selection results
        setupFragmentResultListeners()

        // Analytics
        AnalyticsTracker.trackScreen(Screens.BookingSummary)
    }

    private fun showOutwardExitDetails() {
        findNavController().navigateSafe(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToBookingSummaryDetailsDialogFragment(isReturnDeparture = false))
    }

    private fun showReturnDetails() {
        findNavController().navigateSafe(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToBookingSummaryDetailsDialogFragment(isReturnDeparture = true))
    }

    // BookingSummaryHeaderDelegate

    override fun addReturnTrip() {
        AnalyticsTracker.trackStartAddReturnTripFromSummaryEvent()

        // Navigate
        Navigator.addReturnDepartureFromBookingSummary(findNavController())
    }

    // SubmitContactInfoDelegate

    override fun proceedClicked() {
        hideKeyboard()
    }

    /**
     * The form values go into `checkoutContext` first, because the user update below reads them
     * back from there.
     */
    override fun contactInfoSubmitted(
        email: String,
        phoneNumberCode: String,
        phoneNumber: String,
        postalCode: String,
        licensePlate: String,
        earlyCheckIn: Boolean
    ) {
        checkoutContext.let {
            it.email = email
            it.phoneNumberCode = phoneNumberCode
            it.phoneNumber = phoneNumber
            it.postalCode = postalCode
            it.licensePlate = licensePlate
            it.earlyCheckIn = earlyCheckIn
        }


        // Update user
        val user = UserRepository.shared.user
        // Only the contact fields are copied to the user; the license plate and early check-in
        // stay on the checkout context only.
        user.let {
            it.email = checkoutContext.email
            it.phoneNumberCode = checkoutContext.phoneNumberCode
            it.phoneNumber = checkoutContext.phoneNumber
            it.postalCode = checkoutContext.postalCode
        }
        // The user is saved locally before the account update is sent, and the update passes an
        // empty success callback, so the flow does not wait for it.
        UserRepository.shared.save(user)

        // Update user account
        AccountService().update(user, onSuccess = {})

        // Log phone language to crashlytics
        val phoneLanguage = Locale.getDefault().language
        // Records the device language as a Crashlytics custom key.
        FirebaseCrashlytics.getInstance().setCustomKey("PhoneLanguage", phoneLanguage)

        // Save checkout context
        CheckoutContextRepository.shared.save(checkoutContext)

        // Update state tracker
        AnalyticsTracker.updateStateTracking()

        // Navigate
        findNavController().navigateSafe(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToPaymentOverviewFragment())
    }

    override fun showUri(uri: Uri) {
        // Hands the URI to any activity that handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun showVehicleSelector(selectedVehicle: Vehicle?) {
        // Passes the currently selected vehicle to the selector. The chosen vehicle comes back
        // through the "SelectedVehicleRequestKey" result listener.
        findNavController().navigateSafe(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle))
    }

    override fun goToLogin() {
        // `Screens.BookingSummary` is passed as the originating screen, as it is for sign-up
        // below.
        findNavController().navigateSafe(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToProfileLoginDialogFragment(Screens.BookingSummary))
    }

    override fun goToCreateProfile() {
        val action = BookingSummaryFragmentDirections.actionBookingSummaryFragmentToProfileSignUpFragment(
            screen = Screens.BookingSummary
        )
        findNavController().navigateSafe(action)
    }

    /**
     * Intentionally a no-op: this screen does nothing when asked to hide the login banner.
     */
    override fun hideLoginBanner() {}
}
