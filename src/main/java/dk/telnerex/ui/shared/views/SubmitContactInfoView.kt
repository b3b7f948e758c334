/*
 * Collects a booking's contact details (email, phone code and number, postal code and, when asked
 * for, a license plate or saved vehicle) plus newsletter, terms and early check-in choices, and
 * hands them to a delegate. The host calls setup to fill defaults and to choose between a
 * free-text plate field and a vehicle picker. Until validateInputs first runs, text watchers only
 * check their own field; after that, every edit re-checks the whole form and sets whether the
 * proceed button is enabled. Picking a vehicle starts an asynchronous server check whose result
 * reaches validateInputs through isTransportationValid, while newsletter toggles are saved to the
 * shared user repository at once.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.net.Uri
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.CustomSubmitContactInfoBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.setValidation
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.validateEmail
import dk.telnerex.extensions.validatePhoneNumber
import dk.telnerex.extensions.validatePhoneNumberCode
import dk.telnerex.extensions.validatePostalCode
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Vehicle
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerDelegate
import dk.telnerex.ui.shared.listeners.TextChangeListener
import splitties.init.appCtx

/**
 * Acts as its own LoginBannerDelegate and forwards each banner callback to the host delegate.
 */
class SubmitContactInfoView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), LoginBannerDelegate {

    /**
     * Host-side callbacks; it extends LoginBannerDelegate so the forwarded login-banner events
     * have somewhere to go.
     */
    interface SubmitContactInfoDelegate : LoginBannerDelegate {
        /**
         * Called only from proceed, and only after validateInputs returned true; licensePlate
         * comes from getLicensePlate, so it may be an empty string when no plate is required.
         */
        fun contactInfoSubmitted(
            email: String,
            phoneNumberCode: String,
            phoneNumber: String,
            postalCode: String,
            licensePlate: String,
            earlyCheckIn: Boolean
        )
        /**
         * Fired on every proceed tap, before validation, so the host hears about the tap even when
         * the form is invalid.
         */
        fun proceedClicked()
        fun showUri(uri: Uri)
        fun showVehicleSelector(selectedVehicle: Vehicle?)
    }

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = CustomSubmitContactInfoBinding.inflate(LayoutInflater.from(context), this, true)
    var delegate: SubmitContactInfoDelegate? = null
    /**
     * Local mirror of the newsletter checkbox, seeded from the user in setup and flipped on each
     * tap.
     */
    private var hasSignedUpForNewsletter = false
    private var hasAcceptedTerms = false
    private var hasCheckedEarlyCheckIn = false
    /**
     * Becomes true the first time validateInputs runs and is never reset; from then on, every text
     * watcher and toggle re-runs full validation instead of a single-field check.
     */
    private var hasTriedToProceedToPayment = false
    /**
     * Read by setupVehicleField and validateInputs; when false, the plate or vehicle is never
     * required.
     */
    private var showLicensePlateField = false
    private var selectedVehicle: Vehicle? = null
    /**
     * Server id that a chosen vehicle is checked against; when it is null, didSelectVehicle skips
     * the check and treats the vehicle as valid.
     */
    private var carId: String? = null
    /**
     * Kept as a field so the same watcher instance can be removed and re-added around validation
     * of the phone code field.
     */
    private var onPhoneCodeChangedTextChangedListener: TextWatcher? = null
    /**
     * Starts true so the form is valid when no vehicle check is pending; set to false while a
     * check is in flight or after it fails.
     */
    private var isTransportationValid: Boolean = true
    /**
     * True only while a server check is outstanding; didDeselectVehicle clears it so late
     * callbacks are dropped.
     */
    private var isValidatingTransportation: Boolean = false

