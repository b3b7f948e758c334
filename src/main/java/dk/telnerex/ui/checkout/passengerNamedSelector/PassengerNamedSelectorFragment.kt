/*
 * Runs the checkout step where the buyer picks named passengers for a booking from their profile,
 * adds new ones or edits them, and then moves to the next checkout step. The fragment keeps the
 * chosen list in the checkout context's named passengers. Each change to that list is followed by
 * a recount that sets the persons count, the price, the validation text and whether the next
 * button is enabled, and then by a list refresh. Add, edit and remove go through a separate edit
 * dialog, which reports back through fragment results. When navigation returns to this fragment,
 * the context is reloaded from the shared repository.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentCheckoutPassengerNamedSelectorBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithYesNoActions
import dk.telnerex.model.Settings
import dk.telnerex.model.TransportationType
import dk.telnerex.model.profile.AgeGroup
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleAdapter
import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleDataSource
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.profile.passengers.PassengersAdapter
import dk.telnerex.ui.profile.passengers.editPassenger.EditPassengerDialogMode
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewHolderDelegate
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import dk.telnerex.ui.shared.handlers.PassengerCRUDHandler
import dk.telnerex.ui.shared.handlers.PassengerValidationHandler
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import java.io.Serializable
import kotlin.math.min
import org.threeten.bp.LocalDate
import splitties.init.appCtx

/**
 * Acts as the delegate for both adapters, so taps on the circle row and on the selected list call
 * back into this fragment's selection and editing methods.
 */
