/*
 * Shows the booking summary for the agreement in the shared checkout context and collects contact
 * details through an embedded contact-info view. init fills that view from the stored user,
 * renders an Agreement built from the context's quantity and type, shows the total price and
 * records analytics. When the view reports submitted details, they are written to the checkout
 * context and the stored user, the user is saved and sent to the account service, and navigation
 * moves on to payment overview.
 */
package dk.telnerex.ui.agreements.agreementsBookingSummary

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.FragmentAgreementsBookingSummaryBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.Agreement
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.SubmitContactInfoView
import org.threeten.bp.LocalDate

class AgreementsBookingSummaryFragment : BaseFragment<FragmentAgreementsBookingSummaryBinding>(), SubmitContactInfoView.SubmitContactInfoDelegate {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAgreementsBookingSummaryBinding
        get() = FragmentAgreementsBookingSummaryBinding::inflate

    /**
     * Read when the fragment is constructed; checkNotNull throws IllegalStateException if no
     * checkout context was set before this screen is created.
     */
    private val checkoutContext = checkNotNull(AgreementCheckoutContextRepository.shared.getCheckoutContext())

    // region Lifecycle
    override fun init() {
        setupSubmitContactInfo()
        setupAgreementSummary()
        binding.totalPriceTextView.text = checkoutContext.totalPrice().formatPrice()

        AnalyticsTracker.trackSummaryStep()
        AnalyticsTracker.trackBeginCheckout(checkoutContext)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.AgreementBookingSummary)

        // Runs on every resume, not only in init, so the checkbox tint is applied again each time
        // the screen returns.
        binding.submitContactInfoView.updateCheckBoxTint()
    }
    //endregion

    private fun setupAgreementSummary() {
        // Only quantity and agreement type come from the checkout context; the other arguments are
        // fixed empty strings, false, null and today's date.
        val agreement = Agreement(
            "",
            checkoutContext.quantity,
            false,
            LocalDate.now(),
            checkoutContext.agreementType,
            null,
            LocalDate.now(),
            ""
        )

        binding.agreementView.setup(agreement, false)
    }

    private fun setupSubmitContactInfo() {
        binding.submitContactInfoView.delegate = this

        val user = UserRepository.shared.getUser()
        // Only the first vehicle is used; with no vehicles this is null and the plate default
        // becomes an empty string.
        val vehicle = user.vehicles.firstOrNull()

        // The plate field is never shown here. Missing user fields are passed as empty strings.
        binding.submitContactInfoView.setup(
            showLicensePlateField = false,
            defaultEmail = user.email ?: "",
            defaultPhoneNumberCode = user.phoneNumberCode,
            defaultPhoneNumber = user.phoneNumber ?: "",
            defaultPostalCode = user.postalCode ?: "",
            defaultLicensePlate = vehicle?.licensePlate ?: ""
        )
    }

    /**
     * These two delegate callbacks do nothing on this screen.
     */
    override fun hideLoginBanner() { }
    override fun showVehicleSelector(selectedVehicle: Vehicle?) { }

    /**
     * Only hides the keyboard; storing and navigation happen in contactInfoSubmitted.
     */
    override fun proceedClicked() {
        hideKeyboard()
    }

    /**
     * Copies the four contact fields into the checkout context first, then from the context onto
     * the stored user, so both hold the same values.
     */
    override fun contactInfoSubmitted(email: String, phoneNumberCode: String, phoneNumber: String, postalCode: String, licensePlate: String, earlyCheckIn: Boolean) {
        checkoutContext.email = email
        checkoutContext.phoneNumberCode = phoneNumberCode
        checkoutContext.phoneNumber = phoneNumber
        checkoutContext.postalCode = postalCode

        val currentUser = UserRepository.shared.getUser()
        currentUser.email = checkoutContext.email
        currentUser.phoneNumberCode = checkoutContext.phoneNumberCode
        currentUser.phoneNumber = checkoutContext.phoneNumber
        currentUser.postalCode = checkoutContext.postalCode

        // Saved locally before the remote update; the update's callback is empty, so navigation
        // goes ahead without waiting for it.
        UserRepository.shared.save(currentUser)
        AccountService().update(currentUser, { })

        findNavController().navigateSafe(AgreementsBookingSummaryFragmentDirections.actionAgreementsBookingSummaryFragmentToPaymentOverviewFragment())
    }

    override fun showUri(uri: Uri) {
        // Opens the URI in whichever activity handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun goToLogin() {
        // Login and sign-up both receive AgreementBookingSummary as their screen argument.
        findNavController().navigateSafe(AgreementsBookingSummaryFragmentDirections.actionAgreementsBookingFragmentToProfileLoginDialogFragment(Screens.AgreementBookingSummary))
    }

    override fun goToCreateProfile() {
        findNavController().navigateSafe(AgreementsBookingSummaryFragmentDirections.actionAgreementsBookingFragmentToProfileSignUpFragment(screen = Screens.AgreementBookingSummary))
    }
}
