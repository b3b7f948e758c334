/*
 * Shows the login step of the intro flow and serves as the delegate behind the embedded login
 * view. A login request signs in and then fetches the user, who is either handed to a merge dialog
 * or saved. Saving is followed by push, analytics and newsletter refreshes and a UserUpdated
 * broadcast. Settings.Intro.loginStepCompleted decides whether a later success returns to the
 * previous screen or advances to the start screen. navigateToNextStep sets that flag before moving
 * on, and the UserUpdated receiver can also call it.
 */
package dk.telnerex.ui.profile.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCloseLoginForm
import dk.telnerex.core.analytics.trackLogin
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackViewLoginForm
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.FragmentProfileLoginBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import dk.telnerex.ui.shared.views.BannerView
import splitties.init.appCtx

class LoginFragment : BaseFragment<FragmentProfileLoginBinding>(), LoginViewDelegate {
  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileLoginBinding =
      FragmentProfileLoginBinding::inflate

  /**
   * Passing this makes the fragment the view's delegate, so the view's actions call back into the
   * overrides below.
   */
  override fun init() {
    binding.loginView.setup(this)

    AnalyticsTracker.trackViewLoginForm(Screens.IntroLogin)
  }

  override fun onResume() {
    super.onResume()

    // The profile banner is hidden on every resume, not only when the fragment is first shown.
    MainActivity.shared?.topBanners?.setupProfileBanner(profileStyle = BannerView.BannerProfileStyle.Hidden)

    AnalyticsTracker.trackScreen(Screens.IntroLogin)
  }

  /**
   * Opens sign-up full screen with only the screen set, so every profile field arrives as null.
   */
  override fun createNewUser() {
    findNavController().navigateSafe(
        LoginFragmentDirections.actionProfileLoginFragmentToProfileSignUpFragment(
            isFullScreen = true,
            screen = Screens.IntroLogin
        )
    )
  }

  override fun forgotPassword() {
    findNavController().navigateSafe(
        LoginFragmentDirections
            .actionProfileLoginFragmentToForgotPasswordDialogFragment()
    )
  }

  override fun skipStep() {
    AnalyticsTracker.trackCloseLoginForm(Screens.IntroLogin)
    navigateToNextStep()
  }

  /**
   * completion is only ever called with false, from the two failure branches; a full success ends
   * in navigation instead.
   */
  override fun login(email: String, password: String, completion: (Boolean) -> Unit) {
    AccountService().login(
        email,
        password,
        true,
        {
          AccountService().getUserData(
              { user ->
                if (AccountHandler().anyDataToMerge()) {
                  findNavController().navigateSafe(
                      LoginFragmentDirections
                          .actionProfileLoginFragmentToProfileLoginMergeDialogFragment(user, Screens.IntroLogin)
                  )
                } else {
                  UserRepository.shared.save(user)
                  PushHandler.updatePushSubscriptions()
                  AnalyticsTracker.updateStateTracking()
                  AnalyticsTracker.trackLogin(Screens.IntroLogin)
                  NewsletterUpdateHandler().checkUserSubscriptions()

                  val broadcastManager = LocalBroadcastManager.getInstance(appCtx)
                  // This is the action userUpdated is registered for, so the broadcast can also
                  // reach this fragment's own receiver.
                  broadcastManager.broadcastNotification("UserUpdated")

                  // Once the intro has passed the login step, a new login just pops back;
                  // otherwise the intro moves on and marks the step done.
                  if (Settings.Intro.loginStepCompleted) {
                    findNavController().navigateUp()
                  } else {
                    navigateToNextStep()
                  }
                }
              },
              {
                completion(false)
              }
          )
        },
        {
          // A failed sign-in shows an alert before reporting false, while a failed user fetch
          // reports false with no alert.
          showAlertWithOkAction(R.string.login_failed_title, R.string.login_failed_message)
          completion(false)
        }
    )
  }

  // MARK: - Navigation

  private fun navigateToNextStep() {
    // Setting the flag here means both skipping and logging in mark the step done, so later
    // successful logins take the navigateUp branch.
    Settings.Intro.loginStepCompleted = true
    Navigator.showStartFragment(findNavController())
  }

  // MARK: - Receivers

  @Receiver(
      actions = ["UserUpdated"],
      registerAt = Receiver.RegisterAt.OnCreateOnDestroy
  )
  private fun userUpdated() {
    // Events that arrive while the fragment is finishing are dropped, so no navigation is
    // attempted from a closing screen.
    if (isFinishing) {
      return
    }

    // Once the user is authenticated, continue to the next step.
    if (Settings.isUserAuthenticated) {
      // Navigation is run through ensureOnMainThread, so it does not depend on the thread the
      // broadcast is delivered on.
      ensureOnMainThread {
        navigateToNextStep()
      }
    }
  }
}