    /**
     * Click listeners are set here and again in onAttachedToWindow, since onDetachedFromWindow
     * clears most of them.
     */
    init {
        binding.proceedButton.setOnClickListener { proceed() }
        // The prompt text depends on whether an active company is set, and didDeselectVehicle
        // restores the same choice.
        binding.vehiclePickerEditText.setText(if (Settings.User.activeCompanyId != null) R.string.bookingSummary_chooseVehicleOrNumberplate else R.string.bookingSummary_chooseVehicle)
        binding.vehiclePickerEditText.setOnClickListener {
            delegate?.showVehicleSelector(selectedVehicle)
        }
        binding.bookingOptionsLayout.newsletterSignUpCheckboxButton.setOnClickListener { toggleNewsletterSignUp() }
        binding.bookingOptionsLayout.termsCheckboxButton.setOnClickListener { toggleAcceptTerms() }
        binding.bookingOptionsLayout.earlyCheckInCheckboxButton.setOnClickListener { toggleEarlyCheckIn() }
        binding.bookingOptionsLayout.showNewsletterConditionsTextView.setOnClickListener { showDataProtectionConditions() }
        binding.bookingOptionsLayout.termsTitlePrivacyLinkView.setOnClickListener { showDataProtectionConditions() }
        binding.bookingOptionsLayout.termsTitleTermsLinkView.setOnClickListener { showTermsConditions() }
    }

    fun updateCheckBoxTint() {
        // Setting each tint list to null lets the checkbox drawables, including the invalid one
        // chosen in validateInputs, show their own colors.
        binding.bookingOptionsLayout.newsletterSignUpCheckboxButton.buttonTintList = null; binding.bookingOptionsLayout.termsCheckboxButton.buttonTintList = null; binding.bookingOptionsLayout.earlyCheckInCheckboxButton.buttonTintList = null
    }

    fun setup(
        showLicensePlateField: Boolean,
        defaultEmail: String,
        defaultPhoneNumberCode: String,
        defaultPhoneNumber: String,
        defaultPostalCode: String,
        defaultLicensePlate: String = "",
        carId: String? = null,
        alternativeProceedButtonText: String? = null,
        earlyCheckInValue: Boolean = false,
        earlyCheckInStringResId: Int? = null
    ) {
        // Default texts are set before the watchers are attached, so filling them in does not
        // trigger any field checks.
        setupTextFields(defaultEmail, defaultPhoneNumberCode, defaultPhoneNumber, defaultPostalCode, defaultLicensePlate)
        // Must be assigned before setupVehicleField, which reads it to decide which plate input to
        // show.
        this.showLicensePlateField = showLicensePlateField
        this.carId = carId

        setupVehicleField()

        hasSignedUpForNewsletter = UserRepository.shared.user.hasSignedUpForNewsletter()
        binding.bookingOptionsLayout.newsletterSignUpCheckboxButton.isChecked = hasSignedUpForNewsletter
        binding.validationErrorTextView.visibility = GONE

        // When given, the replacement label overrides the button text from the layout; otherwise
        // the layout text stays.
        alternativeProceedButtonText?.apply {
            binding.proceedButton.text = this
        }

        setupLoginBanner()
        setupEarlyCheckIn(earlyCheckInValue, earlyCheckInStringResId)
    }
    
    private fun setupVehicleField() {
        // Signed-in users with accounts enabled choose a saved vehicle, and the free-text plate
        // group is always hidden for them. Everyone else types a plate when one is required.
        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {
            binding.licensePlateGroup.visibility = GONE
            if (showLicensePlateField) {
                binding.vehiclePickerContainer.visibility = VISIBLE
                setupDefaultVehicleForDropDown()
            } else {
                binding.vehiclePickerContainer.visibility = GONE
            }
        } else {
            binding.licensePlateGroup.visibility = if (showLicensePlateField) VISIBLE else GONE
            // With the plate field shown, the postal code keyboard action becomes Next, so the
            // keyboard moves on to the plate field.
            if (binding.licensePlateGroup.visibility == VISIBLE) binding.postalCodeEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
            binding.vehiclePickerContainer.visibility = GONE
        }
    }

    private fun setupDefaultVehicleForDropDown() {
        // Keeps a vehicle the user already picked, for example when userUpdated calls
        // setupVehicleField again.
        if (selectedVehicle != null) return

        val vehicles = UserRepository.shared.user.vehicles
        var vehicle: Vehicle? = Settings.lastUsedVehicleId?.let { vehicleId ->
            vehicles.find { it.id == vehicleId }
        }

        // Falls back to the only saved vehicle. For example, if the last-used id no longer matches
        // any of one saved vehicle X, X is chosen; with two or more vehicles and no match, nothing
        // is preselected.
        if (vehicle == null && vehicles.size == 1) {
            vehicle = vehicles.firstOrNull()
        }

        // Goes through didSelectVehicle, so a preselected vehicle also starts the server check.
        vehicle?.let { didSelectVehicle(it) }
    }

