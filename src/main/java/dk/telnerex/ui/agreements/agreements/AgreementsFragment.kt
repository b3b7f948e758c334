/*
 * Shows the user's agreements and commuter agreements in one list and carries out the list's
 * actions: adding an agreement by number and email, logging into a commuter account to import its
 * agreements, opening buy, refill, detail and ticket-search screens, and opening a route group's
 * website. init wires a RecyclerView to an AgreementsAdapter and an AgreementsDataSource, then
 * starts a reload. The reload runs AgreementUpdateHandler first and CommuterAgreementUpdateHandler
 * only after that succeeds. State is shared through the global Settings object, UserRepository and
 * CommuterAgreementRepository, and broadcast receivers redraw the list when the user or the
 * agreements change.
 */
package dk.telnerex.ui.agreements.agreements

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackAddExistingAgreement
import dk.telnerex.core.analytics.trackChangeAgreementLine
import dk.telnerex.core.analytics.trackFindCommuterAgreement
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentAgreementsBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.runOnMainThread
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementType
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.CommuterAgreement
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AgreementsService
import dk.telnerex.services.BaseService
import dk.telnerex.services.CommuterService
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.BannerView

/**
 * Both the adapter and the data source get this fragment as their delegate, so list actions arrive
 * in the overrides below.
 */
class AgreementsFragment : BaseFragment<FragmentAgreementsBinding>(), AgreementsActionsDelegate {

    /**
     * Assigned only in init, so refreshList before init would throw because the property is still
     * uninitialized.
     */
    private lateinit var adapter: AgreementsAdapter
    /**
     * Holds the expanded flag that toggleExpandingRoutes flips and changeSelectedRouteGroup resets
     * to false before each redraw.
     */
    private val dataSource = AgreementsDataSource(this)
    private val agreementUpdateHandler = AgreementUpdateHandler()
    private val commuterAgreementUpdateHandler = CommuterAgreementUpdateHandler()

    override fun init() {
        // Without a main activity init returns here, leaving the adapter unset and starting no
        // reload.
        val mainActivity = getMainActivity() ?: return

        binding.agreementsList.layoutManager = LinearLayoutManager(mainActivity)

        adapter = AgreementsAdapter(mainActivity, this)
        binding.agreementsList.adapter = adapter

        setupPullToRefresh()

        // The first load shows the swipe-refresh spinner even if pull-to-refresh ends up disabled.
        reloadAgreements()
    }

    override fun onResume() {
        super.onResume()

        MainActivity.shared?.topBanners?.setupProfileBanner(BannerView.BannerProfileStyle.Changeable)
        AnalyticsTracker.trackScreen(Screens.Agreements)

        // Set on every resume, so the global checkout type matches this screen each time it comes
        // back to the foreground.
        Settings.currentCheckoutType = CheckoutType.Agreements
    }

    /**
     * Rebuilds the rows from the data source, then on the main thread stops the activity loader
     * and, after the delay given to runOnMainThread, scrolls to the top. The isFinishing check
     * skips the scroll if the fragment is going away during that delay.
     */
    internal fun refreshList() {
        adapter.refreshList(binding.agreementsList, dataSource)

        ensureOnMainThread {
            getMainActivity()?.stopActivityLoader()

            runOnMainThread(100) {
                if (isFinishing()) return@runOnMainThread
                binding.agreementsList.scrollToPosition(0)
            }
        }
    }

    override fun addAgreement(
        number: String,
        email: String,
        addingCompleted: (successful: Boolean) -> Unit
    ) {
        hideKeyboard()

        // Both branches call addingCompleted before the alert or the list refresh, so the caller's
        // input UI is released first.
        AgreementsService().getAgreement(email, number) { agreement ->
            if (agreement == null) {
                addingCompleted(true)
                showAlertWithOkAction(
                    getString(R.string.agreements_addAgreementFailedTitle),
                    getString(R.string.agreements_addAgreementFailedDescription)
                )
            } else {
                val user = UserRepository.shared.user

                // Any stored agreement with the same number is removed before the new one is
                // appended. Re-adding number 123 therefore replaces the old entry and moves it to
                // the end instead of duplicating it.
                val list = user.agreements.toMutableList()
                list.removeAll { it.number == agreement.number }
                list.add(agreement)
                user.agreements = list

                UserRepository.shared.save(user)

                // The empty callback means the result of registering the agreement on the profile
                // is ignored; the local save above already happened.
                ProfileService().addExistingAgreement(agreement.number, {})

                AnalyticsTracker.trackAddExistingAgreement(agreement.number, Transportation.CarRegular)

                addingCompleted(true)
                refreshList()
            }
        }
    }

