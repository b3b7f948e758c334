/*
 * Lets a user set a new password with a token taken from the navigation arguments: it validates
 * the two password fields, submits them through AccountService and then loads the user's data.
 * Live validation starts only after the first submit attempt, which sets hasTriedToProceed. On
 * success, once the user confirms an alert, the dialog either hands the user to the merge dialog
 * or saves the user and refreshes the state that depends on it. A failure in either request goes
 * to onFailure, which shows an alert and closes the dialog.
 */
package dk.telnerex.ui.profile.resetPassword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.DialogProfileResetPasswordBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.validateAndComparePassword
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import dk.telnerex.ui.shared.listeners.TextChangeListener
import splitties.init.appCtx

class ResetPasswordDialogFragment : BaseDialogFragment<DialogProfileResetPasswordBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogProfileResetPasswordBinding
        get() = DialogProfileResetPasswordBinding::inflate

    private var token: String? = null

    /**
     * Stays false until validateInputs first runs on submit, so typing does not disable the button
     * or show errors before the user has tried to proceed.
     */
    private var hasTriedToProceed = false

    override fun init() {
        // Without arguments there is no token, so the dialog navigates back before any listeners
        // are attached.
        val args = arguments ?: run {
            findNavController().navigateUp()
            return
        }

        token = ResetPasswordDialogFragmentArgs.fromBundle(args).token

        // Both fields trigger the same check, so changing either one re-evaluates the pair.
        binding.newPasswordEditText.addTextChangedListener(TextChangeListener { checkInput() })
        binding.confirmPasswordEditText.addTextChangedListener(TextChangeListener { checkInput() })
        binding.submitButton.setOnClickListener { reset() }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen(Screens.ResetPassword)
    }

    private fun checkInput() {
        if (hasTriedToProceed) {
            // This is the only place the button is turned back on after a failed validation,
            // because validateInputs only disables it.
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun validateInputs(): Boolean {
        // Setting the flag here means the first submit switches on live checking in checkInput.
        hasTriedToProceed = true
        binding.validationErrorTextView.visibility = View.GONE

        // Failure is true when the new password does not validate or does not match the
        // confirmation field.
        val failure =
            !binding.newPasswordEditText.validateAndComparePassword(binding.confirmPasswordEditText)
        binding.validationErrorTextView.isVisible = failure
        if (failure) {
            // The blink animation is reattached on each failure, so repeated failures keep drawing
            // attention to the error text.
            binding.validationErrorTextView.animation = AnimationUtils.loadAnimation(context, R.anim.blink)
            binding.submitButton.isEnabled = false
        }
        return !failure
    }

    private fun reset() {
        if (token == null) {
            close()
        }

        if (validateInputs()) {
            val token = token.forceUnwrap()
            val password = binding.newPasswordEditText.text.toString()

            showLoadingDialog(R.string.profile_resetPassword_await)
            // The first callback runs after a successful reset and fetches the user; the second
            // reports the failure with no message.
            AccountService().reset(password, token,
                {
                    AccountService().getUserData({ user ->
                        hideLoadingDialog()
                        showAlertWithOkAction(
                            R.string.profile_resetPassword_success_title,
                            R.string.profile_resetPassword_success_message
                        ) {
                            // With local data to merge, the fetched user goes to the merge dialog
                            // and is not saved here.
                            if (AccountHandler().anyDataToMerge()) {
                                close()
                                mergeUser(user)
                            } else {
                                // Without a merge, the user is stored, the push, analytics and
                                // newsletter state is refreshed, and local listeners are told
                                // through the UserUpdated broadcast.
                                UserRepository.shared.save(user)
                                PushHandler.updatePushSubscriptions()
                                AnalyticsTracker.updateStateTracking()
                                NewsletterUpdateHandler().checkUserSubscriptions()
                                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("UserUpdated")
                                close()
                            }
                        }
                    }, { message ->
                        Settings.authToken = null
                        // A failed user fetch clears both the auth token and the active company
                        // before the error is reported.
                        Settings.User.activeCompanyId = null
                        onFailure(message)
                    })
                },
                {
                    onFailure()
                })
        }
    }

    internal fun mergeUser(user: User) {
        findNavController().navigateSafe(
            ResetPasswordDialogFragmentDirections.profileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(
                user, Screens.ResetPassword
            )
        )
    }

    /**
     * The reset failure passes no message, so only a failed user fetch in Dev or Test can show raw
     * server text.
     */
    internal fun onFailure(message: String? = null) {
        hideLoadingDialog()

        // If current enviroment is dev or test show message supplied
        val description =
            if ((Environment.current() == Environment.Dev || Environment.current() == Environment.Test)
                && message != null
            ) message
            else getString(R.string.profile_resetPassword_failed_description)

        showAlertWithOkAction(
            getString(R.string.profile_resetPassword_failed_title),
            description
        ) {
            // Dismissing the failure alert always closes this dialog.
            close()
        }
    }
}
