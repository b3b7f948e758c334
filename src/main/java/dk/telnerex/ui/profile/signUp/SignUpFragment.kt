/*
 * Drives the account sign-up form: it prefills the fields from navigation arguments or the stored
 * user, opens gender-help, date, nationality and terms screens, and on submit validates every
 * field before calling AccountService.create. Picker results come back through fragment result
 * listeners registered in onResume and land in dateSelected or valueSelected, which update the
 * birthDate and nationality fields. Nothing is validated until the first submit tap;
 * validateInputs then sets hasTriedToProceed, and from that point every edit, toggle or pick
 * re-runs the full validation and enables or disables the submit button.
 */
package dk.telnerex.ui.profile.signUp

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCreateAccount
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.FragmentProfileSignupBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.setValidation
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.validateAndComparePassword
import dk.telnerex.extensions.validateEmail
import dk.telnerex.extensions.validatePhoneNumber
import dk.telnerex.extensions.validatePhoneNumberCode
import dk.telnerex.extensions.validatePostalCode
import dk.telnerex.extensions.validateRequired
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.profile.Gender
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.services.NewsletterService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.fragments.ValuePickerDialogSortMode
import dk.telnerex.ui.shared.fragments.ValuePickerResult
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.listeners.TextChangeListener

import java.util.Locale

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import org.threeten.bp.LocalDate

class SignUpFragment : BaseFragment<FragmentProfileSignupBinding>() {
    /**
     * Read from the navigation arguments in init.
     */
    private var isFullScreen = false
    /**
     * The default* values come from the navigation arguments and take precedence over the stored
     * user's data when the form is prefilled.
     */
    private var defaultFirstName: String? = null
    private var defaultLastName: String? = null
    private var defaultEmail: String? = null
    private var defaultPhoneNumberCode: String? = null
    private var defaultPhoneNumber: String? = null
    private var defaultPostalCode: String? = null

    /**
     * Handle for the keyboard listener made in setup; it stays null if init returns early, hence
     * the safe call in onDestroy.
     */
    private var keyboardVisibilityEventListener: Unregistrar? = null
    /**
     * Kept in a field so validateInputs can detach and reattach this exact watcher on the phone
     * code field.
     */
    private var onPhoneCodeChangedTextChangedListener: TextWatcher? = null
    /**
     * Set to true by the first validateInputs call; until then the check* handlers do nothing, so
     * no errors show before the user submits once.
     */
    private var hasTriedToProceed: Boolean = false
    /**
     * Replaced by the stored user's gender in setupGender.
     */
    private var gender: Gender = Gender.Male
    /**
     * ISO country code of the chosen nationality, or null when none matches; null fails
     * validation.
     */
    private var nationality: String? = null
    /**
     * Null until a date is picked or the stored user has one; null fails validation.
     */
    private var birthDate: LocalDate? = null
    private var hasSignedUpForNewsletter = false
    private var hasAcceptedTerms = false
    /**
     * Sent with the create-account analytics event on success.
     */
    private var screen: Screens = Screens.Profile

    // Life-cycle
    override fun init() {
        // Without arguments the fragment cannot be configured, so it leaves at once and skips
        // setup entirely.
        val arguments = arguments
        if (arguments == null) {
            findNavController().navigateUp()
            return
        }
        val args = SignUpFragmentArgs.fromBundle(arguments)
        isFullScreen = args.isFullScreen
        defaultFirstName = args.firstName
        defaultLastName = args.lastName
        defaultEmail = args.email
        defaultPhoneNumberCode = args.phoneNumberCode
        defaultPhoneNumber = args.phoneNumber
        defaultPostalCode = args.postalCode
        screen = args.screen

        // Stops the activity-level loader before the form is built.
        mainActivity?.stopActivityLoader()

        setup()
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume, so the picker results are caught again after returning from
        // the dialogs.
        setupFragmentResultListeners()
        ensureCorrectStyling()

        AnalyticsTracker.trackScreen(Screens.ProfilePersonal)
    }

    override fun onDestroy() {
        // Unregisters the keyboard listener so it no longer shows or hides the bottom navigation
        // after this fragment is gone.
        keyboardVisibilityEventListener?.unregister()

        super.onDestroy()
    }

    // Styling
    private fun ensureCorrectStyling() {
        (mainActivity as MainActivity).apply {
            setAppBarDark(false)
            setShowHelpButton(true)
        }

        // Clearing the tint lets the checkbox drawables show their own colours, including the
        // invalid drawable that validateInputs sets on the terms checkbox.
        binding.newsletterSignUpCheckboxButton.buttonTintList = null
        binding.termsCheckboxButton.buttonTintList = null
    }

