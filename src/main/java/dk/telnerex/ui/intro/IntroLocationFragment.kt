/*
 * Intro step for location. Declining moves straight on. Accepting, from either the row or the
 * checkbox, first has the location manager prompt for GPS, then runs the permission check. When
 * permission is already held or is granted, the step records analytics, marks
 * locationStepCompleted and hands navigation to Navigator.showStartFragment. The denied and
 * never-ask-again callbacks are empty, so after a refusal the user stays on this screen.
 */
package dk.telnerex.ui.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeLocationPermissionEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.location.GpsHandler
import dk.telnerex.core.location.LocationManager
import dk.telnerex.databinding.FragmentIntroLocationBinding
import dk.telnerex.extensions.isFinishing
import dk.telnerex.model.Settings
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.BannerView

class IntroLocationFragment : BaseFragment<FragmentIntroLocationBinding>() {

    override fun init() {
        binding.apply {
            // Clearing the tint lets the checkbox drawable show its own colors.
            acceptLocationCheckBox.buttonTintList = null

            declineLocationButton.setOnClickListener {
                declineLocation()
            }

            acceptLocationConstraintLayout.setOnClickListener {
                acceptLocation()
            }
            acceptLocationCheckBox.setOnClickListener {
                acceptLocation()
            }
        }

        AnalyticsTracker.trackScreen(Screens.IntroLocation)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once in init, so returning to this step hides the profile
        // banner again.
        MainActivity.shared?.topBanners?.setupProfileBanner(
            BannerView.BannerProfileStyle.Hidden
        )
    }

    private fun declineLocation() {
        navigateToNextStep()
    }

    private fun acceptLocation() {
        val mainActivity = mainActivity!!
        val locationManager = mainActivity.locationManager
        locationManager.showDialogIfNotGpsIsTurnedOn(object : GpsHandler.OnGpsChangeListener {
            override fun gpsStatus(isGpsEnabled: Boolean) {
                // The listener is detached before anything else. The reported GPS state is not
                // checked, so the permission check runs whether or not GPS was enabled.
                locationManager.onGpsChangeListener = null
                // Stops here if isFinishing reports that the fragment is going away, so no
                // permission request is made from a screen that is leaving.
                if (isFinishing()) return
                getLocationPermissionWithPermissionCheck()
            }
        })
    }

    private fun navigateToNextStep() {
        // Records whether location is actually authorized, because this runs after both a decline
        // and a grant.
        AnalyticsTracker.updateStateTracking(
            LocationManager(
                MainActivity.shared!!
            ).isAuthorized()
        )
        AnalyticsTracker.trackChangeLocationPermissionEvent(true)

        // The step is marked complete on both the decline path and the granted path.
        Settings.Intro.locationStepCompleted = true
        Navigator.showStartFragment(findNavController(), R.id.introLocationFragment)
    }

    /**
     * The permissions dispatcher calls this when both location permissions are already held or
     * have just been granted. It only advances the intro.
     */
    fun getLocationPermission() {
        navigateToNextStep()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the results to the dispatcher extension. That extension maps request code 1 to
        // grant, denial or never-ask-again handling and ignores other codes.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onLocationPermissionDenied() {
    }

    fun onLocationPermissionNeverAskAgain() {
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentIntroLocationBinding
        get() = FragmentIntroLocationBinding::inflate
}
