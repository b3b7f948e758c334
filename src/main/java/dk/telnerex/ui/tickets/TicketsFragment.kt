/*
 * Shows the user's tickets in a list with two tabs, current and history, backed by one
 * TicketsDataSource that TicketsAdapter re-reads on every refreshList call. init builds the list,
 * shows stored data, then starts reloadTickets, which updates active bookings through
 * ActiveBookingUpdateHandler and refreshes again. History pages come from
 * HistoricalBookingUpdateHandler for authenticated users, or are built locally from saved bookings
 * otherwise. Broadcast receivers and the TicketsActionsDelegate callbacks from the adapter all end
 * by changing the data source flags or lists and refreshing the adapter.
 */
package dk.telnerex.ui.tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackAddedExistingTicketEvent
import dk.telnerex.core.analytics.trackHistoryActiveTicketsTabChangeEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.FragmentTicketsBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.runOnMainThread
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BaseService
import dk.telnerex.services.BookingService
import dk.telnerex.services.ProfileService
import dk.telnerex.services.parser.TicketParser
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.BannerView
import dk.telnerex.ui.shared.views.DividerDecoratorWithOnlyLastDividers
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import org.threeten.bp.LocalDateTime

/**
 * Passed as the delegate to both the adapter and the data source, so row actions such as tab
 * changes, paging and manual adding call back into this fragment.
 */
class TicketsFragment : BaseFragment<FragmentTicketsBinding>(), TicketsActionsDelegate {

    // region Properties

    private lateinit var adapter: TicketsAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTicketsBinding = FragmentTicketsBinding::inflate

    /**
     * Holds the history list and the isLoadingHistoryTickets and isLastPage flags; nothing is
     * redrawn until adapter.refreshList is called after they change.
     */
    private val dataSource = TicketsDataSource(this)

    private val activeBookingUpdateHandler = ActiveBookingUpdateHandler()
    private val historicalBookingUpdateHandler = HistoricalBookingUpdateHandler()

    /**
     * Starts on the current tab; newTicketAdded forces it back to true so a new ticket is visible.
     */
    private var showCurrentTicketsTab = true

    /**
     * Kept so onDestroy can unregister the keyboard listener registered in init.
     */
    private var keyboardVisibilityEventListener: Unregistrar? = null

    // endregion

    // region Lifecycle

    override fun init() {
        // Without a MainActivity the method returns before the list and adapter are set up.
        val mainActivity = this.mainActivity ?: return
        mainActivity.badgeHandler.updateTicketsBadge()

        // Setup list
        val layoutManager = LinearLayoutManager(mainActivity)
        binding.ticketsList.layoutManager = layoutManager

        val itemDecoration = DividerDecoratorWithOnlyLastDividers(mainActivity, layoutManager.orientation, 1)
        // The non-null assertion throws if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(mainActivity.getDrawable(R.drawable.list_item_divider_large)!!)
        binding.ticketsList.addItemDecoration(itemDecoration)

        adapter = TicketsAdapter(mainActivity, this)
        binding.ticketsList.adapter = adapter

        // Stored tickets are shown first so the list is filled while the network update in
        // reloadTickets runs.
        refreshList()
        setupPullToRefresh()
        reloadTickets()

        // The bottom navigation is hidden while the keyboard is open; events are ignored when this
        // fragment is not visible.
        keyboardVisibilityEventListener = KeyboardVisibilityEvent.registerEventListener(activity) { isOpen ->
            if (!isVisible) return@registerEventListener

            if (isOpen) mainActivity.hideBottomNavigation() else mainActivity.showBottomNavigation()
        }
    }

    override fun onResume() {
        super.onResume()

        ensureCorrectStyling()
        MainActivity.shared?.topBanners?.setupProfileBanner(BannerView.BannerProfileStyle.Changeable)
        // Each return to this screen resets the checkout type to Normal.
        Settings.currentCheckoutType = CheckoutType.Normal
        AnalyticsTracker.trackScreen(Screens.Tickets)

        refreshList()
    }

    // endregion

    // region Setup

    private fun setupPullToRefresh() {
        // User data is read off the main thread and the views are touched back on it.
        // Pull-to-refresh is enabled when the user is authenticated or has stored active tickets,
        // and the listener is set again on each call.
        ensureOnBackgroundThread {
            val shouldEnablePullToRefresh = Settings.isUserAuthenticated || UserRepository.shared.user.activeTickets.isNotEmpty()
            ensureOnMainThread {
                binding.swipeRefreshLayout.isEnabled = shouldEnablePullToRefresh
                binding.swipeRefreshLayout.setOnRefreshListener {
                    reloadTickets()
                }
            }
        }
    }

    // endregion

    // region Receivers