    private fun setupTextFields(
        defaultEmail: String,
        defaultPhoneNumberCode: String,
        defaultPhoneNumber: String,
        defaultPostalCode: String,
        defaultLicensePlate: String
    ) {
        binding.emailEditText.setText(defaultEmail)

        binding.phoneNumberCodeEditText.setText(defaultPhoneNumberCode)
        binding.phoneNumberEditText.setText(defaultPhoneNumber)
        binding.postalCodeEditText.setText(defaultPostalCode)
        binding.licensePlateEditText.setText(defaultLicensePlate)

        binding.emailEditText.addTextChangedListener(TextChangeListener { checkEmail() })

        binding.phoneNumberEditText.addTextChangedListener(TextChangeListener { checkPhoneNumber() })

        binding.postalCodeEditText.addTextChangedListener(TextChangeListener { checkPostalCode() })

        binding.licensePlateEditText.addTextChangedListener(TextChangeListener { checkLicensePlate() })

        // The phone code watcher is stored, unlike the others, because checkPhoneNumberCode and
        // validateInputs detach and reattach it.
        onPhoneCodeChangedTextChangedListener = TextChangeListener { checkPhoneNumberCode() }
        binding.phoneNumberCodeEditText.addTextChangedListener(onPhoneCodeChangedTextChangedListener)
    }

    private fun setupLoginBanner() {
        // The banner is shown only to signed-out users on the JutlandZealand route group while
        // accounts are enabled; otherwise it is hidden.
        if (Feature.Account.isEnabled() && !Settings.isUserAuthenticated() && Settings.currentRouteGroup == RouteGroup.JutlandZealand) {
            binding.loginBanner.setup(false, this)
        } else {
            binding.loginBanner.visibility = GONE
        }
    }

    private fun setupEarlyCheckIn(
        earlyCheckInValue: Boolean,
        earlyCheckInStringResId: Int?
    ) {
        binding.bookingOptionsLayout.earlyCheckInCheckboxButton.isChecked = earlyCheckInValue
        // Field and checkbox are set together so the checkbox state and the value passed to
        // contactInfoSubmitted start out equal.
        hasCheckedEarlyCheckIn = earlyCheckInValue

        earlyCheckInStringResId?.apply {
            binding.bookingOptionsLayout.earlyCheckInDescriptionTextView.text =
                appCtx.getString(this)
        }

        binding.bookingOptionsLayout.apply {
            // The checkbox state is set even when this row stays hidden, so a true
            // earlyCheckInValue is still submitted and still makes validateInputs require a plate.
            earlyCheckInLayout.visibility =
                if (
                    Settings.currentRouteGroup.isEarlyCheckInEnabled()
                    && earlyCheckInStringResId != null
                    && Feature.EarlyCheckIn.isEnabled())
                    VISIBLE
                else
                    GONE
        }
    }

    private fun toggleNewsletterSignUp() {
        // The repository is updated on every tap, independent of whether the booking is later
        // submitted.
        hasSignedUpForNewsletter = !hasSignedUpForNewsletter
        binding.bookingOptionsLayout.apply {
            newsletterSignUpCheckboxButton.isChecked = hasSignedUpForNewsletter
        }
        val user = UserRepository.shared.user
        // Kombardo builds store one flag; other builds keep a list of route groups, and only the
        // current group is added or removed.
        if (Environment.isKombardo()) {
            user.kombardoExpressNewsletter = hasSignedUpForNewsletter
        } else {
            val routeGroup = Settings.currentRouteGroup
            val newsletters = user.newsletters.toMutableList()
            if (hasSignedUpForNewsletter) {
                // Adds only when the group is missing and removes only when present, so the list
                // never gains duplicates from repeated taps.
                if (user.newsletters.none { it == routeGroup }) {
                    newsletters.add(routeGroup)
                }
            } else {
                if (user.newsletters.any { it == routeGroup }) {
                    newsletters.remove(routeGroup)
                }
            }
            user.newsletters = newsletters
        }
        UserRepository.shared.save(user)
    }

