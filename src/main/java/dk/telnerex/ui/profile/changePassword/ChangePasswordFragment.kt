/*
 * Changes the user's password after checking the three fields, then logs in with the stored email
 * and the current password. The new password is sent only after that login succeeds. A loading
 * dialog covers both calls, and every failure closes it and shows the same alert. Success returns
 * to the previous screen.
 */
package dk.telnerex.ui.profile.changePassword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.navigation.fragment.findNavController

import dk.telnerex.R
import dk.telnerex.databinding.FragmentProfileChangePasswordBinding
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.validateAndComparePassword
import dk.telnerex.extensions.validateRequired
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.listeners.TextChangeListener

class ChangePasswordFragment : BaseFragment<FragmentProfileChangePasswordBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentProfileChangePasswordBinding
        get() = FragmentProfileChangePasswordBinding::inflate

    /**
     * Stays false until the first submit runs validation, so typing beforehand never disables the
     * button.
     */
    private var hasTriedToProceed = false

    override fun onResume() {
        super.onResume()

        binding.currentPasswordEditText.addTextChangedListener(TextChangeListener {
            checkInput()
        })
        binding.newPasswordEditText.addTextChangedListener(TextChangeListener {
            checkInput()
        })
        binding.confirmPasswordEditText.addTextChangedListener(TextChangeListener {
            checkInput()
        })
        binding.submitButton.setOnClickListener {
            changePassword()
        }
        ensureCorrectStyling()
    }

    private fun ensureCorrectStyling() {
        mainActivity?.apply {
            setAppBarDark(false)
            showHelpButton = true
        }
    }

    private fun checkInput() {
        // Edits made before the first submit leave the button alone. After that, the button
        // follows validity, so fixing the inputs enables it again.
        if (hasTriedToProceed) {
            binding.submitButton.isEnabled = validateInputs()
        }
    }

    private fun changePassword() {
        val email = UserRepository.shared.user.email

        // If the stored email is null, nothing is sent, though the validation feedback is still
        // shown.
        if (validateInputs() && email != null) {
            val password = binding.currentPasswordEditText.text.toString()
            val newPassword = binding.newPasswordEditText.text.toString()

            showLoadingDialog(R.string.profile_changePassword_await)

            // Re-authenticate with the current password before changing it
            AccountService().login(email, password, rememberMe = true, {
                // Nested in the login success callback. Either failure ends at the same alert and
                // dialog dismissal.
                AccountService().changePassword(newPassword, {
                    hideLoadingDialog()
                    findNavController().navigateUp()
                }, {
                    hideLoadingDialog()
                    showAlertWithOkAction(R.string.profile_changePassword_failed_title, R.string.profile_changePassword_failed_description)
                })
            }, {
                hideLoadingDialog()
                showAlertWithOkAction(R.string.profile_changePassword_failed_title, R.string.profile_changePassword_failed_description)
            })
        }
    }

    private fun validateInputs(): Boolean {
        hasTriedToProceed = true
        binding.validationErrorTextView.visibility = View.GONE

        val currentPasswordValidationResult = binding.currentPasswordEditText.validateRequired()
        val passwordValidationResult = binding.newPasswordEditText.validateAndComparePassword(binding.confirmPasswordEditText)

        // Both results are stored before they are combined, so both validators always run instead
        // of the second being skipped by short-circuit evaluation.
        val hasError = !(currentPasswordValidationResult && passwordValidationResult)

        binding.validationErrorTextView.visibility = if (hasError) View.VISIBLE else View.GONE

        if (hasError) {
            // The error text blinks, and the button stays disabled until a later edit passes
            // validation through checkInput.
            binding.validationErrorTextView.animation = AnimationUtils.loadAnimation(context, R.anim.blink)
            binding.submitButton.isEnabled = false
        }

        return !hasError
    }

    override fun init() {

    }
}
