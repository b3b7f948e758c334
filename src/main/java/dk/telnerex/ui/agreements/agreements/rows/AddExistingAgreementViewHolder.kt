/*
 * Binds the form row for linking an existing agreement by number and email. Valid input goes to
 * the AgreementsActionsDelegate, and a spinner replaces the button until the delegate's callback
 * reports back.
 */
package dk.telnerex.ui.agreements.agreements.rows

import android.view.View
import dk.telnerex.databinding.RowAgreementsAddExistingAgreementBinding
import dk.telnerex.extensions.validateAgreementNumber
import dk.telnerex.extensions.validateEmail
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class AddExistingAgreementViewHolder(val binding: RowAgreementsAddExistingAgreementBinding) : BaseViewHolder(binding.root) {
    fun bind(actionsDelegate: AgreementsActionsDelegate) {
        binding.addAgreementButton.setOnClickListener {
            // Both checks run on every tap before either result is tested, so neither field is
            // skipped when the other one is invalid.
            val agreementNumberInvalid = !binding.agreementNumberEditText.validateAgreementNumber()
            val emailInvalid = !binding.emailEditText.validateEmail()

            if (!agreementNumberInvalid && !emailInvalid) {
                binding.addingProgressBar.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the button's space reserved while the spinner
                // shows.
                binding.addAgreementButton.visibility = View.INVISIBLE

                actionsDelegate.addAgreement(
                    binding.agreementNumberEditText.text.toString(),
                    binding.emailEditText.text.toString()
                ) { success ->
                    if (success) {
                        // The fields are cleared only on success, so after a failure the input
                        // stays for a retry. The button comes back either way.
                        binding.agreementNumberEditText.setText("")
                        binding.emailEditText.setText("")
                    }

                    binding.addingProgressBar.visibility = View.GONE
                    binding.addAgreementButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Dropping the listener keeps a recycled row from calling the delegate it was last bound with.
     */
    override fun onViewRecycled() {
        binding.addAgreementButton.setOnClickListener(null)
    }
}