class PassengerNamedSelectorFragment :
    CheckoutFragment<FragmentCheckoutPassengerNamedSelectorBinding>(),
    PassengerNamedSelectorActionsDelegate, NavController.OnDestinationChangedListener {

    /**
     * Set up in setupViews; refreshList assumes that setup has already happened.
     */
    private lateinit var adapterCircles: PassengerCircleAdapter
    private val dataSourceCircles = PassengerCircleDataSource()

    private lateinit var adapterSelected: PassengersAdapter
    private val dataSourceSelected = PassengerNamedSelectorDataSource()

    /**
     * Holds the passenger that was open in the edit dialog, or null when the dialog is adding a
     * new one. It is passed to the CRUD handler so the handler receives the original of the edited
     * entry.
     */
    private var editingPassenger: Passenger? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCheckoutPassengerNamedSelectorBinding
        get() = FragmentCheckoutPassengerNamedSelectorBinding::inflate

    override fun init() {
        setupViews()
        setupFragmentResultListeners()
        AnalyticsTracker.trackScreen(Screens.PassengerNamedSelector, Settings.isCreatingReturnDeparture)
    }

    /**
     * Removing the listener before adding it keeps repeated onStart calls from registering this
     * fragment more than once.
     */
    override fun onStart() {
        findNavController().removeOnDestinationChangedListener(this)
        findNavController().addOnDestinationChangedListener(this)

        checkBaseCheckoutContext(CheckoutContextRepository.shared.getCheckoutContext())
        binding.goToNextStepButton.setText(
            Navigator.nextCheckoutStepTitle(
                R.id.passengerNamedSelectorFragment,
                checkoutContext
            ))

        super.onStart()
    }

    override fun onDestroy() {
        findNavController().removeOnDestinationChangedListener(this)
        super.onDestroy()
    }

    /**
     * Fires on every navigation change, but only arrivals at this fragment count, for example when
     * the edit dialog closes through navigateUp. Reloading from the repository and recounting
     * brings the screen up to date with edits made while the dialog was open.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id != R.id.passengerNamedSelectorFragment)
            return

        if (CheckoutContextRepository.shared.getCheckoutContext() == null) {
            Logger.logCritical(CriticalLog("onDestinationChanged with checkoutContext null. Destination: ${destination.id}"))
            return
        }

        // Safe to unwrap here because the null case was logged and returned from just above.
        baseCheckoutContext = CheckoutContextRepository.shared.getCheckoutContext()!!
        updateCheckoutContextPassengersCount()
        updateCheckoutContextNamedPassengers()
    }

    private fun goToNextStep() {
        // The context is persisted before leaving only in the Telnerex environment.
        if (Environment.isTelnerex()) {
            CheckoutContextRepository.shared.save(checkoutContext)
        }
        // Detaching before navigating stops this fragment from getting destination callbacks while
        // the later steps are on screen.
        findNavController().removeOnDestinationChangedListener(this)
        Navigator.nextCheckoutStep(findNavController(), R.id.passengerNamedSelectorFragment, checkoutContext)
    }

    /**
     * Both results carry the passenger under "PassengerResult". A missing value, or one that is
     * not a Passenger, is ignored without any feedback.
     */
    private fun setupFragmentResultListeners() {
        setFragmentResultListener("PassengerAddOrUpdateRequest") { _, bundle ->
            val passenger: Serializable? = bundle.getSerializable(
                "PassengerResult"
            )
            if (passenger is Passenger) {
                addOrUpdate(passenger)
            }
        }
        setFragmentResultListener("PassengerRemoveRequest") { _, bundle ->
            val passenger: Serializable? = bundle.getSerializable(
                "PassengerResult"
            )
            if (passenger is Passenger) {
                remove(passenger)
            }
        }
    }

    /**
     * Without a main activity this returns before the adapters are assigned.
     */
    private fun setupViews() {
        val activity = getMainActivity() ?: return
        binding.apply {
            setupLayoutManagerFor(passengerCircles, activity, LinearLayoutManager.HORIZONTAL)
            adapterCircles = PassengerCircleAdapter(activity, this@PassengerNamedSelectorFragment)
            adapterCircles.setItems(dataSourceCircles.buildViewModels(checkoutContext))
            // Refreshes replace all items and call notifyDataSetChanged, so item animations are
            // turned off for both lists.
            binding.passengerCircles.itemAnimator = null
            binding.passengerCircles.adapter = adapterCircles

            setupLayoutManagerFor(passengersList, activity)
            adapterSelected = PassengersAdapter(activity, this@PassengerNamedSelectorFragment)
            adapterSelected.setItems(dataSourceSelected.buildViewModels(checkoutContext))
            binding.passengersList.itemAnimator = null
            binding.passengersList.adapter = adapterSelected

            val persons = checkoutContext.persons
            // Defaults persons to 1 when it is unset. The recount a few lines below replaces this
            // with the named-passenger count whenever a named list exists.
            checkoutContext.persons = persons ?: 1

            val maxPersons = getMaxPassengers()
            myPassengersHeadlineTextView.text = appCtx.getString(R.string.passengerSelector_myPassengers, maxPersons)

            priceSummaryRowView.setup(checkoutContext)
            priceSummaryRowView.updatePrice(checkoutContext, false)
            updateCheckoutContextPassengersCount()

            addPassengerMaterialButton.setOnClickListener {
                addPassenger()
            }

            goToNextStepButton.setOnClickListener {
                goToNextStep()
            }
        }
    }

    /**
     * For any transport except walking, the limit is the smaller of the ticket price's limit and
     * the transport's own limit. For example, a price limit of 8 and a transport limit of 5 give
     * 5, while a missing transport limit gives 8. With no price for the selected ticket type the
     * result is 0, so no passenger can be added. When walking, the limit is the total of
     * Settings.currentPassengers.
     */
    private fun getMaxPassengers(): Int {
        return checkoutContext.let {
            if (it.transportation.type != TransportationType.Walking) {
                val priceMaxPassengers = it.departure.getPrice(it.selectedTicketType)?.maxPassengers ?: 0
                min(
                    priceMaxPassengers,
                    it.transportation.maxPersons ?: priceMaxPassengers
                )
            } else
                Settings.currentPassengers.total()
        }
    }

    /**
     * Vertical lists get the custom decorator with the tiny divider, and horizontal lists get the
     * standard horizontal decoration with the larger divider. The !! throws if a drawable cannot
     * be loaded.
     */
    private fun setupLayoutManagerFor(recyclerView: RecyclerView, context: Context, orientation: Int = LinearLayoutManager.VERTICAL) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = orientation
        recyclerView.layoutManager = layoutManager

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Divider Decoration
            val itemDecoration = DividerDecoratorWithoutFirstDividers(context, layoutManager.orientation, 1)
            itemDecoration.setDrawable(
                ContextCompat.getDrawable(context, R.drawable.list_item_divider_tiny)!!
            )
            recyclerView.addItemDecoration(itemDecoration)
        } else {
            // Divider Decoration
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            itemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.list_item_divider_horizontal_bigger
                )!!
            )
            recyclerView.addItemDecoration(itemDecoration)
        }
    }

    //region People Selection
    override fun passengerSelected(passenger: Passenger) {
        // Works as a toggle. Every entry that matches the passenger is removed. If there is no
        // match, the passenger is appended only while the list is below the limit, so a full list
        // stays the same. The recount and refresh run in every case, even with no change. Nothing
        // happens if the named list is null.
        val selected = checkoutContext.passengersNamed ?: return

        val passengerExists = selected.any { it.couldBeIdenticalTo(passenger) }
        val maxPersons = getMaxPassengers()
        val updated = selected.toMutableList().also {
            if (passengerExists) {
                it.removeAll { item -> item.couldBeIdenticalTo(passenger) }
            }
            else if (maxPersons > selected.size) {
                it.add(passenger)
            }
        }

        checkoutContext.passengersNamed = updated
        updateCheckoutContextPassengersCount()
        updateCheckoutContextNamedPassengers()
    }

    override fun removePassenger(passenger: Passenger) {
        // Removes every matching entry, not just the first one, then recounts and refreshes. A
        // null named list makes this do nothing.
        val selected = checkoutContext.passengersNamed ?: return
        val updated = selected.toMutableList().apply {
            removeAll { it.couldBeIdenticalTo(passenger) }
        }
        checkoutContext.passengersNamed = updated

        updateCheckoutContextPassengersCount()
        updateCheckoutContextNamedPassengers()
    }

    override fun addOrUpdate(passenger: Passenger) {
        // The handler's callback gets a success flag, an optional passenger to drop and an
        // optional updated passenger.
        PassengerCRUDHandler().addOrUpdate(
            passenger,
            editingPassenger,
            this
        ) { success, passengerToRemove, updatedPassenger ->

            if (success) {

                // On success, entries that match the passenger to drop are removed first, which
                // frees space before any add.
                if (passengerToRemove != null) {
                    val updated = checkoutContext.passengersNamed!!.toMutableList().apply {
                        removeAll { it.couldBeIdenticalTo(passengerToRemove) }
                    }
                    checkoutContext.passengersNamed = updated
                }

                // The incoming passenger is appended only when no entry matches it and the list is
                // below the limit, using the same rule as passengerSelected.
                if (updatedPassenger != null && checkoutContext.passengersNamed != null) {
                    val maxPersons = getMaxPassengers()
                    val passengerExists =
                        checkoutContext.passengersNamed!!.any { it.couldBeIdenticalTo(passenger) }
                    if (!passengerExists && maxPersons > checkoutContext.passengersNamed!!.size) {
                        val updated = checkoutContext.passengersNamed!!.toMutableList().also {
                            it.add(passenger)
                        }
                        checkoutContext.passengersNamed = updated
                    }
                }

                updateCheckoutContextPassengersCount()
                updateCheckoutContextNamedPassengers()
            }

            // Runs whether or not the save succeeded, so the list is always redrawn and the dialog
            // is always closed.
            refreshList()
            findNavController().navigateUp()
        }
    }

    override fun remove(passenger: Passenger) {
        // Nothing happens without the shared main activity, and only a yes answer removes the
        // passenger.
        val activity = MainActivity.shared ?: return
        activity.showAlertWithYesNoActions(
            activity.getString(R.string.profile_passengers_removeConfirmTitle),
            activity.getString(R.string.profile_passengers_removeConfirm)
        ) { result ->
            if (result) {
                // A null named list stays null. The counts are not recalculated here; that happens
                // in onDestinationChanged once navigateUp brings this fragment back.
                val updated = checkoutContext.passengersNamed?.toMutableList()?.apply {
                    removeAll { it.couldBeIdenticalTo(passenger) }
                }
                checkoutContext.passengersNamed = updated
                findNavController().navigateUp()
            }
        }
    }

    override fun addPassenger() {
        // Empty passenger to be filled in by the edit dialog
        val newPassenger = Passenger(
            firstName = "",
            lastName = "",
            gender = Gender.Male,
            birthDate = null,
            nationality = ""
        )
        // Clearing this marks the coming dialog result as an add, so a passenger left from an
        // earlier edit is not treated as the original.
        editingPassenger = null

        findNavController().navigateSafe(
            PassengerNamedSelectorFragmentDirections.actionPassengerNamedSelectorFragmentToEditPassengerDialogFragment(
                newPassenger,
                EditPassengerDialogMode.Add.rawValue
            )
        )
    }

    override fun editPassenger(passenger: Passenger) {
        editingPassenger = passenger

        findNavController().navigateSafe(
            PassengerNamedSelectorFragmentDirections.actionPassengerNamedSelectorFragmentToEditPassengerDialogFragment(
                passenger,
                EditPassengerDialogMode.Edit.rawValue
            )
        )
    }

    /**
     * Persons is set from the named list, and the next button starts enabled only for at least one
     * passenger. When walking, fewer named passengers than getMaxPassengers also disables it. For
     * example, with a walking total of 3 and 2 named, the button stays off. A null named list
     * leaves everything as it was.
     */
    private fun updateCheckoutContextPassengersCount() {
        val selected = checkoutContext.passengersNamed ?: return

        checkoutContext.apply {
            persons = selected.count()

            binding.goToNextStepButton.isEnabled = persons!! > 0
            if (transportation.type == TransportationType.Walking && persons!! < getMaxPassengers())
                binding.goToNextStepButton.isEnabled = false

            binding.priceSummaryRowView.updatePrice(this, false)
        }

        // Each passenger's age group is judged on the departure date, so someone whose birthday
        // falls between now and that date is counted in their age group on that date.
        val arrivalDate = checkoutContext.departure.departureTime.toLocalDate()
        val adultsCount = selected.count { it.ageGroupAtDate(arrivalDate) == AgeGroup.Adult }
        val childrenCount = selected.count { it.ageGroupAtDate(arrivalDate) == AgeGroup.Child }
        val babiesCount = selected.count { it.ageGroupAtDate(arrivalDate) == AgeGroup.Baby }

        // Compares the named counts per age group against the adult, child and baby numbers the
        // context asked for.
        val validationMessage = PassengerValidationHandler().invalidValidationText(
            adultsCount,
            childrenCount,
            babiesCount,
            checkoutContext.passengers.adults,
            checkoutContext.passengers.children,
            checkoutContext.passengers.babies,
            true
        )

        // Only walking checkouts show the validation text and have the button disabled by it. For
        // other transport the text is hidden even when the handler returns a message.
        if (validationMessage != null && checkoutContext.transportation.type == TransportationType.Walking) {
            binding.validationErrorTextView.text = validationMessage
            binding.goToNextStepButton.isEnabled = false
            binding.validationErrorTextView.visibility = View.VISIBLE
        } else {
            binding.validationErrorTextView.visibility = View.GONE
        }
    }
    //endregion

    //region Comparing Profile Passengers
    private fun updateCheckoutContextNamedPassengers() {
        // The known passengers are the user's saved passengers plus the user themself.
        val knownPassengers = (
                UserRepository.shared.user.passengers.toMutableList() +
                        UserRepository.shared.user.asPassenger()
                ).toMutableList()

        if (knownPassengers.isNotEmpty() && checkoutContext.passengersNamed != null) {
            // Drops every named passenger that matches no known passenger. Each one that stays is
            // replaced with the first matching profile entry, so the list shows the profile's
            // current details.
            val updated = checkoutContext.passengersNamed!!.filter { passenger ->
                knownPassengers.any { it.couldBeIdenticalTo(passenger) }
            }.map { passenger ->
                knownPassengers.firstOrNull { it.couldBeIdenticalTo(passenger) } ?: passenger
            }
            checkoutContext.passengersNamed = updated
        }

        refreshList()
    }
    //endregion

    override fun refreshList() {
        // The view models are built off the main thread. Each adapter update is posted to its
        // RecyclerView, so setItems and notifyDataSetChanged run on that view's thread, and the
        // activity loader is stopped afterwards.
        ensureOnBackgroundThread {
            refreshListWithCheckoutContext(
                binding.passengerCircles,
                adapterCircles,
                dataSourceCircles.buildViewModels(checkoutContext)
            )
            refreshListWithCheckoutContext(
                binding.passengersList,
                adapterSelected,
                dataSourceSelected.buildViewModels(checkoutContext)
            )

            ensureOnMainThread {
                getMainActivity()?.stopActivityLoader()
            }
        }
    }

    private fun refreshListWithCheckoutContext(recyclerView: RecyclerView?, adapter: BaseAdapter, items: List<BaseViewModel>) {
        // If the RecyclerView is null, nothing is posted and that list is not updated.
        recyclerView?.post {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showDatePicker(
        birthDate: LocalDate?,
        startWithYearSelector: Boolean,
        delegate: EditPassengerFormViewHolderDelegate
    ) {
        // No date picker is shown from this screen
    }

    override fun showValuePicker(
        values: ValuePickerValues,
        nationality: String?,
        delegate: EditPassengerFormViewHolderDelegate
    ) {
        // No value picker is shown from this screen
    }
}