    @Receiver(actions = ["NewTicketAdded"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun newTicketAdded() {
        // Broadcasts can arrive while the fragment is closing, so those cases are skipped.
        if (isFinishing()) return

        mainActivity?.badgeHandler?.updateTicketsBadge()

        setupPullToRefresh()
        showCurrentTicketsTab = true
        refreshList()
    }

    @Receiver(actions = ["LoadJustBoughtTicketFailed"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun loadJustBoughtTicketFailed() {
        showAlertWithOkAction(getString(R.string.tickets_loadJustBoughtTicketFailedTitle), getString(R.string.tickets_loadJustBoughtTicketFailedDescription))
    }

    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        if (isFinishing()) return

        reloadTickets()
    }

    // endregion

    // region TicketsActionsDelegate

    override fun goToFindTickets() {
        Navigator.showStartFragment(findNavController())
    }

    override fun addExistingTicket(phoneNumber: String, reservationNumber: String, addingCompleted: (Boolean) -> Unit) {
        // An empty reservation number fails before any network call; addingCompleted(false) lets
        // the caller restore its input UI.
        if (reservationNumber.isEmpty()) {
            showAlertWithOkAction(getString(R.string.tickets_addTicketFailedTitle), getString(R.string.tickets_addTicketFailedDescription))
            addingCompleted(false)
            return
        }

        hideKeyboard()

        BookingService().getBooking(reservationNumber, phoneNumber, "Manually adding ticket", false) { booking, errorType ->
            if (booking != null) {
                val bookingRouteGroup = booking.departingTicket.route.routeGroup()
                // A booking from the other brand's routes is rejected: a Telnerex build accepts
                // only Telnerex routes, and a Kombardo build accepts only non-Telnerex routes.
                if ((Environment.isTelnerex && !bookingRouteGroup.isTelnerex) || (Environment.isKombardo && bookingRouteGroup.isTelnerex)) {
                    showAlertWithOkAction(getString(R.string.tickets_addTicketFailedTitle), getString(R.string.tickets_addTicketFailedDescription))
                    addingCompleted(false)
                    return@getBooking
                }

                val user = UserRepository.shared.user
                // The booking is appended to a copy of the list and saved before the list refresh
                // reads it.
                user.activeBookings = user.activeBookings.toMutableList().also { it.add(booking) }
                UserRepository.shared.save(user)

                // The order is also registered on the profile server; its result is ignored
                // through the empty callback.
                ProfileService().addExistingOrder(reservationNumber, phoneNumber, {})

                // Runs after the save so the subscriptions include the new booking.
                PushHandler.updatePushSubscriptions()
                addingCompleted(true)
                refreshList()
                showAlertWithOkAction(getString(R.string.tickets_addTicketSuccessTitle), getString(R.string.tickets_addTicketSuccessDescription))
                AnalyticsTracker.trackAddedExistingTicketEvent(booking)
            } else {
                // Unsupported transportation and unsupported ticket type share one specific
                // message; every other error gets the generic failure message.
                if (errorType == TicketParser.TicketErrorType.UnsupportedTransportation || errorType == TicketParser.TicketErrorType.UnsupportedTicketType) {
                    showAlertWithOkAction(getString(R.string.tickets_addTicketFailedUnsupportedTransportationTitle), getString(R.string.tickets_addTicketFailedUnsupportedTransportationDescription))
                } else {
                    showAlertWithOkAction(getString(R.string.tickets_addTicketFailedTitle), getString(R.string.tickets_addTicketFailedDescription))
                }
                addingCompleted(false)
                return@getBooking
            }
        }
    }

    override fun showCurrentTickets() = showCurrentTicketsTab

    override fun changeTab(showCurrentTickets: Boolean) {
        showCurrentTicketsTab = showCurrentTickets
        // Pull-to-refresh only works on the current tab.
        binding.swipeRefreshLayout.isEnabled = (showCurrentTickets)
        if (showCurrentTickets) {
            refreshList()
        } else if (Settings.isUserAuthenticated) {
            // The list is cleared and marked loading before the request, so the adapter shows the
            // loading state instead of old history.
            dataSource.isLoadingHistoryTickets = true
            dataSource.isLastPage = false
            dataSource.historyTickets = emptyList()
            adapter.refreshList(binding.ticketsList, dataSource)

            // Passes reload = true to fetch from the start and replace the list, while the paging
            // calls below pass false and append.
            historicalBookingUpdateHandler.getBookings(reload = true, {
                dataSource.historyTickets = it
                dataSource.isLoadingHistoryTickets = false
                dataSource.isLastPage = historicalBookingUpdateHandler.lastPageReached
                adapter.refreshList(binding.ticketsList, dataSource)
            }, {
                // On failure only the loading flag is cleared; the adapter is not refreshed.
                dataSource.isLoadingHistoryTickets = false
            })
        } else {
            // Without authentication, history is built from saved bookings: every departing ticket
            // plus each non-null returning ticket, keeping those no longer active. Two bookings,
            // one with a return leg, give three tickets before filtering.
            val user = UserRepository.shared.user
            val tickets = user.activeBookings.map { it.departingTicket }.toMutableList().also {
                it.addAll(user.activeBookings.mapNotNull { it.returningTicket }.toList())
            }
            dataSource.historyTickets = tickets.filter { !it.isActive }
            dataSource.isLastPage = false
            dataSource.isLoadingHistoryTickets = false
            adapter.refreshList(binding.ticketsList, dataSource)
        }
        // Reports true when the history tab is now shown.
        AnalyticsTracker.trackHistoryActiveTicketsTabChangeEvent(!showCurrentTicketsTab)
    }

    override fun selectedTicket(ticket: Ticket) {
        findNavController().navigateSafe(TicketsFragmentDirections.actionTicketsFragmentToTicketDetailsDialogFragment(ticket))
    }

    override fun manualForceReload() {
        // A page already in progress on the handler makes this call do nothing.
        if (historicalBookingUpdateHandler.loadingPageInProgress) return
        dataSource.isLoadingHistoryTickets = true
        adapter.refreshList(binding.ticketsList, dataSource)
        // The next page is appended, and isLastPage follows the handler's lastPageReached so the
        // adapter knows whether to offer more.
        historicalBookingUpdateHandler.getBookings(reload = false, { newTickets ->
            dataSource.historyTickets =
                dataSource.historyTickets.toMutableList().also { it.addAll(newTickets) }
            dataSource.isLoadingHistoryTickets = false
            dataSource.isLastPage = historicalBookingUpdateHandler.lastPageReached
            adapter.refreshList(binding.ticketsList, dataSource)
        }, {
            dataSource.isLoadingHistoryTickets = false
        })
    }

    override fun didStartShowingLoading() {
        // Guards on the data source flag, so repeated calls while a page loads start only one
        // request.
        if (dataSource.isLoadingHistoryTickets) return
        dataSource.isLoadingHistoryTickets = true
        historicalBookingUpdateHandler.getBookings(reload = false, { newTickets ->
            dataSource.historyTickets =
                dataSource.historyTickets.toMutableList().also { it.addAll(newTickets) }
            dataSource.isLoadingHistoryTickets = false
            dataSource.isLastPage = historicalBookingUpdateHandler.lastPageReached
            adapter.refreshList(binding.ticketsList, dataSource)
        }, {
            dataSource.isLoadingHistoryTickets = false
        })
    }

    // endregion

    // region Logic

    /**
     * Updates the active bookings and refreshes the list, alerting the user when the update failed
     */
    private fun reloadTickets() {
        // The spinner is stopped on both the failure and success paths below.
        binding.swipeRefreshLayout.isRefreshing = true

        activeBookingUpdateHandler.updateBookings { didSucceed ->
            if (isFinishing()) return@updateBookings

            if (!didSucceed) {
                // On failure, reachability picks the message: an offline alert when unreachable, a
                // generic update-failed alert otherwise.
                BaseService.isInternetReachable { isReachable ->
                    if (isFinishing()) return@isInternetReachable

                    if (!isReachable) {
                        showAlertWithOkAction(getString(R.string.tickets_updatingTicketsOffline), getString(R.string.tickets_updateFailedTitle))
                    }
                    binding.swipeRefreshLayout.isRefreshing = false
                    if (isReachable) {
                        showAlertWithOkAction(getString(R.string.tickets_updateFailedTitle), getString(R.string.tickets_updateFailedTitle))
                    }
                }
            }
            // The timestamp, data refresh and list refresh run whether or not the update
            // succeeded.
            Settings.lastUpdatedAllTickets = LocalDateTime.now()
            binding.swipeRefreshLayout.isRefreshing = false
            dataSource.forceUpdateTickets()
            refreshList()
        }
    }

    /**
     * Updates the adapter from the data source, then stops the activity loader on the main thread.
     */
    private fun refreshList() {
        adapter.refreshList(binding.ticketsList, dataSource)

        ensureOnMainThread {
            mainActivity?.stopActivityLoader()

            // On the history tab the list scrolls to the top after a 100 ms delay.
            if (!showCurrentTickets()) {
                runOnMainThread(100) {
                    binding.ticketsList.scrollToPosition(0)
                }
            }
        }
    }

    // endregion

    // region Helpers

    private fun ensureCorrectStyling() {
        // The non-null assertion throws if the fragment is not attached to MainActivity.
        with(mainActivity!!) {
            setAppBarDark(true)
            showHelpButton = true
        }
    }

    // endregion

    // region Lifecycle

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the listener does not outlive the fragment.
        keyboardVisibilityEventListener?.unregister()

        super.onDestroy()
    }

    // endregion
}