    override fun goToBuyAgreement(standard: Boolean) {
        // A null agreement makes the buy screen start a new purchase, and the flag picks the
        // standard or the other type.
        val direction = AgreementsFragmentDirections.actionAgreementsFragmentToBuyAgreementFragment(null, standard)
        findNavController().navigateSafe(direction)
    }

    override fun goToRefillAgreement(agreement: Agreement) {
        // A refill reuses the buy screen with the existing agreement, deriving the standard flag
        // from its type.
        val standard = agreement.type == AgreementType.Standard
        val direction = AgreementsFragmentDirections.actionAgreementsFragmentToBuyAgreementFragment(agreement, standard)
        findNavController().navigateSafe(direction)
    }

    override fun selectedAgreement(agreement: Agreement) {
        val direction = AgreementsFragmentDirections.actionAgreementsFragmentToAgreementDetailsFragment(agreement)
        findNavController().navigateSafe(direction)
    }

    override fun addCommuter(
        email: String,
        password: String,
        addingCompleted: (successful: Boolean) -> Unit
    ) {
        hideKeyboard()

        // The two calls are chained: login yields the commuterId needed to fetch agreements, and a
        // null at either step ends the chain with the same failure alert.
        CommuterService().loginCommuter(email, password) { login ->
            if (login == null) {
                addingCompleted(true)

                showAlertWithOkAction(
                    getString(R.string.agreements_addCommuterAgreementsFailedTitle),
                    getString(R.string.agreements_addCommuterAgreementsFailedDescription)
                )

                return@loginCommuter
            }

            CommuterService().getCommuterAgreements(login.commuterId) { agreements ->
                if (agreements == null) {
                    addingCompleted(true)

                    showAlertWithOkAction(
                        getString(R.string.agreements_addCommuterAgreementsFailedTitle),
                        getString(R.string.agreements_addCommuterAgreementsFailedDescription)
                    )

                    return@getCommuterAgreements
                }

                // Clearing first leaves the repository holding only this account's agreements and
                // drops any from an earlier login.
                CommuterAgreementRepository.shared.clear()
                CommuterAgreementRepository.shared.addOrUpdate(agreements)

                AnalyticsTracker.trackFindCommuterAgreement()

                addingCompleted(true)
                refreshList()
            }
        }
    }

    override fun goToFindCommuterTicket(commuterAgreement: CommuterAgreement) {
        // A commuter agreement without routes does nothing: no settings change and no navigation.
        val route = commuterAgreement.routes.firstOrNull() ?: return
        val (direction) = route.defaultDirection()
        val transportation = commuterAgreement.transportation

        // The current ticket-search state is copied into the BeforeEdit fields before the lines
        // below overwrite it with this agreement's route, direction, passengers and
        // transportation.
        Settings.routeGroupBeforeEdit = Settings.currentTicketsRouteGroup
        Settings.startLocationBeforeEdit = Settings.currentStartLocation
        Settings.passengersBeforeEdit = Settings.currentPassengers
        Settings.startDateBeforeEdit = Settings.currentStartDate
        Settings.transportationBeforeEdit = Settings.currentTransportation
        Settings.commuterAgreementId = commuterAgreement.commuterAgreementId

        Settings.currentTicketsRouteGroup = route
        Settings.currentStartLocation = direction
        Settings.currentPassengers = Transportation.getCommuterPassengers(transportation)
        Settings.currentStartDate = Settings.currentStartDate
        // The fallback reads currentTicketsRouteGroup, which was already set to this route above,
        // so it gives the default transportation of the agreement's own route.
        Settings.currentTransportation = transportation ?: Settings.currentTicketsRouteGroup.defaultTransportation()

        AnalyticsTracker.updateStateTracking()

        Navigator.showStartFragment(findNavController())
    }

    override fun changeSelectedRouteGroup(routeGroup: RouteGroup) {
        // The old group is kept so the analytics event gets the group being left, not the new one.
        val currentRouteGroup = Settings.currentAgreementsRouteGroup

        Settings.currentAgreementsRouteGroup = routeGroup

        AnalyticsTracker.trackChangeAgreementLine(currentRouteGroup)

        // Switching groups always collapses the route list.
        dataSource.expanded = false
        refreshList()
    }