    private fun toggleAcceptTerms() {
        hasAcceptedTerms = !hasAcceptedTerms
        binding.bookingOptionsLayout.apply {
            termsCheckboxButton.isChecked = hasAcceptedTerms
        }
        // Unlike the other toggles, this always runs validateInputs, so ticking or unticking terms
        // also switches the form into full re-validation mode.
        binding.proceedButton.isEnabled = validateInputs()
    }

    private fun toggleEarlyCheckIn() {
        hasCheckedEarlyCheckIn = !hasCheckedEarlyCheckIn
        binding.bookingOptionsLayout.earlyCheckInCheckboxButton.isChecked = hasCheckedEarlyCheckIn

        // Early check-in changes whether a plate is required, so once full validation is active
        // the button state is recomputed.
        if (hasTriedToProceedToPayment)
            binding.proceedButton.isEnabled = validateInputs()
    }

    private fun proceed() {
        delegate?.proceedClicked()
        // A failed validateInputs disables the button and shows the error text, so nothing is
        // submitted.
        if (validateInputs()) {
            val email = binding.emailEditText.text.toString()
            val phoneNumberCode = binding.phoneNumberCodeEditText.text.toString()
            val phoneNumber = binding.phoneNumberEditText.text.toString()
            val postalCode = binding.postalCodeEditText.text.toString()
            val licensePlate = getLicensePlate()
            delegate?.contactInfoSubmitted(email, phoneNumberCode, phoneNumber, postalCode, licensePlate, hasCheckedEarlyCheckIn)
        }
    }

    private fun getLicensePlate(): String {
        // For signed-in users the plate comes from the picked vehicle, or is empty when none is
        // picked. The call also records that vehicle as last used, and this happens from
        // validateInputs as well as from proceed.
        return if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {
            val plate = selectedVehicle?.licensePlate ?: ""
            Settings.lastUsedVehicleId = selectedVehicle?.id.nullIfEmpty()
            plate
        } else {
            binding.licensePlateEditText.text.toString()
        }
    }

    private fun checkEmail() {
        binding.emailEditText.validateEmail()
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
    }

    /**
     * Before full validation, the watcher is detached while the field is checked, so any text
     * change made during the check does not re-enter this method.
     */
    private fun checkPhoneNumberCode() {
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
        else {
            binding.phoneNumberCodeEditText.removeTextChangedListener(onPhoneCodeChangedTextChangedListener)
            binding.phoneNumberCodeEditText.validatePhoneNumberCode()
            binding.phoneNumberCodeEditText.addTextChangedListener(onPhoneCodeChangedTextChangedListener)
        }
    }

    private fun checkPhoneNumber() {
        binding.phoneNumberEditText.validatePhoneNumber()

        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
    }

    private fun checkPostalCode() {
        binding.postalCodeEditText.validatePostalCode()
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
    }

    /**
     * No field-level check exists for the plate; it is only judged inside validateInputs.
     */
    private fun checkLicensePlate() {
        if (hasTriedToProceedToPayment) {
            binding.proceedButton.isEnabled = validateInputs()
        }
    }

