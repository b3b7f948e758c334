/*
 * Shows the departures for the chosen route, date and passengers, and turns the user's choices on
 * that list into a checkout. It registers with the shared DepartureUpdateHandler, asks it for
 * departures and redraws the list through FindTicketAdapter from a FindTicketDataSource. Broadcast
 * receivers, adapter callbacks and the login banner all end the same way: reload departures,
 * refresh the list, then restyle. Most state lives in the global Settings (route group, start
 * location, edited reservation, return-trip flag) and in CheckoutContextRepository. Picking a
 * departure builds a CheckoutContext, saves it and moves to the next checkout step, and location
 * permission goes through the PermissionsDispatcher annotations.
 */
package dk.telnerex.ui.findTicket.findTicket

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.App
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeLocationPermissionEvent
import dk.telnerex.core.analytics.trackChangeReturnTripEvent
import dk.telnerex.core.analytics.trackChangeRouteDirectionEvent
import dk.telnerex.core.analytics.trackCloseLoginForm
import dk.telnerex.core.analytics.trackDepartureInfoOutdated
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.location.GoogleMapsService
import dk.telnerex.core.location.GpsHandler
import dk.telnerex.databinding.FragmentFindTicketBinding
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigate
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.CommuterRouteGroups
import dk.telnerex.model.Departure
import dk.telnerex.model.DepartureCheckoutContext
import dk.telnerex.model.Place
import dk.telnerex.model.Route
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TransportationType
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerDelegate
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.handlers.AddReturnDepartureHandler
import dk.telnerex.ui.shared.handlers.EditTicketHandler
import dk.telnerex.ui.shared.handlers.InfoAlertHandler
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import dk.telnerex.ui.shared.handlers.OrderCommuterTicketHandler
import dk.telnerex.ui.shared.listeners.IBackNavigation
import dk.telnerex.ui.shared.views.BannerView
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import org.threeten.bp.LocalDate
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class FindTicketFragment :
    BaseFragment<FragmentFindTicketBinding>(),
    FindTicketActionsDelegate,
    DepartureUpdateDelegate,
    LoginBannerDelegate,
    IBackNavigation {
    /**
     * Assigned only in init, so every refreshList call must come after init has run, or this
     * lateinit property throws on access.
     */
    private lateinit var adapter: FindTicketAdapter
    /**
     * Holds this fragment only once init has registered it with DepartureUpdateHandler, so
     * onDestroy removes a delegate only when one was actually added.
     */
    private var departureUpdateDelegate: DepartureUpdateDelegate? = null
    /**
     * Keeps list state such as the login banner flags, and is handed to the adapter on every
     * refresh.
     */
    private val dataSource = FindTicketDataSource()

    override fun didStartShowingLoading() {
        // Nothing to do here.
    }

    /**
     * Without an activity nothing is set up, so adapter stays uninitialised.
     */
    override fun init() {
        val mainActivity = mainActivity ?: return
        // Asks for a start location based on the user's position; the callback may change
        // Settings.currentStartLocation and reload departures.
        DirectionBasedOnLocationHandler.recommendDirectionBasedOnLocation(
            mainActivity,
            true,
            ::didRecommendDirectionBasedOnLocation
        )
        val context: Context = mainActivity
        binding.departuresList.layoutManager = LinearLayoutManager(context)
        // The third argument is 3 when the login banner is shown and 2 otherwise. It is worked out
        // once here, so hiding the banner later does not change it.
        val itemDecoration =
            DividerDecoratorWithoutFirstDividers(
                context,
                (binding.departuresList.layoutManager as LinearLayoutManager).orientation,
                if (dataSource.isLoginBannerShown) 3 else 2
            )
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.list_item_divider_small
            ).forceUnwrap()
        )
        binding.departuresList.addItemDecoration(itemDecoration)
        adapter = FindTicketAdapter(context, this, this)
        // With no item animator, each full refresh redraws rows at once instead of animating every
        // change.
        binding.departuresList.itemAnimator = null
        binding.departuresList.adapter = adapter
        // Registers before the first reload so this fragment receives departuresUpdated for the
        // results of that request.
        departureUpdateDelegate = this
        DepartureUpdateHandler.shared.addDelegate(this)
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
        // A start date stored earlier that is now in the past is cleared. For example, a date for
        // yesterday becomes null, while today's date is kept.
        Settings.currentStartDate?.let { start ->
            if (start.isBefore(LocalDate.now())) {
                Settings.currentStartDate = null
            }
        }
    }

    /**
     * Runs on every return to the screen, so it resets the checkout type and fills any missing
     * departures, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        mainActivity?.backNavigationDelegate = this
        Settings.currentCheckoutType = CheckoutType.Normal
        DepartureUpdateHandler.shared.ensureDepartures()
        refreshList()
        // The stored checkout context is kept only while a return trip is being added, because
        // selectedDeparture then adds to that context and force-unwraps it.
        if (!Settings.isCreatingReturnDeparture) {
            CheckoutContextRepository.shared.clear()
        }
        // Any of these flows (editing a reservation, adding a return trip, a commuter agreement or
        // an agreement type) hides the back button; customBackNavigationAction supplies the exit
        // for the first three.
        val isEditingTicketOrAddingReturnTrip =
            Settings.editingReservationNumber != null ||
                Settings.isCreatingReturnDeparture ||
                Settings.commuterAgreementId != null ||
                Settings.agreementType != null
        if (isEditingTicketOrAddingReturnTrip) {
            hideBackButton()
        }
        mainActivity?.topBanners?.setupProfileBanner(BannerView.BannerProfileStyle.Changeable)
        mainActivity?.topBanners?.setupTicketBanner(true, true, true, true)

        InfoAlertHandler.showInfoAlertsIfAny(requireContext(), true)

        CheckoutContextRepository.shared.getCheckoutContext()?.let {
            binding.priceSummaryRowView.setup(it)
        }
        // The price summary is shown only while a return trip is being added, and it is filled
        // from the saved context when one exists.
        binding.priceSummaryRowView.isVisible = Settings.isCreatingReturnDeparture

        ensureCorrectStyling()
        AnalyticsTracker.trackScreen(Screens.FindTicket, Settings.isCreatingReturnDeparture)
    }

    override fun onPause() {
        super.onPause()
        // Clears the back delegate only if it still points here, so a delegate set by another
        // screen is not wiped.
        if (mainActivity?.backNavigationDelegate == this) {
            mainActivity?.backNavigationDelegate = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        departureUpdateDelegate?.let {
            DepartureUpdateHandler.shared.removeDelegate(it)
        }
        departureUpdateDelegate = null
    }

    /**
     * Delegate callback from DepartureUpdateHandler. New data restarts the expiry timer, so the
     * departures-expired alert counts from the latest load.
     */
    override fun departuresUpdated() {
        App.departuresOrReservationExpirationHandler.resetExpirationTimer()
        refreshList()
        ensureCorrectStyling()
    }

    // region Observers

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["DepartureStartDateChanged"])
    private fun startDateChanged() {
        // Broadcasts may arrive off the main thread; reload and redraw are posted to it because
        // they touch views.
        ensureOnMainThread {
            DepartureUpdateHandler.shared.reloadDepartures()
            refreshList()
        }
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["PassengersChanged"])
    private fun passengersChanged() {
        ensureOnMainThread {
            DepartureUpdateHandler.shared.reloadDepartures()
            refreshList()
        }
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["RouteChanged"])
    private fun routeChanged() {
        // Unlike init, this passes false as the second argument, and nearby location is checked
        // again for the new route.
        DirectionBasedOnLocationHandler.recommendDirectionBasedOnLocation(
            mainActivity,
            false,
            ::didRecommendDirectionBasedOnLocation
        )
        ensureOnMainThread {
            DepartureUpdateHandler.shared.reloadDepartures()
            refreshList()
            InfoAlertHandler.showInfoAlertsIfAny(requireContext())
            ensureCorrectStyling()
        }
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["JustBoughtTicket"])
    private fun justBoughtTicket() {
        // Runs on the calling thread with no ensureOnMainThread, unlike the other receivers that
        // reload.
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["StoppedEditTicket"])
    private fun stoppedEditTicket() {
        ensureCorrectStyling()
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
        // Leaves the edit flow for the tickets screen once the list has been reloaded.
        findNavController().navigate(
            R.id.ticketsFragment,
            R.id.findTicketFragment,
            false
        )
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["StoppedOrderingCommuterOrAgreementTicket"])
    private fun stoppedOrderingCommuterTicket() {
        ensureCorrectStyling()
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
        // Leaves the commuter or agreement flow for the agreements screen.
        findNavController().navigate(
            R.id.agreementsFragment,
            R.id.findTicketFragment,
            false
        )
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["StoppedAddReturnTicket"])
    private fun stoppedAddReturnDeparture() {
        ensureCorrectStyling()
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["UserUpdated"])
    private fun refreshLoginBanner() {
        // Skips work while the screen is being torn down, since refreshList and styling touch the
        // binding and activity.
        if (isFinishing()) return
        refreshList()
        ensureCorrectStyling()
    }

    @Receiver(registerAt = Receiver.RegisterAt.OnCreateOnDestroy, actions = ["DeparturesOrReservationExpired"])
    private fun departuresExpired() {
        // Only the visible screen reacts, so a hidden copy does not show the alert or send the
        // event.
        if (!isVisibleFragment()) return
        // The screen name comes from the class: "class
        // dk.telnerex.ui.findTicket.findTicket.FindTicketFragment" split on dots gives
        // "FindTicketFragment", and removing the suffix leaves "FindTicket".
        AnalyticsTracker.trackDepartureInfoOutdated(
            FindTicketFragment::class.java.toString().split(".").last().removeSuffix("Fragment"),
            "findTicket"
        )
        showAlertWithOkAction(
            getString(R.string.checkout_departuresExpiredTitle),
            getString(R.string.checkout_departuresExpiredDescription)
        ) {
            // During a return trip the flow is ended and the list is removed from the back stack
            // before going to start. Otherwise the list simply reloads.
            if (Settings.isCreatingReturnDeparture) {
                AddReturnDepartureHandler().stopAddReturnDeparture(false)

                // Pop the find ticket fragment off the back stack
                findNavController().popBackStack(R.id.findTicketFragment, true)

                Navigator.showStartFragment(findNavController())
            } else {
                // Reload departures / reservation
                DepartureUpdateHandler.shared.reloadDepartures()
                refreshList()
            }
        }
    }

    // endregion

    // region Callbacks from FindTicketActionsDelegate

    override fun manualForceReload() {
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
    }

    override fun showDirectionsToHarbor() {
        // Navigation starts from the first route's start place for the current start location;
        // mainActivity!! throws if the fragment is detached.
        val startPlace =
            Settings.currentTicketsRouteGroup.getFirstRouteStartPlace(
                Settings.currentStartLocation
            )
        GoogleMapsService.startNavigation(startPlace.googleMapsLocation(), mainActivity!!)
    }

    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Called by the PermissionsDispatcher-generated check once location permission is granted,
     * then the list is redrawn so it can use the location.
     */
    fun getLocationPermission() {
        refreshList()
        AnalyticsTracker.updateStateTracking(true)
        AnalyticsTracker.trackChangeLocationPermissionEvent(fromDirections = true, authorized = true)
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun onLocationPermissionDenied() {
    }

    @OnNeverAskAgain(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Shown when the user blocked the permission for good; the positive button opens this app's
     * system settings page, since the app can no longer ask.
     */
    fun onLocationPermissionNeverAskAgain() {
        val context: Context = mainActivity!!
        AlertDialog.Builder(context, R.style.AlertDialog)
            .setTitle(R.string.location_locationNeverAskAgain_title)
            .setMessage(R.string.location_locationNeverAskAgain_description)
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.location_locationNeverAskAgain_openSettings)
            ) { _, _ ->
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val packageName = requireActivity().packageName
                intent.data = Uri.fromParts("package", packageName, null)
                activity?.startActivity(intent)
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null).showWithDarkStyle()
    }

    /**
     * Passes the result to the PermissionsDispatcher-generated overload, which calls
     * getLocationPermission or the denial handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The listener removes itself on its first callback so the permission request runs once. It is
     * requested whether or not GPS ended up enabled.
     */
    override fun requestLocationPermissions() {
        val locationManager = mainActivity!!.locationManager
        locationManager.showDialogIfNotGpsIsTurnedOn(object : GpsHandler.OnGpsChangeListener {
            override fun gpsStatus(isGpsEnabled: Boolean) {
                locationManager.onGpsChangeListener = null
                getLocationPermissionWithPermissionCheck()
            }
        })
    }

    /**
     * The flag is written before refreshList so the redrawn list shows the new return-trip choice.
     */
    override fun returnTripSelectionChanged(returnTrip: Boolean) {
        Settings.isReturnDepartureSelected = returnTrip
        refreshList()

        // Analytics
        AnalyticsTracker.trackChangeReturnTripEvent(returnTrip)
        AnalyticsTracker.updateStateTracking()
    }

    override fun earlyCheckIn(ticket: Ticket) {
        val direction = FindTicketFragmentDirections.actionFindTicketFragmentToEarlyCheckInDetailsFragment(
            ticket, null, null
        )
        findNavController().navigateSafe(direction)
    }

    override fun changeRoute(commuterRouteGroups: List<RouteGroup>?) {
        // A null list becomes an empty CommuterRouteGroups so the route selector always gets an
        // argument.
        val routeGroups = if (commuterRouteGroups != null) CommuterRouteGroups(commuterRouteGroups) else CommuterRouteGroups()
        findNavController().navigateSafe(
            FindTicketFragmentDirections.actionFindTicketFragmentToRouteSelectorDialogFragment(routeGroups)
        )
    }

    /**
     * The new start is the route group's end for the old start. With start A and end B, start A
     * becomes B, and analytics gets the pair A to B.
     */
    override fun flipDirection() {
        val routeGroup = Settings.currentTicketsRouteGroup
        val previousStartLocation = Settings.currentStartLocation
        val newStartLocation = routeGroup.getEndLocation(previousStartLocation)
        Settings.currentStartLocation = newStartLocation
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()

        // Analytics
        AnalyticsTracker.trackChangeRouteDirectionEvent(previousStartLocation, newStartLocation)
    }

    override fun selectDate() {
        val direction = FindTicketFragmentDirections.actionFindTicketFragmentToDateSelectorDialogFragment()
        findNavController().navigateSafe(direction)
    }

    /**
     * Kombardo always goes to the passenger selector. Because && binds tighter than ||, the
     * transport-type selector opens when no return trip is being added and no reservation edited,
     * or when transport is not Walking. Otherwise it is the passenger selector.
     */
    override fun changePassengers() {
        if (Environment.isKombardo()) {
            findNavController().navigateSafe(
                FindTicketFragmentDirections.actionFindTicketFragmentToPassengerSelectorDialogFragment(null)
            )
        } else if (!Settings.isCreatingReturnDeparture &&
            Settings.editingReservationNumber == null ||
            Settings.currentTransportation.type != TransportationType.Walking
        ) {
            findNavController().navigateSafe(
                FindTicketFragmentDirections.actionFindTicketFragmentToTransportTypeSelectorDialogFragment()
            )
        } else {
            findNavController().navigateSafe(
                FindTicketFragmentDirections.actionFindTicketFragmentToPassengerSelectorDialogFragment(null)
            )
        }
    }

    /**
     * Turns a tapped departure into a saved CheckoutContext and starts checkout, handling ticket
     * viewing, edit limits and return trips first.
     */
    override fun selectedDeparture(
        departure: Departure,
        notAllowedToEdit: Boolean,
        maxChangeToDate: LocalDate?,
        bought: Boolean
    ) {
        // Only Telnerex opens ticket details straight from a bought departure.
        if (Environment.isTelnerex()) {
            // A bought departure opens its ticket details, unless a ticket is being edited or a return trip is being added
            if (bought && Settings.editingReservationNumber == null && !Settings.isCreatingReturnDeparture) {
                // A bought departure is expected to have an active ticket, so just find the first and navigate
                val ticketForDeparture = UserRepository.shared.user.activeTickets.first { it.departureId == departure.id }
                // first throws if no active ticket matches the departure id.
                findNavController().navigateSafe(
                    FindTicketFragmentDirections.actionFindTicketFragmentToTicketDetailsDialogFragment(ticketForDeparture)
                )
                return
            }
        }

        // Invalid departures are ignored, but a bought Telnerex departure is handled above
        // before this check.
        if (!departure.isValid()) return

        // Read once so both the edit check and the existing-ticket lookup use the same values.
        val editingReservation = Settings.editingReservationNumber
        val editingDirection = Settings.editingDirection

        // Check if this departure is really able to be edited.
        if (notAllowedToEdit) {
            // This path needs an edit in progress, a matching active ticket and a non-null
            // maxChangeToDate; each is force-unwrapped.
            val originalTicket = UserRepository.shared.user.getActiveTicket(editingReservation!!, editingDirection!!)!!
            val originalDate = originalTicket.departureTime
            // Both dates use the "d. MMMM" pattern, so a departure on 5 June shows as "5. June".
            showAlertWithOkAction(
                getString(R.string.findTicket_notAllowedToEditToTitle),
                getString(
                    R.string.findTicket_notAllowedToEditToDescription,
                    originalDate.toFormat("d. MMMM"),
                    maxChangeToDate!!.toFormat("d. MMMM")
                )
            )
            return
        }

        // Create the checkout context, that we will pass along to
        // the next fragments.
        val existingTicket = editingReservation?.let { reservation ->
            UserRepository.shared.user.getActiveTicket(reservation, editingDirection!!)
        }
        // A return trip is attached to the context saved for the outward trip, which is changed in
        // place. Otherwise a new context starts from this departure.
        val checkoutContext: CheckoutContext =
            if (Settings.isCreatingReturnDeparture) {
                // If we are currently adding a return trip, then
                // add the return trip to the existing CheckoutContext.
                val existingCheckoutContext = CheckoutContextRepository.shared.getCheckoutContext()!!
                val existingPassengers = existingCheckoutContext.passengersNamed
                // Names already on the outward context win; only when there are none are defaults
                // worked out for this route.
                val passengers = existingPassengers ?: getDefaultPassengersNamed(departure.route, existingTicket)
                val returnDepartureCheckoutContext =
                    DepartureCheckoutContext(departure, Settings.currentPassengers, existingTicket, passengersNamed = passengers)

                existingCheckoutContext.apply { this.returnDepartureCheckoutContext = returnDepartureCheckoutContext }
            } else {
                // Recorded only for an outward selection, not for a return departure.
                Settings.currentOutwardExitDeparture = departure
                CheckoutContext(departure, Settings.currentPassengers, existingTicket, getDefaultPassengersNamed(departure.route, existingTicket))
            }
        Settings.currentCheckoutType = CheckoutType.Normal
        AnalyticsTracker.updateStateTracking()

        // Saved before navigating so the next checkout screens, and the return-trip path on a
        // later selection, can read it.
        CheckoutContextRepository.shared.save(checkoutContext)
        AnalyticsTracker.trackAddDeparture(checkoutContext)
        NewsletterUpdateHandler().checkUserSubscriptions(departure.route.routeGroup())
        Navigator.nextCheckoutStep(findNavController(), R.id.findTicketFragment, checkoutContext)
    }

    /**
     * Order of choice: names on the ticket being edited, then the logged-in user as the only
     * passenger when the route requires names, else null. A new booking on such a route gets a
     * list of one.
     */
    private fun getDefaultPassengersNamed(route: Route, existingTicket: Ticket?): List<Passenger>? =
        if (existingTicket?.passengersNamed !== null) {
            existingTicket.passengersNamed
        } else if (route.isPassengerNameRequired) {
            listOf(UserRepository.shared.user.asPassenger())
        } else {
            null
        }

    /**
     * Loads the scrolled-to date only if its departures are missing, rather than reloading
     * everything.
     */
    override fun scrolledToDate(date: LocalDate) {
        DepartureUpdateHandler.shared.ensureDepartures(date)
    }

    /**
     * Gives an exit action for the active special flow, checked in this order: ticket edit, return
     * trip, commuter order. It returns null when none is active.
     */
    override fun customBackNavigationAction(): (() -> Unit)? {
        if (Settings.editingReservationNumber !== null) {
            return {
                EditTicketHandler().stopEditTicket()
            }
        } else if (Settings.isCreatingReturnDeparture) {
            return {
                AddReturnDepartureHandler().stopAddReturnDeparture()
            }
        } else if (Settings.commuterAgreementId != null) {
            return {
                OrderCommuterTicketHandler().stopOrderCommuterTicket()
            }
        }
        return null
    }

    //endregion

    /**
     * Called when the location has been updated - updating the direction if one of the ends of the route is closest to the user
     * @param nearestLocation the nearest of the start/end asked for
     */
    private fun didRecommendDirectionBasedOnLocation(nearestLocation: Place) {
        // Did update location, either flip direction, or set new start, if just started
        val currentRouteGroup = Settings.currentTicketsRouteGroup
        // Only the two ends of the default direction can be the start, so other nearest places are
        // ignored below.
        val (startPlace, endPlace) = currentRouteGroup.defaultDirection()

        if (nearestLocation !== startPlace &&
            nearestLocation !== endPlace ||
            Settings.currentStartLocation === nearestLocation
        ) {
            // If the nearest location isn't the start/end of the route, it means it's impossible to make this change, so we ignore it
            // Furthermore, if the selected start location is already the selected start, we've already done this
            return
        }
        // Changing the start reverses the listed direction, so departures have to be fetched
        // again.
        Settings.currentStartLocation = nearestLocation
        DepartureUpdateHandler.shared.reloadDepartures()
        refreshList()
    }

    /**
     * The adapter refreshes on the calling thread; only stopping the activity loader is posted to
     * the main thread.
     */
    private fun refreshList() {
        adapter.refreshList(binding.departuresList, dataSource)
        ensureOnMainThread {
            mainActivity?.stopActivityLoader()
        }
    }

    private fun ensureCorrectStyling() {
        val mainActivity = mainActivity ?: return
        // The app bar is dark when no login banner is shown, and light when it is.
        mainActivity.setAppBarDark(!dataSource.isLoginBannerShown)
        mainActivity.showHelpButton = true
    }

    /**
     * The hidden flag is kept in dataSource, so the banner stays gone for later refreshes of this
     * fragment.
     */
    override fun hideLoginBanner() {
        AnalyticsTracker.trackCloseLoginForm(Screens.FindTicket)
        dataSource.loginBannerHidden = true
        refreshList()
        ensureCorrectStyling()
    }

    override fun goToLogin() {
        val direction = FindTicketFragmentDirections.actionFindTicketFragmentToProfileLoginDialogFragment(Screens.FindTicket)
        findNavController().navigateSafe(direction)
    }

    override fun goToCreateProfile() {
        val direction = FindTicketFragmentDirections.actionFindTicketFragmentToProfileSignUpFragment(screen = Screens.FindTicket)
        findNavController().navigateSafe(direction)
    }

    /**
     * Tells BaseFragment how to create the view binding that binding returns.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFindTicketBinding
        get() = FragmentFindTicketBinding::inflate
}
