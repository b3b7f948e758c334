/*
 * Runs the early check-in details screen, where a user reviews named passengers and a vehicle for
 * an existing ticket and then submits an early check-in. The ticket comes from navigation
 * arguments, the user's active bookings or a network fetch, and all screen state lives in
 * `dataSource`, which the adapter re-renders on every `refreshList`. Passenger and vehicle pickers
 * report back through fragment result listeners registered on resume. Confirming validates the
 * inputs, then chains ticket checks, departure lookup, extra purchases and booking creation before
 * showing a receipt or an error alert.
 */
package dk.telnerex.ui.earlyCheckIn.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentEarlycheckinDetailsBinding
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Passengers
import dk.telnerex.model.Ticket
import dk.telnerex.model.TransportationType
import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.AgeGroup
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.model.profile.PassengerList
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.services.ExtraPurchaseService
import dk.telnerex.services.ProfileService
import dk.telnerex.services.ScheduleService
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.handlers.EditTicketHandler
import dk.telnerex.ui.shared.handlers.PassengerCRUDHandler
import dk.telnerex.ui.shared.handlers.PassengerValidationHandler
import dk.telnerex.ui.tickets.ActiveBookingUpdateHandler

class EarlyCheckInDetailsFragment :
    BaseFragment<FragmentEarlycheckinDetailsBinding>(),
    EarlyCheckInDetailsActionsDelegate {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEarlycheckinDetailsBinding = FragmentEarlycheckinDetailsBinding::inflate

    private lateinit var adapter: EarlyCheckInDetailsAdapter
    /**
     * Shared screen state: the ticket, named passengers, selected vehicle and the vehicle
     * validation flags that both the adapter and validation read.
     */
    var dataSource = EarlyCheckInDetailsDataSource()

    /**
     * Passenger opened for editing; the result listeners remove it from the list before adding the
     * edited or replacement passenger, and `addPassenger` clears it.
     */
    var editingPassenger: Passenger? = null

    /**
     * Set on the first confirm tap; until then validation errors stay hidden and the confirm
     * button is never disabled.
     */
    private var hasTriedToProceed: Boolean = false
    /**
     * Latest text typed in the license plate field, recorded by `licensePlateUpdated` and only
     * checked when confirming.
     */
    private var licensePlateBeingEdited: String? = null

    /**
     * When `loadData` finds no usable ticket, the screen closes before the adapter is created, so
     * later code must check the adapter before touching it.
     */
    override fun init() {

        val validData = loadData()

        if (!validData) {
            findNavController().navigateUp()
            return
        }

        val layoutManager = LinearLayoutManager(getMainActivity())
        binding.list.layoutManager = layoutManager
        val divider = DividerItemDecoration(getMainActivity(), layoutManager.orientation)
        divider.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.list_item_divider_tiny).forceUnwrap())
        binding.list.addItemDecoration(divider)
        adapter = EarlyCheckInDetailsAdapter(requireContext(), this)
        binding.list.adapter = adapter

        // Removing the item animator makes the frequent `refreshList` calls redraw rows directly,
        // with no change animations.
        binding.list.itemAnimator = null

        binding.earlyCheckInButton.setOnClickListener {
            confirmEarlyCheckIn()
        }

        binding.changeBooking.setOnClickListener {
            val launchedTicket = dataSource.ticket ?: return@setOnClickListener
            val editedTicket = Ticket.createCopyWithModifications(launchedTicket, true)
            val handler = EditTicketHandler()
            handler.editTicket(editedTicket, this)
        }
    }

    /**
     * Returns false only when there is no ticket and no phone/reservation pair to fetch one; a
     * fetch still returns true and fills `dataSource` when the response arrives. For example, a
     * phone number plus a reservation number that matches an active booking uses that booking's
     * departing ticket with no network call.
     */
    private fun loadData(): Boolean {
        val bundle = this.arguments ?: return false
        val args = EarlyCheckInDetailsFragmentArgs.fromBundle(bundle)

        var ticket = args.ticket
        val phoneNumber = args.phoneNumber
        val reservationNumber = args.reservationNumber

        // A phone/reservation pair takes priority over a ticket argument, and if the active
        // booking is missing the ticket becomes null and the network path below is used.
        if (phoneNumber != null && reservationNumber != null) {
            ticket = UserRepository.shared.user.getActiveBooking(reservationNumber)?.departingTicket
        }

        if (ticket != null) {
            this.dataSource.ticket = ticket
            // Named passengers are copied into a mutable list so add, edit and remove can change
            // them without touching the ticket.
            this.dataSource.namedPassengers = ticket.passengersNamed?.toMutableList() ?: mutableListOf()
            return true
        }

        if (phoneNumber == null || reservationNumber == null) {
            Logger.logCritical(CriticalLog("Invalid data passed to EarlyCheckInDetailsFragment"))
            return false
        }

        showLoadingDialog(R.string.earlyCheckIn_loadingTicket)
        BookingService().getBooking(reservationNumber, phoneNumber, "Loading ticket for early check in.") { booking, _ ->
            if (isFinishing()) {
                return@getBooking
            }
            hideLoadingDialog()
            if (booking == null) {
                findNavController().navigateUp()
                return@getBooking
            }

            this.dataSource.ticket = booking.departingTicket
            this.dataSource.namedPassengers = booking.departingTicket.passengersNamed?.toMutableList() ?: mutableListOf()
            this.refreshList()
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        ensureCorrectStyling()

        // On the first resume this may run before the adapter exists, hence the initialization
        // check.
        if (::adapter.isInitialized) adapter.refreshList(this.binding.list, dataSource)
        // Listeners are registered again on each resume; a new registration replaces any earlier
        // listener for the same key.
        setupFragmentResultListeners()
        validatePassengers()
        AnalyticsTracker.trackScreen(Screens.EarlyCheckInDetails)
    }

    private fun ensureCorrectStyling() {
        val activity = getMainActivity() ?: return
        activity.setAppBarDark(false)
        activity.setShowHelpButton(true)
    }

    private fun setupFragmentResultListeners() {

        // Selected passenger
        setFragmentResultListener("SelectedPassengerRequestKey") { _, result ->
            val selectedPassenger = result.getSerializable("SelectedPassengerResultKey")

            if (editingPassenger != null) {
                // The passenger being edited is removed first so that a different selection
                // replaces it rather than sitting next to it.
                this.dataSource.namedPassengers.removeAll { it.couldBeIdenticalTo(editingPassenger.forceUnwrap()) }
                editingPassenger = null
            }

            if (selectedPassenger != null && selectedPassenger is Passenger) {
                // Any existing entry that could be the same person is removed before adding, so
                // picking one passenger twice never duplicates them.
                this.dataSource.namedPassengers.removeAll { it.couldBeIdenticalTo(selectedPassenger) }
                this.dataSource.namedPassengers.add(selectedPassenger)
                refreshList()
            }
        }

        setFragmentResultListener("AddOrUpdatePassengerRequestKey") { _, result ->
            val passengerToAddOrUpdate = result.getSerializable("AddOrUpdatePassengerResultKey")
            if (passengerToAddOrUpdate != null && passengerToAddOrUpdate is Passenger) {
                // While `syncingPassenger` is set the list shows it as in progress, and
                // `addPassenger` and `editPassenger` ignore taps.
                this.dataSource.syncingPassenger = passengerToAddOrUpdate
                refreshList()

                // On success the handler supplies the entry to drop and the entry to add; on
                // failure the list is left unchanged but still refreshed to clear the syncing
                // state.
                PassengerCRUDHandler().addOrUpdate(passengerToAddOrUpdate, this.editingPassenger, this) { success, passengerToRemove, passengerToAdd ->
                    this.dataSource.syncingPassenger = null
                    if (success) {
                        val removal = passengerToRemove
                        if (removal != null) this.dataSource.namedPassengers.removeAll { it.couldBeIdenticalTo(removal) }
                        if (passengerToAdd != null) this.dataSource.namedPassengers.add(passengerToAdd)
                    }
                    refreshList()
                }
            }
        }

        // Selected vehicle
        setFragmentResultListener("SelectedVehicleRequestKey") { _, result ->
            val selectedVehicle = result.getSerializable("SelectedVehicleResultKey") as? Vehicle
            if (selectedVehicle != null) {
                didSelectVehicle(selectedVehicle)
            }
        }
    }

    /**
     * Validates the inputs and displays a validation message if not valid.
     * returns true if no validation errors were found
     */
    private fun validateInputs(): Boolean {
        val ticket = this.dataSource.ticket ?: return false

        // Passengers are put in age groups as of the departure date, so a passenger's group can
        // differ from their group today.
        val namedAdults = this.dataSource.namedPassengers.count { it.ageGroupAtDate(ticket.departureTime.toLocalDate()) == AgeGroup.Adult }
        val namedChildren = this.dataSource.namedPassengers.count { it.ageGroupAtDate(ticket.departureTime.toLocalDate()) == AgeGroup.Child }
        val namedBabies = this.dataSource.namedPassengers.count { it.ageGroupAtDate(ticket.departureTime.toLocalDate()) == AgeGroup.Baby }
        val validationText = PassengerValidationHandler().invalidValidationText(namedAdults, namedChildren, namedBabies, ticket.adults, ticket.children, ticket.babies, false)
        val isPassengerValid = validationText == null
        val hasValidPassengers = (namedAdults + namedChildren + namedBabies) > 0

        // The passenger count rule only binds walking tickets: a ticket with a vehicle passes this
        // check even when `validationText` is not null, while a walking ticket with any validation
        // text fails.
        val isPassengerCountValid = isPassengerValid || ticket.transportation?.type != TransportationType.Walking
        val isVehicleValid = if (ticket.transportation?.type == TransportationType.Walking) {
            true
        } else {
            (this.dataSource.ticket?.licensePlate?.isNotBlank() == true) || (this.dataSource.isVehicleValid && this.dataSource.selectedVehicle != null)
        }

        // Refreshing only when the flag changes matters because `refreshList` calls
        // `validatePassengers`, which calls back into this method; the second pass sees an equal
        // value and stops.
        if (this.dataSource.isVehicleValid != isVehicleValid) {
            this.dataSource.isVehicleValid = isVehicleValid
            refreshList()
        }

        val allValid = isPassengerCountValid && isVehicleValid && hasValidPassengers

        if (allValid) {
            binding.validationErrorTextView.visibility = View.GONE
        } else {
            // Only one message is shown, in this priority: count problem, then no named
            // passengers, then vehicle.
            when {
                !isPassengerCountValid -> binding.validationErrorTextView.text = validationText
                !hasValidPassengers -> binding.validationErrorTextView.setText(R.string.passengers_noPassengersValidation)
                else -> binding.validationErrorTextView.setText(R.string.bookingSummary_validationError_vehicle)
            }
            binding.validationErrorTextView.visibility = View.VISIBLE
        }

        return allValid
    }

    /**
     * Either starts validation of a newly typed plate and returns, so the user must tap again, or
     * validates the inputs and runs the booking chain.
     */
    private fun confirmEarlyCheckIn() {
        hasTriedToProceed = true

        // Use the license plate being edited if it differs from the selected vehicle.
        val licensePlateBeingEdited = this.licensePlateBeingEdited
        if (licensePlateBeingEdited != null) {
            val isDifferentLicensePlateThanSelected = licensePlateBeingEdited != this.dataSource.selectedVehicle?.licensePlate
            if (isDifferentLicensePlateThanSelected) {
                // Clearing the flag lets `didSelectVehicle` begin a fresh validation rather than
                // returning early because an older one is in progress.
                this.dataSource.isVehicleValidating = false
                val vehicle = Vehicle("", "", this.licensePlateBeingEdited.forceUnwrap(), "", "", 0, 0)
                didSelectVehicle(vehicle)
                return
            }
        }

        if (validateInputs()) {
            showLoadingDialog(R.string.earlyCheckIn_await)

            val existingTicket = this.dataSource.ticket.forceUnwrap()

            val editedTicket = Ticket.createCopyWithModifications(
                existingTicket,
                true,
                this.dataSource.namedPassengers,
                this.dataSource.selectedVehicle?.licensePlate
            )

            // The steps run as nested callbacks: ticket check, departure lookup, extra purchases,
            // booking creation, then a refresh of active bookings; any failure point ends in
            // `onConfirmEarlyCheckInCompleted` with false.
            EditTicketHandler().ensureValidTicketsBeforeEdit(editedTicket.reservationNumber, editedTicket.direction, null) { booking, _ ->

                ScheduleService().singleDeparture(booking, editedTicket.direction) { departure ->
                    if (departure == null) {
                        onConfirmEarlyCheckInCompleted(false)
                        return@singleDeparture
                    }

                    val checkoutContext = CheckoutContext(
                        departure,
                        Passengers(editedTicket.adults, editedTicket.children, editedTicket.babies),
                        editedTicket,
                        this.dataSource.namedPassengers
                    )
                    checkoutContext.earlyCheckIn = true
                    // A ticket with no license plate is sent with an empty string.
                    checkoutContext.licensePlate = editedTicket.licensePlate ?: ""

                    ExtraPurchaseService().get(checkoutContext.departure, checkoutContext.selectedTicketType) { extraPurchaseCategories ->
                        checkoutContext.setupExtraPurchases(extraPurchaseCategories)

                        BookingService().createBooking(checkoutContext) { reservationNumber, _, reason ->
                            if (reservationNumber == null) {
                                onConfirmEarlyCheckInCompleted(false, errorMessageFromServer = reason)
                            } else {
                                ActiveBookingUpdateHandler().updateBookings { _ ->
                                    onConfirmEarlyCheckInCompleted(true, null, editedTicket)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The button stays disabled until a later validation, from a passenger or vehicle
            // change, reports the inputs as valid.
            this.binding.earlyCheckInButton.isEnabled = false
        }
    }

    /**
     * Final step of the confirm chain; it hides the loading dialog and either alerts on failure or
     * opens the receipt, and does nothing once the fragment is finishing.
     */
    fun onConfirmEarlyCheckInCompleted(
        success: Boolean,
        errorMessageFromServer: String? = null,
        ticket: Ticket? = null
    ) {
        if (isFinishing()) {
            return
        }

        hideLoadingDialog()

        if (!success) {
            // A server reason is shown as is, except the exact reason "Upgrade version", which is
            // replaced by the outdated-app text; with no reason the generic reservation failure
            // text is used.
            var errorMessage: String = errorMessageFromServer ?: getString(R.string.paymentOverview_reservationFailedDescription)
            if (errorMessageFromServer == "Upgrade version") {
                errorMessage = getString(R.string.paymentOverview_outdatedFailedDescription)
            }
            val title = getString(R.string.paymentOverview_reservationFailedTitle)
            showAlertWithOkAction(title, errorMessage)
        } else if (ticket != null)
            Navigator.showEarlyCheckInReceipt(this, ticket)
    }

    override fun addPassenger() {
        val syncingPassenger = this.dataSource.syncingPassenger
        if (syncingPassenger != null) {
            return
        }

        // Clearing the edit target means the selection result listener adds the new passenger
        // without removing anyone.
        editingPassenger = null
        // The selector starts from a blank male passenger and receives the current list; the last
        // argument differs between add (true) and edit (false).
        findNavController().navigateSafe(
            EarlyCheckInDetailsFragmentDirections.actionEarlyCheckInDetailsFragmentToEarlyCheckInPassengerSelectorDialogFragment(
                Passenger(firstName = "", lastName = "", gender = Gender.Male, birthDate = null, nationality = ""),
                PassengerList(this.dataSource.namedPassengers),
                true
            )
        )
    }

    override fun editPassenger(passenger: Passenger) {
        val syncingPassenger = this.dataSource.syncingPassenger
        if (syncingPassenger != null) {
            return
        }

        // Remembered so the result listeners can replace this passenger with the edited one.
        editingPassenger = passenger
        findNavController().navigateSafe(
            EarlyCheckInDetailsFragmentDirections.actionEarlyCheckInDetailsFragmentToEarlyCheckInPassengerSelectorDialogFragment(
                passenger, PassengerList(this.dataSource.namedPassengers), false
            )
        )
    }

    override fun removePassenger(passenger: Passenger) {
        remove(passenger)
    }

    /**
     * Builds an early check-in checkout context from the validated booking and saves it in the
     * shared repository before navigating with the edited ticket's start location, route and
     * arrival date; with no departure found nothing happens.
     */
    override fun addReturnTrip() {
        val ticket = this.dataSource.ticket ?: return
        EditTicketHandler().ensureValidTicketsBeforeEdit(ticket.reservationNumber, ticket.direction, null) { booking, editTicket ->
            ScheduleService().singleDeparture(booking, DepartureDirection.Departing) { returnDeparture ->
                if (returnDeparture == null) {
                    return@singleDeparture
                }

                val checkoutContext = CheckoutContext(
                    returnDeparture,
                    Passengers(editTicket.adults, editTicket.children, editTicket.babies),
                    editTicket,
                    this.dataSource.namedPassengers
                )
                checkoutContext.earlyCheckIn = true

                CheckoutContextRepository.shared.save(checkoutContext)

                Navigator.addReturnDepartureFromEarlyCheckIn(findNavController(), editTicket.startLocation, editTicket.route, editTicket.arrivalTime.toLocalDate())
            }
        }
    }

    /**
     * Only records the text; the plate is applied when confirming or when `licensePlateAdded` is
     * called.
     */
    override fun licensePlateUpdated(licensePlate: String) {
        this.licensePlateBeingEdited = licensePlate
    }

    override fun licensePlateAdded(licensePlate: String) {
        // A blank plate clears the selection with no server validation.
        if (licensePlate.isBlank()) {
            this.dataSource.selectedVehicle = null
        } else {
            val vehicle = Vehicle("", "", licensePlate, "", "", 0, 0)
            didSelectVehicle(vehicle)
        }

        // Before the first confirm attempt the button state is left alone.
        if (hasTriedToProceed) {
            val isEnabled = validateInputs()
            this.binding.earlyCheckInButton.isEnabled = isEnabled
        }
    }

    override fun showVehicleSelector(selectedVehicle: Vehicle?) {
        findNavController().navigateSafe(EarlyCheckInDetailsFragmentDirections.actionEarlyCheckInDetailsFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle))
    }

    /**
     * Ignored while another validation is running. With no transportation id the vehicle is
     * accepted at once; otherwise it is marked invalid and in progress until `validateVehicle`
     * calls back.
     */
    private fun didSelectVehicle(vehicle: Vehicle) {
        if (this.dataSource.isVehicleValidating) return
        this.dataSource.selectedVehicle = vehicle
        refreshList()

        val transportationId = this.dataSource.ticket?.transportation?.id
        if (transportationId == null) {
            this.dataSource.isVehicleValid = true
            Logger.logError(Exception("Vehicle Dropdown is enabled, but no transportation id is specified. Validation is ignored."))
            return
        }

        this.dataSource.isVehicleValidating = true
        this.dataSource.isVehicleValid = false
        refreshList()
        ProfileService().validateVehicle(vehicle, transportationId.forceUnwrap(), {
            // A result is applied only while `isVehicleValidating` is still true; once the flag is
            // cleared the callback is ignored.
            if (!this.dataSource.isVehicleValidating) return@validateVehicle
            this.dataSource.isVehicleValid = true
            this.dataSource.isVehicleValidating = false
            refreshList()

            if (this.hasTriedToProceed) {
                val isEnabled = validateInputs()
                this.binding.earlyCheckInButton.isEnabled = isEnabled
            }
        }) {
            if (!this.dataSource.isVehicleValidating) return@validateVehicle
            this.dataSource.isVehicleValid = false
            this.dataSource.isVehicleValidating = false
            refreshList()
            val parsedLicensePlate = vehicle.licensePlate
            val errorTitle = getString(R.string.bookingSummary_invalidVehicle_title)
            // The alert text includes the plate that failed, so the user sees which entry was
            // rejected.
            val errorMessage = getString(R.string.bookingSummary_invalidVehicle_message, parsedLicensePlate)
            showAlertWithOkAction(errorTitle, errorMessage)
        }
    }

    /**
     * Re-renders the list, stops the activity loader on the main thread, then re-checks
     * validation; many callbacks end here, so it is the common way state changes reach the screen.
     */
    fun refreshList() {
        adapter.refreshList(binding.list, dataSource)
        ensureOnMainThread {
            getMainActivity()?.stopActivityLoader()
        }
        validatePassengers()
    }

    /**
     * Removes every entry that could be the same person, not just one exact match.
     */
    fun remove(passenger: Passenger) {
        this.dataSource.namedPassengers.removeAll { it.couldBeIdenticalTo(passenger) }
        refreshList()
    }

    /**
     * Keeps the confirm button in step with validity, but only after the user has tried to proceed
     * once.
     */
    private fun validatePassengers() {
        if (hasTriedToProceed) {
            val isEnabled = validateInputs()
            this.binding.earlyCheckInButton.isEnabled = isEnabled
        }
    }
}