    // Setup
    private fun setup() {
        // Clicks
        binding.genderTextView.setOnClickListener { showGenderHelp() }
        binding.genderHelpIcon.setOnClickListener { showGenderHelp() }
        // Opens the year selector first only while no birth date is set.
        binding.birthdayEditText.setOnClickListener { showDatePicker(birthDate == null) }
        binding.nationalityEditText.setOnClickListener { showValuePicker() }
        binding.newsletterSignUpCheckboxButton.setOnClickListener { toggleNewsletterSignUp() }
        binding.termsCheckboxButton.setOnClickListener { toggleAcceptTerms() }
        binding.newsletterSignUpTitleTextView.setOnClickListener { showDataProtectionConditions() }
        binding.termsTitleTextView.setOnClickListener { showTermsConditions() }

        // Add title for newsletter
        binding.newsletterSignUpTitleTextView.text =
            getString(R.string.signUp_newsletter, Settings.currentRouteGroup.routeGroupName())

        // Setup
        setupValuesForUser()
        // Runs after the fields are prefilled, so the setText calls in setupValuesForUser happen
        // before the watchers are attached.
        setupFormValidation()

        // Enable submit button
        binding.submitButton.isEnabled = true

        // Add a listener for keyboard visibility
        keyboardVisibilityEventListener = KeyboardVisibilityEvent.registerEventListener(
            activity
        ) { isOpen ->
            if (isOpen) {
                // The bottom navigation is hidden while the keyboard is open and shown again when
                // it closes.
                mainActivity?.hideBottomNavigation()
            } else {
                mainActivity?.showBottomNavigation()
            }
        }

        // Click listeners
        binding.submitButton.setOnClickListener { proceed() }
    }

    private fun setupFormValidation() {
        // Add listeners
        binding.firstNameEditText.addTextChangedListener(TextChangeListener {
            checkFirstName()
        })
        binding.lastNameEditText.addTextChangedListener(TextChangeListener {
            checkLastName()
        })
        binding.emailEditText.addTextChangedListener(TextChangeListener {
            checkEmail()
        })
        binding.phoneNumberEditText.addTextChangedListener(TextChangeListener {
            checkPhoneNumber()
        })
        binding.postalCodeEditText.addTextChangedListener(TextChangeListener {
            checkPostalCode()
        })
        binding.passwordEditText.addTextChangedListener(TextChangeListener {
            checkPassword()
        })
        binding.confirmPasswordEditText.addTextChangedListener(TextChangeListener {
            checkConfirmPassword()
        })
        // Kept in onPhoneCodeChangedTextChangedListener rather than added inline, unlike the other
        // watchers, so validateInputs can remove it.
        onPhoneCodeChangedTextChangedListener = TextChangeListener {
            checkPhoneNumberCode()
        }
        binding.phoneNumberCodeEditText.addTextChangedListener(
            onPhoneCodeChangedTextChangedListener
        )
    }

    private fun setupValuesForUser() {
        val user = UserRepository.shared.user

        // Precedence is navigation argument, then stored user, then empty string; for example, a
        // null firstName argument with a stored user named Anna prefills "Anna".
        val firstName = defaultFirstName ?: user.firstName ?: ""
        val lastName = defaultLastName ?: user.lastName ?: ""
        val email = defaultEmail ?: user.email ?: ""
        // The phone code has no empty-string fallback and is set exactly as the argument or stored
        // user supplies it.
        val phoneNumberCode = defaultPhoneNumberCode ?: user.phoneNumberCode
        val phoneNumber = defaultPhoneNumber ?: user.phoneNumber ?: ""
        val postalCode = defaultPostalCode ?: user.postalCode ?: ""

        binding.firstNameEditText.setText(firstName)
        binding.lastNameEditText.setText(lastName)
        binding.emailEditText.setText(email)
        binding.phoneNumberCodeEditText.setText(phoneNumberCode)
        binding.phoneNumberEditText.setText(phoneNumber)
        binding.postalCodeEditText.setText(postalCode)

        // Applies the stored gender and wires the four gender click targets.
        setupGender(user.gender)

        val birthDate = user.birthDate
        if (birthDate != null) {
            // Goes through dateSelected so the field text and its validation state are set as for
            // a picked date.
            dateSelected(birthDate)
        }

        val language = user.nationality
        setupLanguage(language)
    }

