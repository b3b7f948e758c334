/*
 * Shows a dialog for adding a new passenger or editing an existing one during early check-in, and
 * lets the user pick an already selectable passenger from a horizontal row of circles instead.
 * Setup reads the navigation arguments, fills the form from the given passenger and wires
 * validation so the confirm button is enabled only while names, birth date and nationality are
 * present. Birth date and nationality come from separate picker dialogs, whose values return
 * through fragment result listeners that onResume registers. The dialog closes after posting
 * either the tapped passenger or the built passenger as a fragment result.
 */
package dk.telnerex.ui.earlyCheckIn.details.passengerSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.databinding.DialogEarlycheckinPassengerselectorBinding
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.setValidation
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.validateBirthYear
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleAdapter
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.fragments.ValuePickerDialogSortMode
import dk.telnerex.ui.shared.fragments.ValuePickerResult
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.listeners.TextChangeListener
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import org.threeten.bp.LocalDate
import java.util.Locale

class EarlyCheckInPassengerSelectorDialogFragment :
    BaseDialogFragment<DialogEarlycheckinPassengerselectorBinding>(),
    EarlyCheckInPassengerSelectorActionsDelegate {

    /**
     * Chosen from the navigation arguments; it only switches the title, subtitle and confirm
     * button texts between the add and edit wording.
     */
    private var isNewPassenger = false

    private lateinit var adapterCircles: PassengerCircleAdapter

    /**
     * Holds the passengers already selected by the caller; the circle adapter is refreshed from
     * it, and passengerSelected checks taps against it.
     */
    private val dataSourceCircles: EarlyCheckInPassengerSelectorCircleDataSource = EarlyCheckInPassengerSelectorCircleDataSource()
    /**
     * Set in setupViews before setupForm, setupLanguage and setupGender run, because all three
     * read it.
     */
    private lateinit var passenger: Passenger

    /**
     * Both stay null until a value is chosen or found, and isFormValid keeps the confirm button
     * disabled while either is null.
     */
    private var birthDate: LocalDate? = null
    private var nationality: String? = null
    /**
     * Replaced by setupGender with the passenger's own gender during setup.
     */
    private var selectedGender: Gender = Gender.Male

    // ___________________________________________________________________________________________________________________
    // LifeCycle
    // ___________________________________________________________________________________________________________________

    override fun getBindingInflater(): (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ) -> DialogEarlycheckinPassengerselectorBinding {
        return DialogEarlycheckinPassengerselectorBinding::inflate
    }

    override fun init() {
        setupViews()
    }

    private fun setupViews() {
        // Setup stops silently without a main activity, and without arguments the dialog navigates
        // up instead of showing an empty form.
        val activity = getMainActivity() ?: return
        val args = arguments

        if (args == null) {
            findNavController().navigateUp()
            return
        }

        val callerArgs = EarlyCheckInPassengerSelectorDialogFragmentArgs.fromBundle(args)

        passenger = callerArgs.passenger

        dataSourceCircles.selectedPassengers = callerArgs.selectedPassengers

        isNewPassenger = callerArgs.newPassenger
        if (isNewPassenger) {
            binding.titleTextView.text = getString(R.string.earlyCheckIn_passenger_selector_title_add)
            binding.addPassengerTextView.text = getString(R.string.earlyCheckIn_passenger_createNew)
            binding.confirmButton.text = getString(R.string.profile_passengers_add)
        } else {
            binding.titleTextView.text = getString(R.string.earlyCheckIn_passenger_selector_title_edit)
            binding.addPassengerTextView.text = getString(R.string.earlyCheckIn_passenger_edit)
            binding.confirmButton.text = getString(R.string.earlyCheckIn_passenger_edit)
        }

        setupLayoutManagerFor(binding.passengerCircles, activity, LinearLayoutManager.HORIZONTAL)

        // The fragment passes itself as the delegate, so taps on a circle arrive in
        // passengerSelected.
        adapterCircles = PassengerCircleAdapter(activity, this)
        // Turning off the item animator means refreshList redraws the row without change
        // animations.
        binding.passengerCircles.itemAnimator = null
        binding.passengerCircles.adapter = adapterCircles

        binding.confirmButton.setOnClickListener { addOrUpdatePassenger() }

        binding.birthdayEditText.setOnClickListener { showDatePicker() }
        binding.nationalityEditText.setOnClickListener { showValuePicker() }

        // Order matters: setupForm may call dateSelected, which calls checkFormValidity, so the
        // button state is already correct when validation listeners are attached.
        setupForm()
        setupFormValidation()
        setupLanguage(passenger.nationality)
        setupGender(passenger.gender)
    }

    /**
     * Vertical lists get the divider decorator that skips the first dividers, and horizontal lists
     * get a standard horizontal divider with a wider drawable. This screen only asks for the
     * horizontal kind.
     */
    private fun setupLayoutManagerFor(recyclerView: RecyclerView, activity: Context, orientation: Int = LinearLayoutManager.VERTICAL) {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = orientation
        recyclerView.layoutManager = layoutManager

        if (orientation == LinearLayoutManager.VERTICAL) {
            val dividerDecoration = DividerDecoratorWithoutFirstDividers(activity, layoutManager.orientation, 1)
            dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.list_item_divider_tiny)!!)
            recyclerView.addItemDecoration(dividerDecoration)
        } else {
            val dividerDecoration = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
            dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.list_item_divider_horizontal_bigger)!!)
            recyclerView.addItemDecoration(dividerDecoration)
        }
    }

    /**
     * Each handler registers both listeners again after it has handled its result. Registering for
     * a request key replaces any listener already set for that key.
     */
    private fun setupFragmentResultListeners() {
        setFragmentResultListener("SelectedDateRequestKey") { _, bundle ->
            val selectedDate = bundle.getSerializable("SelectedDateResultKey") as LocalDate
            dateSelected(selectedDate)
            setupFragmentResultListeners()
        }

        setFragmentResultListener("SelectedValueRequestKey") { _, bundle ->
            val valuePickerResult = bundle.getSerializable("SelectedValueResultKey") as ValuePickerResult
            valueSelected(valuePickerResult)
            setupFragmentResultListeners()
        }
    }

    /**
     * A blank nationality falls back to the device's country code. The code counts as found only
     * if it is one of the ISO country codes, and then the field shows its display name. For
     * example, "DK" shows "Denmark" under an English default locale. An unknown code leaves
     * nationality null, so the form stays invalid until the user picks a value.
     */
    private fun setupLanguage(nationalityInput: String) {
        val localeValues = buildLocaleValues()
        val nationality = nationalityInput.ifBlank { Locale.getDefault().country }
        var localeFound = false

        if (localeValues.containsKey(nationality)) {
            this.nationality = nationality
            binding.nationalityEditText.setText(localeValues[nationality].toString())
            localeFound = true
        }

        if (!localeFound) this.nationality = null
    }

    /**
     * Both the icon and the label of each gender are clickable, and each click rechecks the form.
     */
    private fun setupGender(initialGender: Gender) {
        setGender(initialGender)

        binding.genderMaleImageButton.setOnClickListener { setGender(Gender.Male); checkFormValidity() }
        binding.genderMaleTextView.setOnClickListener { setGender(Gender.Male); checkFormValidity() }
        binding.genderFemaleImageButton.setOnClickListener { setGender(Gender.Female); checkFormValidity() }
        binding.genderFemaleTextView.setOnClickListener { setGender(Gender.Female); checkFormValidity() }
    }

    private fun setupForm() {
        binding.firstNameEditText.setText(passenger.firstName)
        binding.lastNameEditText.setText(passenger.lastName)

        // A stored birth date goes through dateSelected so that the field text and the validity
        // check match a date picked by the user.
        passenger.birthDate?.let { date -> dateSelected(date) }
    }

    private fun setupFormValidation() {
        binding.firstNameEditText.addTextChangedListener(TextChangeListener { checkFormValidity() })
        binding.lastNameEditText.addTextChangedListener(TextChangeListener { checkFormValidity() })
        // The birthday field also runs the birth-year check whenever its text changes.
        binding.birthdayEditText.addTextChangedListener(TextChangeListener { checkBirthdayValidity() })
        binding.nationalityEditText.addTextChangedListener(TextChangeListener { checkFormValidity() })
    }

    private fun unbindFormValidation() {
        binding.firstNameEditText.removeTextChangedListener(TextChangeListener { checkFormValidity() })
        binding.lastNameEditText.removeTextChangedListener(TextChangeListener { checkFormValidity() })
        binding.birthdayEditText.removeTextChangedListener(TextChangeListener { checkBirthdayValidity() })
        binding.nationalityEditText.removeTextChangedListener(TextChangeListener { checkFormValidity() })
    }

    override fun onResume() {
        super.onResume()

        adapterCircles.refreshList(binding.passengerCircles, dataSourceCircles)
        setupFormValidation()
        setupFragmentResultListeners()
    }

    // ___________________________________________________________________________________________________________________
    // Announcements
    // ___________________________________________________________________________________________________________________

    fun dateSelected(date: LocalDate) {
        birthDate = date
        binding.birthdayEditText.setText(date.toFormat("d. MMMM yyyy"))
        binding.birthdayEditText.setValidation(birthDate == null)
        checkFormValidity()
    }

    /**
     * The picker's key is kept as the nationality code, and its value is shown as text; the key is
     * what addOrUpdatePassenger stores.
     */
    fun valueSelected(result: ValuePickerResult) {
        binding.nationalityEditText.setText(result.value.toString())
        nationality = result.key
        checkFormValidity()
    }

    /**
     * Only the image buttons get the selected state; the text labels just forward their clicks.
     */
    private fun setGender(gender: Gender) {
        binding.genderMaleImageButton.isSelected = (gender == Gender.Male)
        binding.genderFemaleImageButton.isSelected = (gender == Gender.Female)
        selectedGender = gender
    }

    // ___________________________________________________________________________________________________________________
    // Validation
    // ___________________________________________________________________________________________________________________

    private fun checkBirthdayValidity() {
        checkFormValidity()
        binding.birthdayEditText.validateBirthYear()
    }

    private fun checkFormValidity() {
        binding.confirmButton.isEnabled = isFormValid()
    }

    /**
     * Any non-empty text passes, including text made only of spaces.
     */
    private fun isValidName(value: String): Boolean = value.isNotEmpty()

    private fun isFormValid(): Boolean {
        return isValidName(binding.firstNameEditText.text.toString()) &&
            isValidName(binding.lastNameEditText.text.toString()) &&
            birthDate != null &&
            nationality != null
    }

    // ___________________________________________________________________________________________________________________
    // Actions
    // ___________________________________________________________________________________________________________________

    override fun passengerSelected(passenger: Passenger) {
        // A tap on a passenger that could be identical to one already selected does nothing. Any
        // other passenger is posted under the selected-passenger result key, and the dialog
        // closes.
        dataSourceCircles.selectedPassengers.firstOrNull { it.couldBeIdenticalTo(passenger) } ?: run {
            setFragmentResult("SelectedPassengerRequestKey", bundleOf("SelectedPassengerResultKey" to passenger))
            close()
        }
    }

    /**
     * Maps each ISO country code to its country name in the default locale. The map is built fresh
     * on each call and used both for the lookup in setupLanguage and as the picker's values.
     */
    private fun buildLocaleValues(): MutableMap<String, Any> {
        val availableLocales = mutableMapOf<String, Any>()

        Locale.getISOCountries().forEach { iso ->
            val locale = Locale("", iso)
            availableLocales[iso] = locale.displayCountry
        }

        return availableLocales
    }

    fun showValuePicker() {
        // The current nationality code is passed to the picker as its preselected key, and the
        // list is sorted by display name.
        val valuePickerValues = ValuePickerValues(buildLocaleValues())

        findNavController().navigateSafe(
            EarlyCheckInPassengerSelectorDialogFragmentDirections
                .actionEarlyCheckInPassengerSelectorDialogFragmentToValuePickerDialogFragment(
                    R.string.signup_nationality_title,
                    R.string.signup_nationality_accept,
                    R.string.signup_nationality_cancel,
                    valuePickerValues,
                    nationality,
                    ValuePickerDialogSortMode.SortedByValue.rawValue
                )
        )
    }

    fun showDatePicker() {
        // The picker's range starts 100 years before today. It opens on the chosen birth date, or
        // on today minus 18 years when none is set, and the last argument is true only in that
        // second case.
        val initialDate = LocalDate.now().minusYears(100)
        val preSelectedDate = birthDate ?: LocalDate.now().minusYears(18)

        findNavController().navigateSafe(
            EarlyCheckInPassengerSelectorDialogFragmentDirections
                .actionEarlyCheckInPassengerSelectorDialogFragmentToDatePickerFragment(
                    R.string.signup_choosebirthdate,
                    initialDate,
                    preSelectedDate,
                    birthDate == null
                )
        )
    }

    private fun addOrUpdatePassenger() {
        // The passenger keeps its id. A null birth date or nationality falls back to the
        // passenger's original value, and the gender is the one last set by setGender.
        val updatedPassenger = Passenger(
            passenger.id,
            binding.firstNameEditText.text.toString(),
            binding.lastNameEditText.text.toString(),
            selectedGender,
            birthDate ?: passenger.birthDate,
            nationality ?: passenger.nationality
        )

        // The caller receives the built passenger under the add-or-update result key, for new and
        // edited passengers alike.
        setFragmentResult("AddOrUpdatePassengerRequestKey", bundleOf("AddOrUpdatePassengerResultKey" to updatedPassenger))
        close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the listener unbinding after the base class has finished its own destroy work.
        unbindFormValidation()
    }

}
