/*
 * Intro step for push notifications. After three seconds, the bottom area slides in from below
 * over one second. Declining saves allowedPushNotifications as false. Accepting saves it as true
 * and refreshes the push subscriptions. Both choices then record an analytics event, mark
 * pushStepCompleted and hand navigation to Navigator.showStartFragment.
 */
package dk.telnerex.ui.intro

import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangePushEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.FragmentIntroPushBinding
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.runOnMainThread
import dk.telnerex.extensions.seconds
import dk.telnerex.model.Settings
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.BannerView

class IntroPushFragment : BaseFragment<FragmentIntroPushBinding>() {

    override fun init() {
        runOnMainThread(3.seconds()) {
            val slide = Slide(Gravity.BOTTOM)
            slide.duration = 1.seconds()
            // The delayed block can run after the user has left, so it returns before touching the
            // binding.
            if (isFinishing()) return@runOnMainThread
            // Starting the transition before the visibility change makes the reveal animate with
            // the slide.
            TransitionManager.beginDelayedTransition(binding.layout, slide)
            binding.bottomAreaConstraintLayout.isVisible = true
            // The tint is cleared as the checkbox appears, so its drawable keeps its own colors.
            binding.acceptNotificationsCheckBox.buttonTintList = null
        }

        binding.apply {
            declinePushNotificationsButton.setOnClickListener {
                declinePush()
            }

            acceptNotificationsConstraintLayout.setOnClickListener {
                acceptPush()
            }
            acceptNotificationsCheckBox.setOnClickListener {
                acceptPush()
            }
        }

        AnalyticsTracker.trackScreen(Screens.IntroPush)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this step hides the profile banner again.
        MainActivity.shared?.topBanners?.setupProfileBanner(
            BannerView.BannerProfileStyle.Hidden
        )
    }

    private fun declinePush() {
        Settings.User.allowedPushNotifications = false
        navigateToNextStep()
    }

    private fun acceptPush() {
        Settings.User.allowedPushNotifications = true
        // This runs only on the accept path. Declining saves the flag without refreshing the
        // subscriptions.
        PushHandler.updatePushSubscriptions()
        navigateToNextStep()
    }

    private fun navigateToNextStep() {
        AnalyticsTracker.trackChangePushEvent()
        Settings.Intro.pushStepCompleted = true
        Navigator.showStartFragment(findNavController(), R.id.introPushFragment)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentIntroPushBinding
        get() = FragmentIntroPushBinding::inflate
}
