/*
 * Shows the profile screen's permissions and newsletter list and applies each change the user
 * makes there. init sets up the RecyclerView, a PermissionsDataSource seeded with the current
 * location authorization, and a PermissionsAdapter that calls back into this fragment through
 * PermissionsActionsDelegate. A newsletter toggle shows a loading dialog and calls
 * NewsletterService. Only on success is the user's stored subscription state changed and saved in
 * UserRepository, and the list is refreshed after success and after failure. Location changes
 * either open the system app settings or go through the PermissionsDispatcher annotations, whose
 * generated helpers must be wired through onRequestPermissionsResult.
 */
package dk.telnerex.ui.profile.permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeLocationPermissionEvent
import dk.telnerex.core.analytics.trackChangePushEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.FragmentProfilePermissionsBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.NewsletterService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied

class PermissionsFragment : BaseFragment<FragmentProfilePermissionsBinding>(), PermissionsActionsDelegate {
    /**
     * Assigned in init and read by onResume, every callback and the broadcast receiver, so none of
     * them may run before init.
     */
    private lateinit var dataSource: PermissionsDataSource
    private lateinit var adapter: PermissionsAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfilePermissionsBinding
        get() = FragmentProfilePermissionsBinding::inflate

    override fun init() {
        mainActivity?.stopActivityLoader()

        val linearLayoutManager = LinearLayoutManager(mainActivity)
        binding.list.layoutManager = linearLayoutManager

        val dividerItemDecoration =
            DividerItemDecoration(mainActivity, linearLayoutManager.orientation)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(requireActivity(), R.drawable.list_item_divider_small).forceUnwrap()
        )
        binding.list.addItemDecoration(dividerItemDecoration)

        // Starts from the current location authorization, or false when there is no main activity
        // or location manager.
        dataSource = PermissionsDataSource(
            mainActivity?.locationManager?.isAuthorized() ?: false
        )
        // Passing this as actionsDelegate routes row taps back to the on...Checked and
        // change...Settings methods below.
        adapter = PermissionsAdapter(
            requireContext(),
            actionsDelegate = this
        )
        binding.list.adapter = adapter
        // With no item animator, each refreshList redraws rows without RecyclerView change
        // animations.
        binding.list.itemAnimator = null

