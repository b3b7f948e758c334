/*
 * Renders one passenger edit form row and, on confirm or remove, rebuilds a Passenger from the
 * fields and gives it to the actions delegate. Date and nationality picking are passed to that
 * delegate along with this holder. The chosen values come back through dateSelected and
 * valueSelected, which store them in birthDate and nationality, next to selectedGender. Each field
 * change reruns the check that enables confirm. bind must run before any handler fires, since
 * delegate, passenger and mode are lateinit and are only set there.
 */
package dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm

import android.view.View
import dk.telnerex.R
import dk.telnerex.databinding.RowProfileEditPassengerFormBinding
import dk.telnerex.extensions.setValidation
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.validateBirthYear
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerDialogMode
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.fragments.ValuePickerResult
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.listeners.TextChangeListener
import java.util.Locale
import org.threeten.bp.LocalDate
import splitties.init.appCtx

class EditPassengerFormViewHolder(private val binding: RowProfileEditPassengerFormBinding) : BaseViewHolder(
    binding.root
), EditPassengerFormViewHolderDelegate {

    /**
     * Set in bind; click handlers and picker requests go through it.
     */
    private lateinit var delegate: EditPassengerActionsDelegate
    /**
     * setGender keeps this in step with the buttons' selected state; makePassengerFromFormData
     * copies it into the result.
     */
    private var selectedGender: Gender = Gender.Male
    /**
     * Only its id is reused when rebuilding; every other field is read back from the views and the
     * holder's state.
     */
    private lateinit var passenger: Passenger
    /**
     * Null until a date is loaded or picked; while null the form is invalid and the picker opens
     * with the year selector first.
     */
    private var birthDate: LocalDate? = null
    /**
     * Holds the ISO country key, not the display name shown in the field; null keeps confirm
     * disabled.
     */
    private var nationality: String? = null
    private lateinit var mode: EditPassengerDialogMode

    /**
     * mode must be set before setupPassengerInformation and setRemoveButton read it; text
     * listeners are added after the fields are filled, and setSaveButton then sets confirm's
     * initial enabled state.
     */
    fun bind(viewModel: EditPassengerFormViewModel, delegate: EditPassengerActionsDelegate) {
        passenger = viewModel.passenger
        mode = viewModel.mode
        this.delegate = delegate

        // Opens with the year selector only when no birth date is known yet.
        binding.birthdayEditText.setOnClickListener { showDatePicker(birthDate == null) }
        binding.nationalityEditText.setOnClickListener { showValuePicker() }

        setupPassengerInformation()
        setupFormValidation()
        setSaveButton()
        setRemoveButton()
    }

    /**
     * Clears the click handlers set in bind, so a recycled row has none until it is bound again.
     */
    override fun onViewRecycled() {
        unbindFormValidation()
        binding.confirmButton.setOnClickListener(null)
        binding.removeButton.setOnClickListener(null)
        binding.birthdayEditText.setOnClickListener(null)
        binding.nationalityEditText.setOnClickListener(null)
    }

    private fun setupPassengerInformation() {
        // Any mode other than Edit relabels confirm as the add button.
        if (mode != EditPassengerDialogMode.Edit) {
            binding.confirmButton.text = appCtx.getString(R.string.profile_passengers_addButton)
        }

        setupGender(passenger.gender)
        binding.firstNameEditText.setText(passenger.firstName)
        binding.lastNameEditText.setText(passenger.lastName)
        // Going through dateSelected both stores birthDate and formats the field, as a user pick
        // would.
        passenger.birthDate?.let { dateSelected(it) }
        setupLanguage(passenger.nationality)
    }

    /**
     * The image and the label of each gender both select it, and every tap rechecks form validity.
     */
    private fun setupGender(initialGender: Gender) {
        setGender(initialGender)
        binding.genderMaleImageButton.setOnClickListener {
            setGender(Gender.Male)
            checkFormValidity()
        }
        binding.genderMaleTextView.setOnClickListener {
            setGender(Gender.Male)
            checkFormValidity()
        }
        binding.genderFemaleImageButton.setOnClickListener {
            setGender(Gender.Female)
            checkFormValidity()
        }
        binding.genderFemaleTextView.setOnClickListener {
            setGender(Gender.Female)
            checkFormValidity()
        }
    }

    private fun setupFormValidation() {
        binding.firstNameEditText.addTextChangedListener(TextChangeListener(this::checkFormValidity))
        binding.lastNameEditText.addTextChangedListener(TextChangeListener(this::checkFormValidity))
        // The birthday field also runs the birth-year check on each change.
        binding.birthdayEditText.addTextChangedListener(TextChangeListener(this::checkBirthdayValidity))
        binding.nationalityEditText.addTextChangedListener(TextChangeListener(this::checkFormValidity))
    }

    private fun unbindFormValidation() {
        binding.firstNameEditText.removeTextChangedListener(TextChangeListener(this::checkFormValidity))
        binding.lastNameEditText.removeTextChangedListener(TextChangeListener(this::checkFormValidity))
        binding.birthdayEditText.removeTextChangedListener(TextChangeListener(this::checkBirthdayValidity))
        binding.nationalityEditText.removeTextChangedListener(TextChangeListener(this::checkFormValidity))
    }

    /**
     * Example: a blank stored value on a device whose country is "DK" gives the key "DK", puts its
     * display name in the field and stores "DK". A key missing from the map leaves the field text
     * as it was and sets nationality to null.
     */
    private fun setupLanguage(initialNationality: String) {
        val localeValues = buildLocaleValues()
        // Falls back to the device's country when no nationality is stored
        val nationality = if (initialNationality.isBlank()) Locale.getDefault().country else initialNationality
        if (localeValues.containsKey(nationality)) {
            binding.nationalityEditText.setText(localeValues[nationality].toString())
            this.nationality = nationality
        } else {
            this.nationality = null
        }
    }

    override fun dateSelected(date: LocalDate) {
        birthDate = date
        binding.birthdayEditText.setText(date.toFormat("d. MMMM yyyy"))
        binding.birthdayEditText.setValidation(birthDate == null)
        checkFormValidity()
    }

    /**
     * The field shows the picked value while nationality stores its key.
     */
    override fun valueSelected(result: ValuePickerResult) {
        binding.nationalityEditText.setText(result.value.toString())
        nationality = result.key
        checkFormValidity()
    }

    /**
     * Maps every ISO country code to its name in the default locale; a fresh map is built on each
     * call.
     */
    private fun buildLocaleValues(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            Locale.getISOCountries().forEach {
                val locale = Locale("", it)
                set(it, locale.displayCountry)
            }
        }
    }

    private fun showValuePicker() {
        val values = ValuePickerValues(buildLocaleValues())
        delegate.showValuePicker(values, nationality, this)
    }

    private fun showDatePicker(startWithYearSelector: Boolean) {
        // Without a stored date the picker starts at today minus 18 years.
        delegate.showDatePicker(birthDate ?: LocalDate.now().minusYears(18), startWithYearSelector, this)
    }

    private fun setGender(gender: Gender) {
        binding.genderMaleImageButton.isSelected = gender == Gender.Male
        binding.genderFemaleImageButton.isSelected = gender == Gender.Female
        selectedGender = gender
    }

    /**
     * Sets confirm's enabled state from the current fields before wiring the click that hands the
     * rebuilt passenger to addOrUpdate.
     */
    private fun setSaveButton() {
        checkFormValidity()
        binding.confirmButton.setOnClickListener {
            val passenger = makePassengerFromFormData()
            passenger?.let(delegate::addOrUpdate)
        }
    }

    private fun setRemoveButton() {
        // Remove is shown and enabled only in Edit mode.
        val isVisible = mode == EditPassengerDialogMode.Edit
        binding.removeButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.removeButton.isEnabled = isVisible
        binding.removeButton.setOnClickListener {
            val passenger = makePassengerFromFormData()
            passenger?.let(delegate::remove)
        }
    }

    /**
     * Keeps the bound passenger's id, so addOrUpdate and remove receive that id; a null
     * nationality is stored as an empty string.
     */
    private fun makePassengerFromFormData(): Passenger? {
        return Passenger(
            id = passenger.id,
            firstName = binding.firstNameEditText.text.toString(),
            lastName = binding.lastNameEditText.text.toString(),
            gender = selectedGender,
            birthDate = birthDate,
            nationality = nationality ?: ""
        )
    }

    private fun checkFormValidity() {
        binding.confirmButton.isEnabled = isFormValid()
    }

    /**
     * Updates confirm first, then applies the birth-year validation to the birthday field.
     */
    private fun checkBirthdayValidity() {
        checkFormValidity()
        binding.birthdayEditText.validateBirthYear()
    }

    /**
     * Valid only with both names non-empty and both a birth date and a nationality chosen.
     */
    private fun isFormValid(): Boolean {
        return isValidName(binding.firstNameEditText.text.toString()) &&
                isValidName(binding.lastNameEditText.text.toString())
            && birthDate != null && nationality != null
    }

    /**
     * Only emptiness is checked, so a name of spaces passes.
     */
    private fun isValidName(value: String): Boolean {
        return value.isNotEmpty()
    }
}
