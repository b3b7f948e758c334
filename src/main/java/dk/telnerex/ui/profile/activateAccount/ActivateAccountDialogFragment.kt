/*
 * Reads an activation token from the navigation arguments, activates the account through
 * AccountService and then loads the user's data. A signed-in user must first agree to sign out,
 * and declining closes the dialog without activating. Once the user arrives, the dialog either
 * hands off to the merge dialog when local data exists, or saves the user, refreshes analytics,
 * push and newsletter state, and broadcasts "UserUpdated". Every failure hides the loading dialog
 * and shows an alert whose OK button closes the dialog.
 */
package dk.telnerex.ui.profile.activateAccount

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.DialogProfileActivateAccountBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import splitties.init.appCtx

class ActivateAccountDialogFragment : BaseDialogFragment<DialogProfileActivateAccountBinding>() {
    override fun init() {
        // Without arguments there is no token to activate, so the dialog navigates up and returns
        // before any other setup.
        val token = arguments?.let { ActivateAccountDialogFragmentArgs.fromBundle(it).token } ?: run {
            findNavController().navigateUp()
            return
        }

        // Make the dialog uncancellable
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // An already authenticated user is asked first, because activating would replace the
        // current session.
        if (Settings.isUserAuthenticated) {
            showAlertWithPositiveNegativeActions(
                R.string.profile_activate_alreadySignedIn_title,
                R.string.profile_activate_alreadySignedIn_message,
                R.string.profile_activate_alreadySignedIn_cancel,
                R.string.profile_activate_alreadySignedIn_confirm
            ) { confirmed ->
                if (confirmed) {
                    // Sign-out runs before activateAccount, so activation starts from an
                    // unauthenticated state.
                    AccountHandler().signOut()
                    activateAccount(token)
                } else {
                    close()
                }
            }
        } else {
            activateAccount(token)
        }
    }

    override fun onResume() {
        super.onResume()

        // Tracked in onResume, so every return to this dialog counts as another screen view.
        AnalyticsTracker.trackScreen(Screens.ActivateAccount)
    }

    // Private functions
    private fun activateAccount(token: String) {
        // showLoadingDialog touches the UI, and this method can be reached from the alert callback
        // as well as from init.
        ensureOnMainThread {
            showLoadingDialog(R.string.profile_activate_await)

            // A successful activation triggers a second request for the user data. A failure of
            // either request ends in onFailure.
            AccountService().activate(
                token,
                {
                    // Get user data
                    AccountService().getUserData(
                        { user ->
                            if (AccountHandler().anyDataToMerge()) {
                                // The loading dialog and this dialog are both dismissed before
                                // navigating. The merge dialog receives the user and
                                // ActivateAccount as the originating screen.
                                hideLoadingDialog()
                                close()

                                mergeUser(user)
                            } else {
                                // Save user
                                UserRepository.shared.save(user)
                                // These refreshes run only after the user is saved, so they can
                                // read the newly stored account.
                                AnalyticsTracker.updateStateTracking()
                                PushHandler.updatePushSubscriptions()
                                NewsletterUpdateHandler().checkUserSubscriptions()

                                // Broadcast updated user
                                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("UserUpdated")

                                hideLoadingDialog()
                                close()
                            }
                        },
                        {
                            // Remove auth token
                            Settings.authToken = null

                            // Reached when activation succeeded but the user data could not be
                            // loaded. The token cleared above leaves the app signed out instead of
                            // authenticated with no stored user.
                            onFailure()
                        }
                    )
                },
                { onFailure() }
            )
        }
    }

    private fun mergeUser(user: User) =
        findNavController().navigateSafe(
            ActivateAccountDialogFragmentDirections.profileActivateAccountDialogFragmentToProfileLoginMergeDialogFragment(
                user,
                Screens.ActivateAccount
            )
        )

    /**
     * This is the shared failure path for both requests. The dialog stays open until the alert's
     * OK button calls close.
     */
    private fun onFailure() {
        hideLoadingDialog()

        showAlertWithOkAction(R.string.profile_activate_failed_title, R.string.profile_activate_failed_description) {
            close()
        }
    }

    // BaseDialogFragment functions
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogProfileActivateAccountBinding
        get() = DialogProfileActivateAccountBinding::inflate

}
