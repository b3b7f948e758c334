/*
 * Logs a user in from a dialog and then either hands off to a merge dialog or finishes the login
 * locally. init reads the source screen from navigation arguments and wires the login view to this
 * fragment as its delegate. login chains two requests, login and then getUserData. If local data
 * needs merging, the fetched user and screen go to the merge dialog. Otherwise the user is saved,
 * tracking, push and newsletter state are refreshed, "UserUpdated" is broadcast, and the dialog
 * closes or advances the intro. A receiver for that same action closes the dialog once the user is
 * authenticated.
 */
package dk.telnerex.ui.profile.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackLogin
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackViewLoginForm
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.DialogProfileLoginBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import splitties.init.appCtx

class LoginDialogFragment : BaseDialogFragment<DialogProfileLoginBinding>(), LoginViewDelegate {
    /**
     * Assigned only in init after the arguments are found; when they are missing it stays unset
     * and the login view is never set up, so no delegate method reads it.
     */
    lateinit var screen: Screens

    override fun init() {
        val arguments = arguments
        // Without arguments there is no source screen to track or pass on, so the dialog leaves at
        // once.
        if (arguments == null) {
            findNavController().navigateUp()
            return
        }

        val args = LoginDialogFragmentArgs.fromBundle(arguments)
        screen = args.screen

        // Routes the form's actions back to the delegate methods in the region below.
        binding.loginView.setup(this)
        AnalyticsTracker.trackViewLoginForm(screen)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.ProfileLogin)
    }

    // region LoginViewDelegate

    override fun createNewUser() {
        findNavController().navigateSafe(
            LoginDialogFragmentDirections.actionProfileLoginDialogFragmentToProfileSignUpFragment(
                true,
                screen = screen
            )
        )
    }

    override fun forgotPassword() {
        findNavController().navigateSafe(
            LoginDialogFragmentDirections.actionProfileLoginDialogFragmentToForgotPasswordDialogFragment()
        )
    }

    override fun skipStep() {
        navigateToNextStep()
    }

    /**
     * completion is only ever called with false, for either failed request; a successful login
     * navigates or closes instead of calling it.
     */
    override fun login(email: String, password: String, completion: (Boolean) -> Unit) {
        AccountService().login(email, password, true, {
            AccountService().getUserData({ user ->
                if (AccountHandler().anyDataToMerge()) {
                    findNavController().navigateSafe(
                        LoginDialogFragmentDirections.actionProfileLoginDialogFragmentToProfileLoginMergeDialogFragment(
                            user,
                            screen
                        )
                    )
                } else {
                    // Saving happens before the tracking, push, newsletter and broadcast steps
                    // that follow.
                    UserRepository.shared.save(user)

                    /** analytics */
                    AnalyticsTracker.updateStateTracking()
                    AnalyticsTracker.trackLogin(screen)

                    PushHandler.updatePushSubscriptions()
                    NewsletterUpdateHandler().checkUserSubscriptions()

                    // broadcast that user is updated so other listeners can react to it
                    val manager = LocalBroadcastManager.getInstance(appCtx)
                    // This action name also appears in the Receiver annotation on userUpdated
                    // below.
                    manager.broadcastNotification("UserUpdated")

                    // The first successful login moves on through the intro; once that step is
                    // marked complete, later logins just close the dialog.
                    if (Settings.Intro.loginStepCompleted) {
                        close()
                    } else {
                        navigateToNextStep()
                    }
                }
            }) { completion(false) }
        }) {
            showAlertWithOkAction(
                R.string.login_failed_title,
                R.string.login_failed_message
            )

            completion(false)
        }
    }
    // endregion

    private fun navigateToNextStep() {
        // Set before navigating, so the next successful login or skip takes the close branch
        // instead of advancing again.
        Settings.Intro.loginStepCompleted = true
        Navigator.showStartFragment(findNavController())
    }

    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        // Ignores broadcasts that arrive while the fragment is already going away.
        if (isFinishing) {
            return
        }

        // Only an authenticated user closes the dialog, and close is forced onto the main thread.
        if (Settings.isUserAuthenticated) {
            ensureOnMainThread { this.close() }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogProfileLoginBinding
        get() = DialogProfileLoginBinding::inflate
}
