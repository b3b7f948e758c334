/*
 * Lets the user view and edit their personal profile: it fills the form from
 * UserRepository.shared.user, collects the birth date and nationality through picker dialogs,
 * validates every field, and saves the result. Picker choices come back as fragment results and
 * land in the birthDate and nationality fields, which validateInputs checks along with the text
 * fields. Live revalidation on each edit starts only after the first call to validateInputs, which
 * sets hasTriedToProceed. proceed saves through AccountService when the Account feature is on and
 * the user is authenticated, and otherwise writes only to the local repository; both paths then
 * navigate up.
 */
package dk.telnerex.ui.profile.personal

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCloseLoginForm
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentProfilePersonalBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.setValidation
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.validateEmail
import dk.telnerex.extensions.validatePhoneNumber
import dk.telnerex.extensions.validatePhoneNumberCode
import dk.telnerex.extensions.validatePostalCode
import dk.telnerex.extensions.validateRequired
import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Gender
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerDelegate
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.fragments.ValuePickerDialogSortMode
import dk.telnerex.ui.shared.fragments.ValuePickerResult
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.listeners.TextChangeListener
import dk.telnerex.utility.MolsToast
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import org.threeten.bp.LocalDate
import java.util.Locale

class PersonalFragment : BaseFragment<FragmentProfilePersonalBinding>(),
    LoginBannerDelegate {
    /**
     * Becomes true inside validateInputs and never goes back to false; until then, edits and
     * picker choices do not revalidate, so no error markers appear while the form is first being
     * filled in.
     */
    private var hasTriedToProceed = false
    /**
     * Kept in a field so validateInputs can detach this watcher while it runs and reattach it
     * afterwards; the other fields' watchers are created inline and stay attached.
     */
    private var onPhoneCodeChangedTextChangedListener: TextWatcher? = null
    /**
     * Only a starting value; setupValuesForUser replaces it with the stored user's gender.
     */
    private var gender = Gender.Male
    /**
     * Null until a date is chosen or loaded from the user; a null value fails validation.
     */
    private var birthDate: LocalDate? = null
    /**
     * Holds an ISO country code, or null when the stored or default code is not a known country,
     * which fails validation.
     */
    private var nationality: String? = null

    /**
     * Handle for the keyboard listener registered in setup, unregistered in onDestroy.
     */
    private var keyboardVisibilityEventListener: Unregistrar? = null

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentProfilePersonalBinding
        get() = FragmentProfilePersonalBinding::inflate

    /**
     * Stops the activity loader, then wires up the form once and fills it from the stored user.
     */
    override fun init() {
        getMainActivity()?.stopActivityLoader()
        setup()
    }

    /**
     * The login banner, the picker result listeners and the app bar styling are all reapplied on
     * every resume, and the screen view is tracked each time.
     */
    override fun onResume() {
        super.onResume()

        setupLoginBanner()
        setupFragmentResultListeners()
        ensureCorrectStyling()
        AnalyticsTracker.trackScreen(Screens.ProfilePersonal)
    }

    /**
     * Unregisters the keyboard listener before the fragment is torn down so the callback no longer
     * reaches this fragment.
     */
    override fun onDestroy() {
        keyboardVisibilityEventListener?.unregister()
        super.onDestroy()
    }

    private fun ensureCorrectStyling() {
        // The result of getMainActivity is cast straight to MainActivity here, unlike the
        // null-safe calls used elsewhere.
        val mainActivity = getMainActivity() as MainActivity
        mainActivity.setAppBarDark(false)
        mainActivity.setShowHelpButton(true)
    }

    private fun setup() {
        binding.genderTextView.setOnClickListener {
            showGenderHelp()
        }
        binding.genderHelpIcon.setOnClickListener {
            showGenderHelp()
        }
        binding.birthdayEditText.setOnClickListener {
            // Opens the picker in year-selector mode only when no birth date has been chosen yet.
            showDatePicker(birthDate == null)
        }
        binding.nationalityEditText.setOnClickListener {
            showValuePicker()
        }
        setupValuesForUser()
        setupFormValidation()
        // The button starts enabled so the first tap runs the full validation in proceed.
        binding.saveContactInfoButton.isEnabled = true

        // The callback gets true when the keyboard opens, and the bottom navigation is hidden for
        // as long as the keyboard is visible.
        keyboardVisibilityEventListener = KeyboardVisibilityEvent.registerEventListener(activity) {
            if (it) {
                getMainActivity()?.hideBottomNavigation()
            } else {
                getMainActivity()?.showBottomNavigation()
            }
        }

        binding.saveContactInfoButton.setOnClickListener {
            proceed()
        }
    }

    /**
     * Every watcher calls a check method that revalidates only after the first save attempt.
     */
    private fun setupFormValidation() {
        binding.firstNameEditText.addTextChangedListener(TextChangeListener { checkFirstName() })
        binding.lastNameEditText.addTextChangedListener(TextChangeListener { checkLastName() })
        binding.emailEditText.addTextChangedListener(TextChangeListener { checkEmail() })
        binding.phoneNumberEditText.addTextChangedListener(TextChangeListener {
            checkPhoneNumber()
        })
        binding.postalCodeEditText.addTextChangedListener(TextChangeListener { checkPostalCode() })

        onPhoneCodeChangedTextChangedListener = TextChangeListener { checkPhoneNumberCode() }
        binding.phoneNumberCodeEditText.addTextChangedListener(onPhoneCodeChangedTextChangedListener)

    }

    /**
     * Setting the text here fires any watchers already attached. On the first run from setup there
     * are none yet; on later runs from userUpdated they revalidate only if hasTriedToProceed is
     * true.
     */
    private fun setupValuesForUser() {
        UserRepository.shared.user.apply {
            binding.firstNameEditText.setText(firstName)
            binding.lastNameEditText.setText(lastName)
            binding.emailEditText.setText(email)
            binding.phoneNumberCodeEditText.setText(phoneNumberCode)
            binding.phoneNumberEditText.setText(phoneNumber)
            binding.postalCodeEditText.setText(postalCode)
            // Inside apply, gender, birthDate and nationality resolve to the user's properties,
            // because the lambda's receiver is the innermost implicit receiver, not to the
            // fragment's fields of the same names.
            setupGender(gender)
            birthDate?.let { dateSelected(it) }
            setupLanguage(nationality)
        }
    }

    /**
     * Applies the stored gender, then makes both the icon and the label of each option select it.
     */
    private fun setupGender(initialGender: Gender) {
        setGender(initialGender)

        binding.genderMaleImageButton.setOnClickListener {
            setGender(Gender.Male)
            if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
        }
        binding.genderMaleTextView.setOnClickListener {
            setGender(Gender.Male)
            if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
        }

        binding.genderFemaleImageButton.setOnClickListener {
            setGender(Gender.Female)
            if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
        }
        binding.genderFemaleTextView.setOnClickListener {
            setGender(Gender.Female)
            if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
        }
    }

    /**
     * The banner is shown, and cannot be hidden, only when the Account feature is enabled and the
     * user is not authenticated; in every other case it is hidden.
     */
    private fun setupLoginBanner() {
        if (Feature.Account.isEnabled()) {
            if (Settings.isUserAuthenticated().not())
                binding.loginBanner.setup(isHideable = false, delegate = this)
            else
                binding.loginBanner.isVisible = false
        } else {
            binding.loginBanner.isVisible = false
        }
    }

    /**
     * A blank stored value falls back to the device locale's country code. If that code is not in
     * the ISO country map, for example an empty country, nationality becomes null and the field
     * text is left as it was.
     */
    private fun setupLanguage(initialNationality: String) {
        val allValues = buildLocaleValues()
        val currentNationality = initialNationality.ifBlank {
            Locale.getDefault().country
        }

        if (allValues.containsKey(currentNationality)) {
            binding.nationalityEditText.setText(allValues[currentNationality].toString())
            nationality = currentNationality
        } else {
            nationality = null
        }
    }

    /**
     * Each callback registers both listeners again, and onResume does too, so a listener is in
     * place for the next picker result.
     */
    private fun setupFragmentResultListeners() {
        setFragmentResultListener(
            "SelectedDateRequestKey"
        ) { _, bundle ->
            val selectedDate =
                bundle.getSerializable("SelectedDateResultKey") as LocalDate
            dateSelected(selectedDate)
            setupFragmentResultListeners()
        }

        setFragmentResultListener("SelectedValueRequestKey") { _, bundle ->
            val selectedValue =
                bundle.getSerializable("SelectedValueResultKey") as ValuePickerResult
            valueSelected(selectedValue)
            setupFragmentResultListeners()
        }
    }

    /**
     * Stores the date and shows it with the pattern d. MMMM yyyy, so the day number is followed by
     * a dot, the full month name and the year.
     */
    private fun dateSelected(date: LocalDate) {
        birthDate = date
        binding.birthdayEditText.setText(date.toFormat("d. MMMM yyyy"))

        // The date was just assigned, so this is always true and only clears the field's error
        // marker.
        val valid = birthDate != null
        binding.birthdayEditText.setValidation(!valid)

        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    /**
     * The key is the country code that is stored; the value is the display name that is shown.
     */
    private fun valueSelected(value: ValuePickerResult) {
        binding.nationalityEditText.setText(value.value.toString())
        nationality = value.key
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    /**
     * The two selected states are exclusive; a value other than Male or Female would leave both
     * unselected.
     */
    private fun setGender(gender: Gender) {
        binding.genderMaleImageButton.isSelected = gender == Gender.Male
        binding.genderFemaleImageButton.isSelected = gender == Gender.Female
        this.gender = gender
    }

    /**
     * This and the five check methods below behave identically: after the first attempt, the
     * button's enabled state follows a full revalidation.
     */
    private fun checkFirstName() {
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    private fun checkLastName() {
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    private fun checkEmail() {
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    private fun checkPhoneNumberCode() {
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    private fun checkPhoneNumber() {
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    private fun checkPostalCode() {
        if (hasTriedToProceed) binding.saveContactInfoButton.isEnabled = validateInputs()
    }

    private fun showGenderHelp() {
        findNavController().navigateSafe(
            PersonalFragmentDirections.actionProfilePersonalFragmentToMessageDialogFragment(
                R.string.signup_genderinfo_title,
                R.string.signup_genderinfo_message,
                getString(R.string.dialog_ok),
                null
            )
        )
    }

    /**
     * Maps each ISO country code to its name in the default display locale, so the code for
     * Denmark shows as Danmark on a Danish device.
     */
    private fun buildLocaleValues(): Map<String, Any> {
        // create a map from ISO country code to the country's display name
        val values: MutableMap<String, Any> = mutableMapOf()
        for (localeCode in Locale.getISOCountries()) {
            val locale = Locale("", localeCode)
            val displayCountry = locale.displayCountry
            values[localeCode] = displayCountry
        }
        return values
    }

    /**
     * Passes the current code so the picker can preselect it, and asks for the list sorted by
     * display name.
     */
    private fun showValuePicker() {
        findNavController().navigateSafe(
            PersonalFragmentDirections.actionProfilePersonalFragmentToValuePickerDialogFragment(
                R.string.signup_nationality_title,
                R.string.signup_nationality_accept,
                R.string.signup_nationality_cancel,
                ValuePickerValues(buildLocaleValues()),
                nationality,
                ValuePickerDialogSortMode.SortedByValue.rawValue
            )
        )
    }

    /**
     * The earliest date allowed is 100 years before today, and the picker opens on the chosen date
     * or on the date 18 years before today.
     */
    private fun showDatePicker(startWithYearSelector: Boolean) {
        val minDate = LocalDate.now().minusYears(100)
        val initialDate = birthDate ?: LocalDate.now().minusYears(18)

        findNavController().navigateSafe(
            PersonalFragmentDirections.actionProfilePersonalFragmentToDatePickerFragment(
                R.string.signup_choosebirthdate,
                minDate,
                initialDate,
                startWithYearSelector
            )
        )
    }

    /**
     * Besides returning the result, it marks the first attempt, updates every field's error state,
     * shows the blinking error text and disables the button on failure. It never enables the
     * button itself; callers assign the return value.
     */
    private fun validateInputs(): Boolean {
        binding.phoneNumberCodeEditText.removeTextChangedListener(onPhoneCodeChangedTextChangedListener)

        hasTriedToProceed = true
        binding.validationErrorTextView.isVisible = false

        // Each validator runs on its own line before they are combined, so every invalid field
        // gets its error marker even after an earlier field has failed.
        val validFirstName = binding.firstNameEditText.validateRequired()
        val validLastName = binding.lastNameEditText.validateRequired()
        val validEmail = binding.emailEditText.validateEmail()
        val validPhoneNumberCode = binding.phoneNumberCodeEditText.validatePhoneNumberCode()
        val validPhoneNumber = binding.phoneNumberEditText.validatePhoneNumber()
        val validPostalCode = binding.postalCodeEditText.validatePostalCode()
        val validNationality = nationality != null
        binding.nationalityEditText.setValidation(!validNationality)
        val validBirthDate = birthDate != null
        binding.birthdayEditText.setValidation(!validBirthDate)

        val valid =
            validFirstName && validLastName && validEmail && validPhoneNumberCode && validPhoneNumber && validPostalCode && validNationality && validBirthDate
        binding.validationErrorTextView.isVisible = !valid
        // The button stays disabled until a later revalidation from a watcher or picker passes and
        // re-enables it.
        if (!valid) {
            binding.validationErrorTextView.animation =
                AnimationUtils.loadAnimation(context, R.anim.blink)
            binding.saveContactInfoButton.isEnabled = false
        }

        // Reattaches the phone-code watcher that was detached at the start.
        binding.phoneNumberCodeEditText.addTextChangedListener(
            onPhoneCodeChangedTextChangedListener
        )

        return valid
    }

    /**
     * The keyboard is hidden first; when validation fails, it returns here and the error markers
     * and message stay visible.
     */
    private fun proceed() {
        hideKeyboard()
        if (!validateInputs()) return

        // validateInputs returned true, so both values are non-null here.
        val birthDate = birthDate.forceUnwrap()
        val nationality = nationality.forceUnwrap()
        val email = binding.emailEditText.text.toString()
        val firstName = binding.firstNameEditText.text.toString()
        val lastName = binding.lastNameEditText.text.toString()
        // The plus sign is replaced by 00, so +45 is sent and stored as 0045.
        val phoneNumberCode = binding.phoneNumberCodeEditText.text.toString().replace("+", "00")
        val phoneNumber = binding.phoneNumberEditText.text.toString()
        val postalCode = binding.postalCodeEditText.text.toString()
        val gender = gender

        // Uses the same condition under which setupLoginBanner hides the banner: the remote update
        // is used only for an authenticated account.
        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {
            updateAccountRemotely(
                birthDate,
                nationality,
                email,
                firstName,
                lastName,
                phoneNumberCode,
                phoneNumber,
                postalCode,
                gender
            )
        } else {
            updateAccountLocally(
                birthDate,
                nationality,
                email,
                firstName,
                lastName,
                phoneNumberCode,
                phoneNumber,
                postalCode,
                gender
            )
        }
    }

    /**
     * Shows a loading dialog while the update runs. On success the stored user is updated and
     * saved, banners refresh, a toast appears and the screen closes; on failure the dialog is
     * hidden, an alert is shown and the form stays open.
     */
    private fun updateAccountRemotely(
        birthDate: LocalDate,
        nationality: String,
        email: String,
        firstName: String,
        lastName: String,
        phoneNumberCode: String,
        phoneNumber: String,
        postalCode: String,
        gender: Gender
    ) {
        showLoadingDialog(R.string.profile_saveChanges_await)

        AccountService().update(
            email = email,
            gender = gender.rawValue.lowercase(Locale.ROOT),
            firstName = firstName,
            lastName = lastName,
            birthDate = birthDate,
            nationality = nationality,
            mobileNumberPrefix = phoneNumberCode,
            mobileNumber = phoneNumber,
            postalCode = postalCode,
            onSuccess = {
                UserRepository.shared.user.apply {
                    this.email = email
                    this.gender = gender
                    this.firstName = firstName
                    this.lastName = lastName
                    this.birthDate = birthDate
                    this.nationality = nationality
                    this.phoneNumberCode = phoneNumberCode
                    this.phoneNumber = phoneNumber
                    this.postalCode = postalCode
                }.apply {
                    // The second apply has the same user as its receiver, so the values assigned
                    // above are what gets saved.
                    UserRepository.shared.save(this)
                }

                binding.validationErrorTextView.isVisible = false

                MainActivity.shared?.topBanners?.refreshView()
                hideLoadingDialog()
                MainActivity.shared?.let {
                    MolsToast.makeText(
                        it,
                        R.string.profile_saveChanges_success
                    )
                }
                findNavController().navigateUp()
            },
            onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(
                    title = R.string.profile_title,
                    message = R.string.profile_savedChanges_failed
                )
            }
        )
    }

    /**
     * Same writes as the remote success path, but with no network call or loading dialog; it
     * always reports success.
     */
    private fun updateAccountLocally(
        birthDate: LocalDate,
        nationality: String,
        email: String,
        firstName: String,
        lastName: String,
        phoneNumberCode: String,
        phoneNumber: String,
        postalCode: String,
        gender: Gender
    ) {
        UserRepository.shared.user
            .apply {
                this.email = email
                this.gender = gender
                this.firstName = firstName
                this.lastName = lastName
                this.birthDate = birthDate
                this.nationality = nationality
                this.phoneNumberCode = phoneNumberCode
                this.phoneNumber = phoneNumber
                this.postalCode = postalCode
            }.apply {
                UserRepository.shared.save(this)
            }

        MainActivity.shared?.let {
            MolsToast.makeText(
                it,
                R.string.profile_saveChanges_success
            )
        }
        findNavController().navigateUp()
    }

    /**
     * Closing the banner only records an analytics event.
     */
    override fun hideLoginBanner() =
        AnalyticsTracker.trackCloseLoginForm(Screens.ProfilePersonal)

    /**
     * The login dialog receives this screen as its origin.
     */
    override fun goToLogin() {
        findNavController().navigateSafe(
            PersonalFragmentDirections.actionProfilePersonalFragmentToProfileLoginDialogFragment(
                Screens.ProfilePersonal
            )
        )
    }

    /**
     * The sign-up screen receives this screen as its origin.
     */
    override fun goToCreateProfile() {
        findNavController().navigateSafe(
            PersonalFragmentDirections.actionProfilePersonalFragmentToProfileSignUpFragment(
                screen = Screens.ProfilePersonal
            )
        )
    }

    /**
     * The annotation names the UserUpdated action and ties registration to onCreate and onDestroy.
     */
    @Receiver(
        actions = ["UserUpdated"],
        registerAt = Receiver.RegisterAt.OnCreateOnDestroy
    )
    private fun userUpdated() {
        // Skips the refresh while finishing, then reloads every field from the stored user, which
        // revalidates only after a first attempt.
        if (isFinishing()) return
        setupValuesForUser()
    }
}
