/*
 * Hosts the app's navigation graph and everything around it: the toolbar, the bottom tab bar, the
 * loading dialog, the version label and back handling. init() first clears any reservation or
 * agreement edit that was left unfinished in Settings, and only then wires up the NavController.
 * The order matters because the destination listener decides whether to show the tab bar from
 * those same Settings flags. On every destination change the tab bar fades in or out, the action
 * bar is hidden on intro and login screens, and the destination label becomes the title. Tab
 * requests sent as intent extras are handled once by a global layout listener, and back presses go
 * through backNavigationDelegate before they reach the NavController.
 */
package dk.telnerex.ui.navigation

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.airbnb.lottie.LottieAnimationView

import dk.telnerex.R
import dk.telnerex.core.AppUpdater
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.UniversalLinkHandler
import dk.telnerex.core.analytics.AdjustTracker
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.location.LocationManager
import dk.telnerex.core.ratings.RatingsHandler
import dk.telnerex.databinding.ActivityMainBinding
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isNotNullOrEmpty
import dk.telnerex.extensions.padding
import dk.telnerex.extensions.runOnBackgroundThread
import dk.telnerex.extensions.seconds
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.Settings
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.BaseActivity
import dk.telnerex.ui.shared.handlers.InfoAlertHandler
import dk.telnerex.ui.shared.listeners.IBackNavigation
import dk.telnerex.ui.shared.views.BannerView
import dk.telnerex.utility.MolsToast