    override fun toggleExpandingRoutes() {
        dataSource.expanded = !dataSource.expanded
        refreshList()
    }

    override fun goToWebsite(routeGroup: RouteGroup) {
        val url = routeGroup.websiteUrl()
        val webpage: Uri = Uri.parse(url)

        val intent = Intent(Intent.ACTION_VIEW, webpage)
        startActivity(intent)
    }

    /**
     * The condition is read on a background thread and applied on the main thread. Pull-to-refresh
     * is enabled when the user is authenticated or has at least one stored agreement;
     * newAgreementAdded calls this again so that adding a first agreement turns it on.
     */
    private fun setupPullToRefresh() {
        ensureOnBackgroundThread {
            val isAuthenticated = Settings.isUserAuthenticated || UserRepository.shared.user.agreements.isNotEmpty()

            ensureOnMainThread {
                binding.swipeRefreshLayout.isEnabled = isAuthenticated
                binding.swipeRefreshLayout.setOnRefreshListener { reloadAgreements() }
            }
        }
    }

    fun reloadAgreements() {
        binding.swipeRefreshLayout.isRefreshing = true

        // Commuter agreements are updated only after all regular agreements update successfully; a
        // failure here stops the reload.
        agreementUpdateHandler.updateAgreements { successful, failedAgreementNumbers ->
            if (!successful) {
                // Reachability picks the alert: offline gets the offline title, online gets the
                // failure description. Both list the failed agreement numbers joined by commas.
                // This branch stops the spinner but does not refresh the list.
                BaseService.isInternetReachable { reachable ->
                    if (!reachable) {
                        showAlertWithOkAction(
                            getString(R.string.agreements_updatingAgreementsOffline),
                            "${getString(R.string.agreements_updateFailedTitle)} ${failedAgreementNumbers.joinToString(", ")}"
                        )
                    }

                    binding.swipeRefreshLayout.isRefreshing = false

                    if (reachable) {
                        showAlertWithOkAction(
                            getString(R.string.agreements_updateFailedTitle),
                            "${getString(R.string.agreements_updateFailedDescription)} ${failedAgreementNumbers.joinToString(", ")}"
                        )
                    }
                }

                return@updateAgreements
            }

            commuterAgreementUpdateHandler.updateCommuterAgreements { successful, failedCommuterAgreementIds ->
                if (!successful) {
                    // Unlike the branch above, a commuter failure still refreshes the list before
                    // showing the alert with the failed commuter agreement ids.
                    BaseService.isInternetReachable { reachable ->
                        binding.swipeRefreshLayout.isRefreshing = false

                        refreshList()

                        if (!reachable) {
                            showAlertWithOkAction(
                                getString(R.string.agreements_updatingAgreementsOffline),
                                "${getString(R.string.agreements_updateCommuterAgreementsFailedTitle)} ${failedCommuterAgreementIds.joinToString(", ")}"
                            )
                        } else {
                            showAlertWithOkAction(
                                getString(R.string.agreements_updateCommuterAgreementsFailedTitle),
                                "${getString(R.string.agreements_updateCommuterAgreementsFailedDescription)} ${failedCommuterAgreementIds.joinToString(", ")}"
                            )
                        }
                    }

                    return@updateCommuterAgreements
                }

                binding.swipeRefreshLayout.isRefreshing = false

                refreshList()
            }
        }
    }

    /**
     * These receivers stay registered from create to destroy, so they can fire while the view is
     * not usable; the isFinishing checks skip the redraw then.
     */
    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        if (isFinishing()) return
        refreshList()
    }

    @Receiver(actions = ["NewAgreementAdded"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun newAgreementAdded() {
        if (isFinishing()) return
        setupPullToRefresh()
        refreshList()
    }

    @Receiver(actions = ["LoadJustBoughtAgreementFailed"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun loadJustBoughtAgreementFailed() {
        showAlertWithOkAction(
            getString(R.string.agreements_loadJustBoughtAgreementFailedTitle),
            getString(R.string.agreements_loadJustBoughtAgreementFailedDescription)
        )
    }

    /**
     * Hands the base fragment the generated inflate function that creates the binding used
     * throughout this class.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAgreementsBinding =
        FragmentAgreementsBinding::inflate
}