        NewsletterUpdateHandler().checkUserSubscriptions()
    }

    override fun onResume() {
        super.onResume()

        ensureCorrectStyling()
        // Runs on every resume, including the return from the system settings screen opened by the
        // location handlers, so the rows are rebuilt each time the screen comes back.
        adapter.refreshList(binding.list, dataSource)

        AnalyticsTracker.trackScreen(Screens.ProfilePermissions)
    }

    private fun ensureCorrectStyling() {
        // Unlike the null-safe mainActivity calls elsewhere, this hard cast throws if mainActivity
        // is null or not a MainActivity.
        val mainActivity = mainActivity as MainActivity
        mainActivity.setAppBarDark(false)
        mainActivity.setShowHelpButton(true)
    }

    /**
     * value is the new checkbox state. Subscribing sends the user's email, phone number and postal
     * code, while unsubscribing sends only the email.
     */
    override fun onNewsletterChecked(routeGroup: RouteGroup, value: Boolean) {
        with(UserRepository.shared.user) {
            when (value) {
                true -> {
                    subscribeToNewsletter(routeGroup, email, phoneNumber, postalCode)
                }

                else -> {
                    unsubscribeToNewsletter(routeGroup, email)
                }
            }
        }
    }

    private fun subscribeToNewsletter(
        routeGroup: RouteGroup,
        email: String?,
        phoneNumber: String?,
        postalCode: String?,
    ) {
        // The route group's name fills the format argument of the progress message, and the
        // failure alert uses the same name.
        showLoadingDialog(
            getString(
                R.string.profile_permissions_newsletter_subscribing,
                routeGroup.routeGroupName()
            )
        )

        NewsletterService().subscribe(
            routeGroup,
            email,
            phoneNumber,
            postalCode,
            onSuccess = {
                hideLoadingDialog()
                with(UserRepository.shared.user) {
                    // Copies the current list, appends the route group and assigns the copy back.
                    // The user is saved only after the service reports success, so a failed
                    // request leaves stored data untouched.
                    newsletters = newsletters
                        .toMutableList()
                        .apply { add(routeGroup) }

                    // Persists the modified user before the list is refreshed, so the refresh runs
                    // after the save.
                    UserRepository.shared.save(this)
                }
                adapter.refreshList(binding.list, dataSource)
            },
            onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(
                    getString(R.string.profile_permissions_newsletter_subscribing_failed_title),
                    getString(
                        R.string.profile_permissions_newsletter_subscribing_failed_description,
                        routeGroup.routeGroupName()
                    )
                )
                adapter.refreshList(binding.list, dataSource)
            }
        )
    }

    private fun unsubscribeToNewsletter(routeGroup: RouteGroup, email: String?) {
        showLoadingDialog(
            getString(
                R.string.profile_permissions_newsletter_unsubscribing,
                routeGroup.routeGroupName()
            )
        )

        NewsletterService().unsubscribe(
            routeGroup,
            email,
            onSuccess = {
                hideLoadingDialog()
                with(UserRepository.shared.user) {
                    // Drops every entry that is the same instance as routeGroup, using the
                    // identity operator, then saves as in the subscribe path.
                    newsletters = newsletters
                        .toMutableList()
                        .apply { removeAll { it === routeGroup } }

                    UserRepository.shared.save(this)
                }
                adapter.refreshList(binding.list, dataSource)
            },
            onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(
                    getString(R.string.profile_permissions_newsletter_unsubscribing_failed_title),
                    getString(
                        R.string.profile_permissions_newsletter_unsubscribing_failed_description,
                        routeGroup.routeGroupName()
                    )
                )
                adapter.refreshList(binding.list, dataSource)
            }
        )
    }

    /**
     * Same toggle flow as onNewsletterChecked, but the Kombardo newsletter is stored as a single
     * boolean on the user, not as an entry in the newsletters list.
     */
    override fun onKombardoNewsletterChecked(value: Boolean) {
        with(UserRepository.shared.user) {
            when (value) {
                true -> {
                    subscribeToKombardoNewsletter(email, phoneNumber, postalCode)
                }

                else -> {
                    unsubscribeToKombardoNewsletter(email)
                }
            }
        }
    }

    private fun subscribeToKombardoNewsletter(
        email: String?,
        phoneNumber: String?,
        postalCode: String?,
    ) {
        // The route_kombardo string fills the name slot of the shared subscribing message.
        showLoadingDialog(
            getString(
                R.string.profile_permissions_newsletter_subscribing,
                getString(R.string.route_kombardo)
            )
        )

        NewsletterService().subscribeToKombardo(
            email,
            phoneNumber,
            postalCode,
            onSuccess = {
                hideLoadingDialog()
                with(UserRepository.shared.user) {
                    // Set only inside onSuccess. On failure the flag keeps its old value and the
                    // list is refreshed from it.
                    kombardoExpressNewsletter = true

                    UserRepository.shared.save(this)
                }
                adapter.refreshList(binding.list, dataSource)
            },
            onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(
                    getString(R.string.profile_permissions_newsletter_subscribing_failed_title),
                    getString(
                        R.string.profile_permissions_newsletter_subscribing_failed_description,
                        getString(R.string.route_kombardo)
                    )
                )
                adapter.refreshList(binding.list, dataSource)
            }
        )
    }

    private fun unsubscribeToKombardoNewsletter(email: String?) {
        showLoadingDialog(
            getString(
                R.string.profile_permissions_newsletter_unsubscribing,
                getString(R.string.route_kombardo)
            )
        )

        NewsletterService().unsubscribeToKombardo(
            email,
            onSuccess = {
                hideLoadingDialog()
                with(UserRepository.shared.user) {
                    kombardoExpressNewsletter = false

                    UserRepository.shared.save(this)
                }
                adapter.refreshList(binding.list, dataSource)
            },
            onFailure = {
                hideLoadingDialog()
                showAlertWithOkAction(
                    getString(R.string.profile_permissions_newsletter_unsubscribing_failed_title),
                    getString(
                        R.string.profile_permissions_newsletter_unsubscribing_failed_description,
                        getString(R.string.route_kombardo)
                    )
                )
                adapter.refreshList(binding.list, dataSource)
            }
        )
    }

    override fun changeLocationSettings() {
        // Decides the direction of the change. When location is already authorized it cannot be
        // revoked from inside the app, so the user is sent to the app's system details page.
        // Otherwise a permission request is started.
        val allowed = mainActivity?.locationManager?.isAuthorized() ?: false
        dataSource.locationEnabled = mainActivity?.locationManager?.isAuthorized() ?: false
        if (allowed) {
            // Recorded as a change to not authorized before leaving for settings, although the
            // user may not actually revoke anything there.
            AnalyticsTracker.updateStateTracking(false)
            AnalyticsTracker.trackChangeLocationPermissionEvent(fromProfile = true, authorized = false)
            // Builds a package: URI for this app so the settings screen opens on its own details
            // page.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.fromParts("package", requireActivity().packageName, null)
            intent.data = uri
            activity?.startActivity(intent)
        } else {
            // Generated by PermissionsDispatcher from the NeedsPermission annotation below. It
            // calls getLocationPermission right away if already granted, and otherwise requests
            // the permissions and reports through onRequestPermissionsResult.
            getLocationPermissionWithPermissionCheck()
        }
    }

    override fun changePushSettings() {
        // Flips the stored preference, then calls PushHandler.updatePushSubscriptions and records
        // the event, in that order.
        Settings.User.allowedPushNotifications = !Settings.User.allowedPushNotifications
        PushHandler.updatePushSubscriptions()
        AnalyticsTracker.trackChangePushEvent()
    }

    /**
     * Refreshes the list whenever an UpdateNewsletterSucceeded broadcast arrives while the
     * fragment exists between onCreate and onDestroy.
     */
    @Receiver(actions = ["UpdateNewsletterSucceeded"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun reloadNewsletters() {
        adapter.refreshList(binding.list, dataSource)
    }

    @NeedsPermission(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Runs once either location permission is granted. It re-reads authorization into the data
     * source before refreshing, so the location row reflects the new state.
     */
    fun getLocationPermission() {
        dataSource.locationEnabled = mainActivity?.locationManager?.isAuthorized() ?: false

        adapter.refreshList(binding.list, dataSource)

        AnalyticsTracker.updateStateTracking(true)
        AnalyticsTracker.trackChangeLocationPermissionEvent(fromProfile = true, authorized = true)
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    fun onLocationPermissionDenied() {
    }

    @OnNeverAskAgain(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Called when the system will no longer show the permission dialog. The only remaining path is
     * the app's settings page, opened the same way as in changeLocationSettings.
     */
    fun onLocationPermissionNeverAskAgain() {
        // Tracked as authorized before the user has changed anything in settings.
        AnalyticsTracker.updateStateTracking(true)
        AnalyticsTracker.trackChangeLocationPermissionEvent(fromProfile = true, authorized = true)
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        activity?.startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the extension generated by PermissionsDispatcher, which
        // dispatches to getLocationPermission, onLocationPermissionDenied or
        // onLocationPermissionNeverAskAgain. Without this call those handlers never run after a
        // permission request.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