/**
 * The activity is also its own one-shot global layout listener, which it registers in init() and
 * removes in onGlobalLayout().
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), ViewTreeObserver.OnGlobalLayoutListener {
    init {
        // Every new instance overwrites shared. onDestroy clears it only while it still points at
        // that instance, so an older activity that is destroyed late does not wipe out a newer
        // one.
        shared = this
    }

    companion object {
        /**
         * Holds the most recently constructed instance. It is null before any instance exists and
         * after that instance is destroyed.
         */
        var shared: MainActivity? = null
    }

    // Private property
    private val appUpdater = AppUpdater()
    /**
     * At most one dialog is kept here, because showLoadingDialog dismisses the previous dialog
     * before it builds a new one.
     */
    private var loadingDialog: Dialog? = null
    /**
     * A non-null value means a first back press on the root screen happened recently, so the next
     * back press closes the app.
     */
    private var exitToast: Toast? = null

    /**
     * Both animators are kept so that showing and hiding can cancel each other mid-fade.
     */
    private var showBottomNavigationAnimation: ViewPropertyAnimator? = null
    /**
     * This field also acts as a hiding-or-hidden flag. It is set when a hide starts and is cleared
     * only by showBottomNavigation, which stops repeated hide calls from restarting the fade.
     */
    private var hideBottomNavigationAnimation: ViewPropertyAnimator? = null

    /**
     * Built lazily on first use, so it reads binding at that point rather than while the activity
     * is being constructed.
     */
    val badgeHandler: BadgeHandler by lazy { BadgeHandler(binding) }

    // Public property
    lateinit var topBanners: BannerView
    /**
     * Assigned in init(). Code that reads it, such as onActivityResult, must therefore run after
     * init().
     */
    lateinit var locationManager: LocationManager

    /**
     * Set by screens that want to block, replace or add to back handling. onBackPressed consults
     * it first.
     */
    var backNavigationDelegate: IBackNavigation? = null

    var showHelpButton: Boolean = true
        /**
         * The JVM name is changed because the default property setter would have the same
         * signature as the explicit setShowHelpButton function below.
         */
        @JvmName("updateShowHelpButton") set (value) {
            field = value
            // Invalidating the menu makes onCreateOptionsMenu run again, which applies the new
            // visibility to the help item.
            invalidateOptionsMenu()
        }

    // Callers set it both as a property and through this call.
    fun setShowHelpButton(shouldShow: Boolean) { showHelpButton = shouldShow }

    // Override properties
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityMainBinding
        get() = ActivityMainBinding::inflate

    // Override functions
    override fun init() {
        // Any of these flags means an edit or agreement flow was left unfinished. The current
        // selections are then restored from the snapshots taken before the edit.
        if (Settings.editingReservationNumber != null || Settings.commuterAgreementId != null || Settings.agreementType != null) {
            Settings.commuterAgreementId = null
            Settings.agreementType = null
            Settings.agreementCardNumber = null
            Settings.agreementCustomer = null

            Settings.currentTicketsRouteGroup = Settings.routeGroupBeforeEdit
            Settings.currentStartLocation = Settings.startLocationBeforeEdit
            Settings.currentPassengers = Settings.passengersBeforeEdit
            Settings.currentStartDate = Settings.startDateBeforeEdit
            Settings.currentTransportation = Settings.transportationBeforeEdit
        }

        // These are cleared on every start, whether or not the block above ran. This way checkout
        // begins as Normal and shouldShowBottomNavigationBar sees no leftover edit state.
        Settings.editingReservationNumber = null
        Settings.editingDirection = null
        Settings.editingTimetableId = null
        Settings.isCreatingReturnDeparture = false
        Settings.currentOutwardExitDeparture = null
        Settings.currentCheckoutType = CheckoutType.Normal

        locationManager = LocationManager(this)
        setupNavigation()
        setupVersionInfo()

        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout) { v, insets ->
            binding.mainLayout.padding(top = insets.systemWindowInsetTop)
            ViewCompat.onApplyWindowInsets(v, insets)
            // The insets are returned unconsumed, so the child views still receive them.
            insets
        }

        topBanners = binding.topBanners

        // Listen for global layout to check if the tickets tab should be shown
        binding.mainLayout.viewTreeObserver.addOnGlobalLayoutListener(this)

        RatingsHandler.setup()
    }

    override fun onStart() {
        super.onStart()
        UniversalLinkHandler.handleLink(intent, this)
    }

    @Suppress("DEPRECATION")
    private fun setupNavigation() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The agreements tab is shown only when Environment.isTelnerex() is true. The catering tab
        // is shown only when the SaleOnboard feature is enabled.
        binding.bottomNavigationView.menu.findItem(R.id.agreementsFragment).isVisible = Environment.isTelnerex()
        binding.bottomNavigationView.menu.findItem(R.id.cateringFragment).isVisible =
            Feature.SaleOnboard.isEnabled()

        // Requires the NavHostFragment with id navigationHostFragment to already be in the
        // inflated layout.
        val navController = navController().forceUnwrap()

        // The tabs are top level destinations, so they show no up button
        val appBarConfiguration = AppBarConfiguration
            .Builder(
                R.id.findTicketFragment,
                R.id.ticketsFragment,
                R.id.cateringFragment,
                R.id.agreementsFragment,
                R.id.profileFragment
            )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        navController.addOnDestinationChangedListener {_, destination, _ ->
            ensureOnMainThread {
                // Example: going to ticketsFragment, which is a top-level tab, while
                // Settings.isCreatingReturnDeparture is true still hides the bar.
                if (shouldShowBottomNavigationBar(appBarConfiguration, destination)) {
                    showBottomNavigation()
                } else {
                    hideBottomNavigation()
                }

                updateActionBarVisibility(destination)

                // Sets the title of the navigation bar to the destination's label
                if (destination.label.isNotNullOrEmpty()) {
                    binding.titleTextView.text = destination.label
                }
            }
        }

        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.bottomNavigationView.setupWithNavController(navController)

        badgeHandler.updateTicketsBadge()
        badgeHandler.updateCateringBadge()
    }

    // Navigates up when the up button in the action bar is pressed
    override fun onSupportNavigateUp(): Boolean {
        // Returns true even when there is no NavController or navigateUp has nowhere to go.
        navController()?.navigateUp()
        return true
    }

    fun setCustomToolbarTitle(titleResource: Int) {
        binding.titleTextView.setText(titleResource)
    }

    internal fun updateActionBarVisibility(destination: NavDestination) {
        // Only these four intro and login destinations hide the action bar. Every other
        // destination shows it.
        if (destination.id == R.id.introPushFragment
            || destination.id == R.id.introLocationFragment
            || destination.id == R.id.introSelectRouteFragment
            || destination.id == R.id.profileLoginFragment
        ) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    /**
     * Shows the bar only when the destination is a top-level tab and no return departure,
     * reservation edit or agreement flow is active. If any one of these checks fails, the bar is
     * hidden.
     */
    internal fun shouldShowBottomNavigationBar(
        appBarConfiguration: AppBarConfiguration,
        destination: NavDestination
    ) =
        appBarConfiguration.topLevelDestinations.contains(destination.id)
                && !Settings.isCreatingReturnDeparture
                && Settings.editingReservationNumber == null
                && Settings.commuterAgreementId == null
                && Settings.agreementType == null

    fun navController(): NavController? {
        // The fragment is looked up on every call. The result is null when the container does not
        // hold a NavHostFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.navigationHostFragment)
        return (fragment as? NavHostFragment)?.navController
    }

    /**
     * This works because setupWithNavController matches menu item ids with destination ids.
     */
    fun isSelectedTab(fragmentId: Int) = binding.bottomNavigationView.selectedItemId == fragmentId

    fun hideBottomNavigation() {
        // Only a visible bar that is not already hiding starts hiding, so repeated calls do not restart the fade.
        if (binding.bottomNavigationView.visibility == View.VISIBLE  && hideBottomNavigationAnimation == null) {
            // Cancels a running show fade so that its animation to alpha 1 does not fight the
            // hide.
            showBottomNavigationAnimation?.cancel()
            hideBottomNavigationAnimation?.cancel()

            hideBottomNavigationAnimation = binding.bottomNavigationView
                .animate().alpha(0f)
                .withEndAction { binding.bottomNavigationView.visibility = View.GONE }

            hideBottomNavigationAnimation?.duration = 0.3.seconds()
            hideBottomNavigationAnimation?.start()
        }
    }

    fun showBottomNavigation() {
        // Runs on every change to a top-level destination, even when the bar is already visible.
        // In that case the alpha only animates to the value it already has.
        showBottomNavigationAnimation?.cancel()
        hideBottomNavigationAnimation?.cancel()
        // Clearing this field lets the next hideBottomNavigation call start a new fade.
        hideBottomNavigationAnimation = null

        // The view is made visible before the fade so that the animation to alpha 1 can be seen.
        binding.bottomNavigationView.visibility = View.VISIBLE

        showBottomNavigationAnimation = binding.bottomNavigationView.animate().alpha(1f)
        showBottomNavigationAnimation?.duration = 0.3.seconds()
        showBottomNavigationAnimation?.start()
    }

    fun setAppBarDark(dark: Boolean) {
        binding.toolbar.setBackgroundResource(if (dark) R.color.darkBackground else R.color.transparent)
    }

    fun setSelectedTab(id: Int) {
        binding.bottomNavigationView.selectedItemId = id
    }

    fun stopActivityLoader() {
        // Only hides the progress bar. Nothing in this class shows it again.
        binding.loadingProgressBar.visibility = View.GONE
    }

    // Shows a simple loading dialog with title
    fun showLoadingDialog(title: Int, customAnimation: Int? = null) = showLoadingDialog(getString(title), customAnimation)

    fun showLoadingDialog(title: String, customAnimation: Int? = null) {
        // Dismisses any existing dialog first, so repeated calls never stack dialogs.
        hideLoadingDialog()

        loadingDialog = Dialog(this)
        loadingDialog?.setContentView(R.layout.dialog_loading)
        loadingDialog?.setTitle("")
        loadingDialog?.findViewById<TextView>(R.id.titleTextView)?.text = title

        // A non-null animation resource replaces the layout's default animation. A null value
        // keeps the default.
        customAnimation?.let {
            loadingDialog?.findViewById<LottieAnimationView>(R.id.animationView)?.setAnimation(customAnimation)
        }

        // The dialog cannot be cancelled, so it stays until hideLoadingDialog is called.
        loadingDialog?.setCancelable(false)
        // A transparent window background leaves only the dialog layout's own content visible.
        loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.show()
    }

    // Closes the loading dialog if was displayed
    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.main_actionbar_menu, menu)

        // Reads showHelpButton each time the menu is created, which is why the property's setter
        // invalidates the menu.
        menu?.findItem(R.id.helpButton)?.isVisible = showHelpButton

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.helpButton -> showHelp()
        }

        // Handling home here and returning true means onSupportNavigateUp is not reached. The up
        // arrow therefore follows the same delegate and exit rules as the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Opens the help dialog
    private fun showHelp() {
        navController()?.navigate(R.id.helpFragmentDialog)
    }

    // Handles back presses; on the last screen the app only closes on a second press
    override fun onBackPressed() {
        // With no delegate, the comparison is null == false, which is false, so back continues
        // normally.
        if (backNavigationDelegate?.isBackNavigationAllowed() == false) {
            return
        }

        // If the delegate provides a custom action, that action replaces the rest of the back
        // handling entirely.
        if (backNavigationDelegate?.customBackNavigationAction() != null) {
            backNavigationDelegate?.customBackNavigationAction()?.invoke()
            return
        }

        // This runs as a side effect just before the normal back handling.
        backNavigationDelegate?.onBackNavigation()?.invoke()

        val destinationId = navController()?.currentBackStackEntry?.destination?.id
        // Treats the screen as the root when there is no current destination or nothing behind it
        // on the back stack.
        if(destinationId == null || navController()?.previousBackStackEntry == null)  {
            // Makes user press back twice to get the app closed
            val exitToast = exitToast
            if (exitToast == null) {
                this.exitToast = MolsToast.makeText(this, R.string.app_backToCloseApp, Toast.LENGTH_LONG)

                // After the delay passed to runOnBackgroundThread, the first-press marker is
                // cleared, so a later press counts as a new first press.
                runOnBackgroundThread(3500L) {
                    if (!isFinishing) {
                        this.exitToast = null
                    }
                }
            } else {
                // A second press while the marker is set cancels the toast and lets the framework
                // close the activity.
                exitToast.cancel()
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    // Shows the version text (not in prod)
    private fun setupVersionInfo() {
        // Outside Prod, a label shows the environment, the version, the version code and the SDK
        // level.
        binding.versionInfo.visibility = if (Environment.Prod.isCurrent()) View.GONE else View.VISIBLE
        if (Environment.Prod.isCurrent()) return

        val version = "${Environment.current().description()} 1.6.7 (${AppUpdater.versionCode}) Android ${Build.VERSION.SDK_INT}"

        binding.versionInfo.text = version
    }

    /**
     * Registered for the "UserUpdated" action for as long as the activity lives, from onCreate to
     * onDestroy. It refreshes the tickets badge and the banners.
     */
    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        badgeHandler.updateTicketsBadge()
        topBanners.refreshView()
    }

    override fun onResume() {
        super.onResume()
        appUpdater.checkForUpdates(this)

        // First-open tracking fires only when the intro has not been completed and the app-opened
        // count is still zero. This check runs before trackAppOpened in this method.
        if (!Settings.Intro.hasCompletedIntroFlow && Settings.Ratings.appOpenedCount == 0) {
            AdjustTracker.firstOpen()
        }

        RatingsHandler.trackAppOpened()

        // Reset failed state
        Settings.receivingLatestUserDataFailed = false
        // The failed flag is reset just above so that this forced refresh starts from a clean
        // state.
        AccountHandler().ensureLatestData(true)
    }

    // Shows the tickets tab if the intent asks for it
    override fun onGlobalLayout() {
        if (intent.getBooleanExtra("ShowTicketsTab", false)) {
            // Each extra is removed after it is used, so the same intent does not cause the
            // navigation again.
            intent.removeExtra("ShowTicketsTab")
            navController()?.navigate(R.id.ticketsFragment)
        }
        if (intent.getBooleanExtra("ShowCateringTab", false)) {
            intent.removeExtra("ShowCateringTab")
            // If both extras are set, the activity navigates to tickets and then to catering, so
            // catering ends up selected.
            navController()?.navigate(R.id.cateringFragment)
        }

        // Removing the listener makes this run only once, on the first layout pass.
        binding.mainLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the updater. Only request code 5466 goes on to the GPS
        // listener, with true when the result is RESULT_OK.
        appUpdater.checkUpdateStatus(this, requestCode, resultCode)
        if (requestCode == 5466)  {
            locationManager.onGpsChangeListener?.gpsStatus(resultCode == RESULT_OK)
        }
    }

    override fun onStop() {
        super.onStop()
        // Resetting this on every stop lets the latest info be fetched again on the next run.
        InfoAlertHandler.hasGotLatestInfoOnThisRun = false
    }

    override fun onDestroy() {
        super.onDestroy()

        if (shared == this) {
            shared = null
        }
        // Dismisses the loading dialog, because a dialog still showing when its activity is
        // destroyed leaks its window.
        hideLoadingDialog()
    }
}
