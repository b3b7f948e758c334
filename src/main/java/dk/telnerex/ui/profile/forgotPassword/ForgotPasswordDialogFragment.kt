/*
 * Lets the user request a password reset for an email address through AccountService. The submit
 * handler checks the address first. It then shows a loading dialog until one of the two callbacks
 * runs. On success, an alert's OK action closes this dialog. On failure, an alert is shown and the
 * dialog stays open so the user can retry.
 */
package dk.telnerex.ui.profile.forgotPassword

import android.view.LayoutInflater
import android.view.ViewGroup
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogProfileForgotPasswordBinding
import dk.telnerex.extensions.isEmail
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.services.AccountService
import dk.telnerex.ui.shared.BaseDialogFragment

class ForgotPasswordDialogFragment : BaseDialogFragment<DialogProfileForgotPasswordBinding>() {
    override fun init() {
        binding.submitButton.setOnClickListener { submit() }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.ForgotPassword)
    }

    private fun submit() {
        val email = binding.emailEditText.text.toString()
        // A blank or malformed address returns silently, with no message and no request sent.
        if (email.isBlank() || !email.isEmail()) {
            return
        }

        showLoadingDialog(R.string.forgotPassword_await)
        // The first lambda handles success and the second handles failure; both hide the loading
        // dialog before showing their alert.
        AccountService().forgot(email, {
            hideLoadingDialog()
            showAlertWithOkAction(
                R.string.profile_resetPassword_awaitUser_title,
                R.string.profile_resetPassword_awaitUser_message,
                { this.close() }
            )
        }, {
            hideLoadingDialog()
            showAlertWithOkAction(
                R.string.forgotPassword_failed_title,
                R.string.forgotPassword_failed_description
            )
        })
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogProfileForgotPasswordBinding
        get() = DialogProfileForgotPasswordBinding::inflate
}