    /**
     * Each of the four click targets (image and label for both genders) selects its gender and,
     * after the first submit attempt, re-runs validation.
     */
    private fun setupGender(initialGender: Gender) {
        setGender(initialGender)

        binding.genderMaleImageButton.setOnClickListener {
            setGender(Gender.Male)

            if (hasTriedToProceed) {
                binding.submitButton.isEnabled = validateInputs()
            }
        }
        binding.genderMaleTextView.setOnClickListener {
            setGender(Gender.Male)

            if (hasTriedToProceed) {
                binding.submitButton.isEnabled = validateInputs()
            }
        }
        binding.genderFemaleImageButton.setOnClickListener {
            setGender(Gender.Female)

            if (hasTriedToProceed) {
                binding.submitButton.isEnabled = validateInputs()
            }
        }
        binding.genderFemaleTextView.setOnClickListener {
            setGender(Gender.Female)

            if (hasTriedToProceed) {
                binding.submitButton.isEnabled = validateInputs()
            }
        }
    }

    private fun setupLanguage(currentNationality: String) {
        val locales = buildLocaleValues()
        // A blank stored nationality falls back to the device's country code, for example "" with
        // a Danish device locale gives "DK".
        val countryCode = if (currentNationality.isBlank()) {
            Locale.getDefault().country
        } else {
            currentNationality
        }

        // Only codes in the ISO country map count; the field then shows the country's display name
        // and nationality holds the code.
        val hasSelectedNationality = if (locales.containsKey(countryCode)) {
            binding.nationalityEditText.setText(locales[countryCode].toString())
            nationality = countryCode

            true
        } else {
            false
        }

        // With no match, nationality is cleared and the field text is left as it was, so
        // validation flags the nationality until the user picks one.
        if (!hasSelectedNationality) {
            nationality = null
        }
    }

    // Fragment result listeners
    private fun setupFragmentResultListeners() {
        // The date picker returns a LocalDate under these keys; the cast fails if the bundle holds
        // another type.
        setFragmentResultListener("SelectedDateRequestKey") { _, bundle ->
            val selectedDate = bundle.getSerializable("SelectedDateResultKey") as LocalDate

            dateSelected(selectedDate)
            // Re-registers both listeners after handling a result, replacing those already set for
            // the same keys.
            setupFragmentResultListeners()
        }

        setFragmentResultListener("SelectedValueRequestKey") { _, bundle ->
            val selectedValue =
                bundle.getSerializable("SelectedValueResultKey") as ValuePickerResult

            // The value picker returns a ValuePickerResult with the chosen key and its display
            // value.
            valueSelected(selectedValue)
            setupFragmentResultListeners()
        }
    }

