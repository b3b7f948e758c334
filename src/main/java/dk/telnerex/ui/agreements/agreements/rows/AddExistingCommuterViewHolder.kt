/*
 * Binds the form row for adding a commuter by email and password. The input goes to the
 * AgreementsActionsDelegate, and a spinner replaces the button until the callback returns.
 */
package dk.telnerex.ui.agreements.agreements.rows

import android.view.View
import dk.telnerex.databinding.RowAgreementsAddExistingCommuterBinding
import dk.telnerex.extensions.validateEmail
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class AddExistingCommuterViewHolder(val binding: RowAgreementsAddExistingCommuterBinding) : BaseViewHolder(binding.root) {
    fun bind(actionsDelegate: AgreementsActionsDelegate) {
        binding.addAgreementButton.setOnClickListener {
            val emailInvalid = !binding.emailEditText.validateEmail()
            // The password is only checked for being non-empty, with no further format rule.
            val passwordEmpty = binding.passwordEditText.text.isEmpty()

            if (!emailInvalid && !passwordEmpty) {
                binding.addingProgressBar.visibility = View.VISIBLE
                // The button stays hidden until the callback fires, so it cannot be tapped again
                // in the meantime.
                binding.addAgreementButton.visibility = View.INVISIBLE

                actionsDelegate.addCommuter(
                    binding.emailEditText.text.toString(),
                    binding.passwordEditText.text.toString()
                ) { success ->
                    if (success) {
                        // Both fields are wiped only on success. The spinner is hidden and the
                        // button restored on either outcome.
                        binding.emailEditText.setText("")
                        binding.passwordEditText.setText("")
                    }

                    binding.addingProgressBar.visibility = View.GONE
                    binding.addAgreementButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Clears the listener so a reused row does not submit through a stale delegate.
     */
    override fun onViewRecycled() {
        binding.addAgreementButton.setOnClickListener(null)
    }
}