    private fun validateInputs(): Boolean {
        // Detached for the whole run and reattached at the end, so edits made by
        // validatePhoneNumberCode do not re-enter checkPhoneNumberCode mid-validation.
        binding.phoneNumberCodeEditText.removeTextChangedListener(onPhoneCodeChangedTextChangedListener)
        // Set before any check, so even a passing first call turns on live re-validation for later
        // edits.
        hasTriedToProceedToPayment = true
        binding.validationErrorTextView.visibility = GONE
        // All four field checks run unconditionally, rather than stopping at the first failure, so
        // every invalid field gets marked at once.
        val validEmail = binding.emailEditText.validateEmail()
        val validPhoneCode = binding.phoneNumberCodeEditText.validatePhoneNumberCode()
        val validPhoneNumber = binding.phoneNumberEditText.validatePhoneNumber()
        val validPostalCode = binding.postalCodeEditText.validatePostalCode()

        // The terms checkbox shows its invalid drawable whenever terms are not accepted.
        binding.bookingOptionsLayout.termsCheckboxButton.setButtonDrawable(if (hasAcceptedTerms) {
            R.drawable.checkbox_background
        } else {
            R.drawable.checkbox_background_invalid
        })

        // A plate is required only with early check-in. For example, early check-in on, signed in,
        // no vehicle picked: getLicensePlate returns "", so the result is false; with early
        // check-in off, only isTransportationValid matters.
        val validLicensePlate = if (showLicensePlateField) {
            isTransportationValid
                    && (!hasCheckedEarlyCheckIn || (hasCheckedEarlyCheckIn && getLicensePlate().isNotBlank()))
        } else {
            true
        }

        // setValidation receives true when the plate is invalid; both inputs are marked, whichever
        // one is shown.
        binding.licensePlateEditText.setValidation(!validLicensePlate)
        binding.vehiclePickerEditText.setValidation(!validLicensePlate)
        binding.licensePlateInfoTextView.setTextColor(appCtx.getColor(if (validLicensePlate) R.color.whiteTextColor else R.color.validationError))

        val invalidInputs = !(
            validEmail
            && validPhoneCode
            && validPhoneNumber
            && validPostalCode
            && hasAcceptedTerms
            && validLicensePlate
        )
        binding.validationErrorTextView.visibility = if (invalidInputs) VISIBLE else GONE

        if (invalidInputs) {
            // A missing or rejected vehicle under early check-in gets the vehicle-specific
            // message; every other failure gets the generic one.
            if (hasCheckedEarlyCheckIn && !validLicensePlate) {
                binding.validationErrorTextView.text = appCtx.getString(R.string.bookingSummary_validationError_vehicle)
            } else {
                binding.validationErrorTextView.text = appCtx.getString(R.string.bookingSummary_validationError)
            }
            binding.validationErrorTextView.animation = AnimationUtils.loadAnimation(context, R.anim.blink)
            // Only failures change the button here; a passing result leaves it to the caller,
            // which assigns the returned value.
            binding.proceedButton.isEnabled = false
        }

        binding.phoneNumberCodeEditText.addTextChangedListener(onPhoneCodeChangedTextChangedListener)
        return !invalidInputs
    }

    private fun showDataProtectionConditions() {
        val uri = Uri.parse(Constants.Links.dataProtectionTermsUrl())
        delegate?.showUri(uri)
    }

    private fun showTermsConditions() {
        val uri = Uri.parse(Constants.Links.termsUrl())
        delegate?.showUri(uri)
    }

    /**
     * Restores the listeners that onDetachedFromWindow clears, so a view that is detached and then
     * re-attached still responds to taps.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.proceedButton.setOnClickListener { proceed() }
        binding.bookingOptionsLayout.newsletterSignUpCheckboxButton.setOnClickListener { toggleNewsletterSignUp() }
        binding.bookingOptionsLayout.termsCheckboxButton.setOnClickListener { toggleAcceptTerms() }
        binding.bookingOptionsLayout.showNewsletterConditionsTextView.setOnClickListener { showDataProtectionConditions() }
        binding.bookingOptionsLayout.termsTitlePrivacyLinkView.setOnClickListener { showDataProtectionConditions() }
        binding.bookingOptionsLayout.termsTitleTermsLinkView.setOnClickListener { showTermsConditions() }
    }

    /**
     * Clears the click listeners on the options rows, the checkboxes and the proceed button while
     * the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.bookingOptionsLayout.apply {
            showNewsletterConditionsTextView.setOnClickListener(null)
            termsTitleTermsLinkView.setOnClickListener(null)
            termsTitlePrivacyLinkView.setOnClickListener(null)
            newsletterSignUpLayout.setOnClickListener(null)
            termsLayout.setOnClickListener(null)
            newsletterSignUpCheckboxButton.setOnClickListener(null)
            termsCheckboxButton.setOnClickListener(null)
        }
        binding.proceedButton.setOnClickListener(null)
    }

    /**
     * The three banner callbacks below do nothing on their own and only pass through to the host
     * delegate when one is set.
     */
    override fun hideLoginBanner() {
        delegate?.hideLoginBanner()
    }