    /**
     * Stores the date, shows it with the "d. MMMM yyyy" pattern and refreshes the field's
     * validation state.
     */
    private fun dateSelected(date: LocalDate) {
        birthDate = date

        binding.birthdayEditText.setText(date.toFormat("d. MMMM yyyy"))
        val hasValidBirthDate = (birthDate != null)
        // birthDate was just assigned, so this always passes false, the same value validateInputs
        // passes when a date is present.
        binding.birthdayEditText.setValidation(!hasValidBirthDate)

        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun valueSelected(result: ValuePickerResult) {
        // Shows the display value (country name) while storing only the key (country code) for
        // submission.
        binding.nationalityEditText.setText(result.value.toString())
        nationality = result.key

        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    // Gender
    private fun setGender(gender: Gender) {
        // Exactly one of the two gender buttons is marked selected.
        binding.genderMaleImageButton.isSelected = gender == Gender.Male
        binding.genderFemaleImageButton.isSelected = gender == Gender.Female

        this.gender = gender
    }

    // Newsletter sign up
    private fun toggleNewsletterSignUp() {
        hasSignedUpForNewsletter = !hasSignedUpForNewsletter
        binding.newsletterSignUpCheckboxButton.isChecked = hasSignedUpForNewsletter
    }

    // Accept terms
    private fun toggleAcceptTerms() {
        // The flag and the checkbox state are flipped together so they stay in sync.
        hasAcceptedTerms = !hasAcceptedTerms
        binding.termsCheckboxButton.isChecked = hasAcceptedTerms

        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    // Input handling
    private fun checkFirstName() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkLastName() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkEmail() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkPhoneNumberCode() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkPhoneNumber() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkPostalCode() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkPassword() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun checkConfirmPassword() {
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    // Help
    private fun showGenderHelp() {
        // Shows a message dialog with the gender info title and text and a single OK button.
        findNavController().navigateSafe(
            SignUpFragmentDirections.actionProfileSignUpFragmentToMessageDialogFragment(
                R.string.signup_genderinfo_title,
                R.string.signup_genderinfo_message,
                getString(R.string.dialog_ok),
                null
            )
        )
    }

    // Value picker
    private fun buildLocaleValues(): Map<String, Any> {
        // Maps each ISO country code to its name in the device locale, for example "DE" to
        // "Germany" under an English locale.
        val nationalities = mutableMapOf<String, Any>()
        val countries = Locale.getISOCountries()

        for (country in countries) {
            // An empty language with a country code gives a locale whose displayCountry is that
            // country's name.
            val locale = Locale("", country)
            val value = locale.displayCountry

            nationalities[country] = value
        }

        return nationalities
    }

    private fun showValuePicker() {
        val dialogTitle = R.string.signup_nationality_title
        val values = ValuePickerValues(buildLocaleValues())
        val acceptClickTitle = R.string.signup_nationality_accept
        val cancelClickTitle = R.string.signup_nationality_cancel
        // Preselects the current nationality code in the picker, or none when nationality is null.
        val selectedKey = nationality
        // Asks the picker to order countries by display name, not by code.
        val sortMode = ValuePickerDialogSortMode.SortedByValue.rawValue

        findNavController().navigateSafe(
            SignUpFragmentDirections.actionProfileSignUpFragmentToValuePickerDialogFragment(
                dialogTitle,
                acceptClickTitle,
                cancelClickTitle,
                values,
                selectedKey,
                sortMode
            )
        )
    }

    // Date picker
    private fun showDatePicker(startWithYearSelector: Boolean) {
        // Without a chosen birth date, the picker starts at 18 years ago
        val minDate = LocalDate.now().minusYears(100)
        val maxDate = LocalDate.now().minusYears(18)

        // The picker opens on the chosen birth date if there is one.
        val selectedDateFromDatePicker = birthDate ?: maxDate

        findNavController().navigateSafe(
            SignUpFragmentDirections.actionProfileSignUpFragmentToDatePickerFragment(
                R.string.signup_choosebirthdate,
                minDate,
                selectedDateFromDatePicker,
                startWithYearSelector
            )
        )
    }

    // Terms and conditions
    private fun showDataProtectionConditions() {
        // The data-protection link opens in whichever app handles ACTION_VIEW for the URL.
        val url = Constants.Links.dataProtectionTermsUrl()
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        startActivity(intent)
    }

    /**
     * Opens the terms URL the same way as the data-protection link.
     */
    private fun showTermsConditions() {
        val url = Constants.Links.termsUrl()
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        startActivity(intent)
    }

    // SignUp
    @Suppress("ReturnCount")
    private fun validateInputs(): Boolean {
        // The phone code watcher is detached for the duration of the checks, so a text change to
        // that field while validating cannot re-enter validateInputs through checkPhoneNumberCode.
        binding.phoneNumberCodeEditText.removeTextChangedListener(
            onPhoneCodeChangedTextChangedListener
        )

        // From here on, every edit, toggle and pick revalidates the form.
        hasTriedToProceed = true
        binding.validationErrorTextView.visibility = View.GONE

        // Every check runs before the results are combined, so each field shows its own error
        // state even when an earlier one has already failed.
        val hasValidFirstName = binding.firstNameEditText.validateRequired()
        val hasValidLastName = binding.lastNameEditText.validateRequired()
        val hasValidEmail = binding.emailEditText.validateEmail()
        val hasValidPhoneNumberCode = binding.phoneNumberCodeEditText.validatePhoneNumberCode()
        val hasValidPhoneNumber = binding.phoneNumberEditText.validatePhoneNumber()
        val hasValidPostalCode = binding.postalCodeEditText.validatePostalCode()
        // A nationality counts as valid only if one was matched or picked.
        val hasValidNationality = (nationality != null)
        binding.nationalityEditText.setValidation(!hasValidNationality)

        // Validates the password and compares it against the confirmation field.
        val hasValidPasswords = binding.passwordEditText.validateAndComparePassword(
            binding.confirmPasswordEditText
        )

        // The password rules text turns red while the passwords fail.
        binding.passwordDescriptionTextView.setTextColor(if (hasValidPasswords) Color.WHITE else Color.RED)

        val hasValidBirthDate = (birthDate != null)
        binding.birthdayEditText.setValidation(!hasValidBirthDate)

        // An unaccepted terms checkbox gets the invalid background; this shows because its tint
        // was cleared in ensureCorrectStyling.
        val termsCheckBoxDrawable = if (hasAcceptedTerms) {
            R.drawable.checkbox_background
        } else {
            R.drawable.checkbox_background_invalid
        }
        binding.termsCheckboxButton.setButtonDrawable(termsCheckBoxDrawable)

        // The form is valid only if all ten conditions hold.
        val valid = hasValidFirstName &&
            hasValidLastName &&
            hasValidEmail &&
            hasValidPhoneNumberCode &&
            hasValidPhoneNumber &&
            hasValidPostalCode &&
            hasAcceptedTerms &&
            hasValidPasswords &&
            hasValidNationality &&
            hasValidBirthDate

        binding.validationErrorTextView.isVisible = !valid

        // On failure the error text blinks and submit is disabled; only a later call that returns
        // true, whose caller assigns it to isEnabled, turns it back on.
        if (!valid) {
            binding.validationErrorTextView.animation = AnimationUtils.loadAnimation(
                context, R.anim.blink
            )
            binding.submitButton.isEnabled = false
        }

        // Reattaches the same watcher that was removed above.
        binding.phoneNumberCodeEditText.addTextChangedListener(
            onPhoneCodeChangedTextChangedListener
        )

        // Callers other than proceed use this result to enable or disable the submit button.
        return valid
    }

    private fun proceed() {
        // The keyboard is hidden before validation, so error states and dialogs are not covered by
        // it.
        hideKeyboard()

        if (validateInputs()) {
            // A passing validation means both birthDate and nationality are non-null here.
            val birthDate = birthDate.forceUnwrap()
            val nationality = nationality.forceUnwrap()
            val email = binding.emailEditText.text.toString()
            val firstName = binding.firstNameEditText.text.toString()
            val lastName = binding.lastNameEditText.text.toString()
            // A leading plus becomes the international "00" prefix, for example "+45" is sent as
            // "0045".
            val phoneNumberCode = binding.phoneNumberCodeEditText.text.toString().replace("+", "00")
            val phoneNumber = binding.phoneNumberEditText.text.toString()
            val postalCode = binding.postalCodeEditText.text.toString()
            val password = binding.passwordEditText.text.toString()

            // The loading dialog stays up until one of the two callbacks hides it.
            showLoadingDialog(R.string.signUp_proceeding)

            // Create user
            val service = AccountService()
            // Gender is sent as its raw value in lowercase.
            service.create(
                email = email,
                password = password,
                gender = gender.rawValue.lowercase(),
                firstName = firstName,
                lastName = lastName,
                birthDate = birthDate,
                nationality = nationality,
                mobileNumberPrefix = phoneNumberCode,
                mobileNumber = phoneNumber,
                postalCode = postalCode,
                onSuccess = {
                    AnalyticsTracker.updateStateTracking(
                        null,
                        email,
                        firstName,
                        lastName,
                        phoneNumberCode,
                        phoneNumber,
                        birthDate,
                        gender,
                        postalCode
                    )

                    AnalyticsTracker.trackCreateAccount(screen)
                    AnalyticsTracker.updateStateTracking()

                    // Sign up for newsletter if selected
                    if (hasSignedUpForNewsletter) {
                        // The newsletter subscription runs only if the box was checked, and only
                        // after the account was created.
                        NewsletterService().subscribe(email, phoneNumber, postalCode)
                    }

                    hideLoadingDialog()

                    showAlertWithOkAction(
                        R.string.signUp_awaitUser_title,
                        R.string.signUp_awaitUser_message
                    ) {
                        // Leaves the sign-up screen only after the user dismisses the confirmation
                        // alert.
                        findNavController().navigateUp()
                    }
                },
                onFailure = { alreadyExists ->
                    hideLoadingDialog()

                    val message = if (alreadyExists) {
                        R.string.signUp_failed_alreadyExists_message
                    } else {
                        R.string.signUp_failed_message
                    }

                    showAlertWithOkAction(
                        R.string.signUp_failed_title,
                        message
                    )
                }
            )
        }
    }

    // Binding
    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> FragmentProfileSignupBinding
        get() = FragmentProfileSignupBinding::inflate
}