    override fun goToLogin() {
        delegate?.goToLogin()
    }

    override fun goToCreateProfile() {
        delegate?.goToCreateProfile()
    }

    /**
     * Clearing isValidatingTransportation makes any pending server callback return early, and
     * resetting validity to true means no vehicle is no longer an error by itself.
     */
    fun didDeselectVehicle() {
        selectedVehicle = null
        binding.vehiclePickerEditText.setText(if (Settings.User.activeCompanyId != null) R.string.bookingSummary_chooseVehicleOrNumberplate else R.string.bookingSummary_chooseVehicle)
        isTransportationValid = true
        isValidatingTransportation = false
        binding.vehiclePickerProgressBar.visibility = GONE
        binding.vehiclePickerEditText.setValidation(false)
    }

    /**
     * Called by the host after the picker closes and by setupDefaultVehicleForDropDown. The field
     * shows only the plate when the name is blank or equal to the plate, otherwise "name, plate".
     */
    fun didSelectVehicle(vehicle: Vehicle) {
        selectedVehicle = vehicle

        binding.vehiclePickerEditText.setText(
            if (vehicle.name == vehicle.licensePlate || vehicle.name.isBlank()) {
                vehicle.licensePlate
            } else {
                "${vehicle.name}, ${vehicle.licensePlate}"
            }
        )

        // Without a carId the vehicle is accepted unchecked and an error is logged, so the form
        // can still be submitted.
        if (carId == null) {
            isTransportationValid = true
            Logger.logError(Exception("Vehicle Dropdown is enabled, but no transportation id is specified. Validation is ignored."))
            return
        }

        // Marks the vehicle invalid until the server answers, so a proceed tap during the check
        // fails validation.
        isValidatingTransportation = true
        isTransportationValid = false
        binding.vehiclePickerProgressBar.visibility = VISIBLE

        val service = ProfileService()
        // Both callbacks first compare by identity with selectedVehicle. If vehicle A is picked,
        // then B before A's answer arrives, A's late result is dropped and cannot overwrite B's
        // state.
        service.validateVehicle(vehicle, carId.forceUnwrap(),
            onSuccess = {
                if (!isValidatingTransportation || selectedVehicle !== vehicle) return@validateVehicle

                isTransportationValid = true
                isValidatingTransportation = false
                binding.vehiclePickerProgressBar.visibility = GONE
                binding.vehiclePickerEditText.setValidation(false)

                if (hasTriedToProceedToPayment) {
                    // Re-checks the form only in live mode, since before the first proceed tap the
                    // button state is not being managed.
                    binding.proceedButton.isEnabled = validateInputs()
                }
            },
            onFailure = {
                if (!isValidatingTransportation || selectedVehicle !== vehicle) return@validateVehicle

                isTransportationValid = false
                isValidatingTransportation = false
                binding.vehiclePickerProgressBar.visibility = GONE
                binding.vehiclePickerEditText.setValidation(true)

                MainActivity.shared?.showAlertWithOkAction(context.getString(R.string.bookingSummary_invalidVehicle_title), context.getString(R.string.bookingSummary_invalidVehicle_message, vehicle.licensePlate))
            }
        )
    }

    /**
     * Registered for the UserUpdated action, and refreshes the banner, the vehicle input and the
     * contact fields from the current user.
     */
    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        if (Feature.Account.isEnabled()) {
            binding.loginBanner.visibility = if (!Settings.isUserAuthenticated() && Settings.currentRouteGroup == RouteGroup.JutlandZealand) VISIBLE else GONE
            setupVehicleField()
            if (Settings.isUserAuthenticated()) {
                val user = UserRepository.shared.user
                // setText fires the text watchers, so once full validation is active these
                // refreshed values re-run validateInputs too. Null email, number or postal code
                // values leave the current text as it is.
                user.email?.apply { binding.emailEditText.setText(this) }
                binding.phoneNumberCodeEditText.setText(user.phoneNumberCode)
                user.phoneNumber?.apply { binding.phoneNumberEditText.setText(this) }
                user.postalCode?.apply { binding.postalCodeEditText.setText(this) }
            }
        }
    }
}
