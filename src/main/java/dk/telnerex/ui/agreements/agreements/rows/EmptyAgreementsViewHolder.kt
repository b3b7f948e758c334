/*
 * Binds the empty-list row with two purchase buttons, colours them from app resources, and passes
 * taps to goToBuyAgreement on the actions delegate. Listeners added in bind are removed in
 * onViewRecycled.
 */
package dk.telnerex.ui.agreements.agreements.rows

import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowAgreementsEmptyBinding
import dk.telnerex.ui.agreements.agreements.AgreementsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class EmptyAgreementsViewHolder(private val binding: RowAgreementsEmptyBinding) : BaseViewHolder(binding.root) {
    fun bind(actionsDelegate: AgreementsActionsDelegate) {
        // Colours come from the application context each time the row is bound, not from the row's
        // own context.
        binding.buyStandardAgreementButton.setBackgroundColor(ContextCompat.getColor(appCtx, R.color.standardAgreementTicket))
        binding.buyBusinessAgreementButton.setBackgroundColor(ContextCompat.getColor(appCtx, R.color.blueClassTicket))
        binding.buyStandardAgreementButton.setTextColor(ContextCompat.getColor(appCtx, R.color.whiteTextColor))
        binding.buyBusinessAgreementButton.setTextColor(ContextCompat.getColor(appCtx, R.color.whiteTextColor))
        // false is passed for the business button and true for the standard one; the flag is the
        // only thing that tells the two taps apart.
        binding.buyBusinessAgreementButton.setOnClickListener {
            actionsDelegate.goToBuyAgreement(false)

        }
        binding.buyStandardAgreementButton.setOnClickListener {
            actionsDelegate.goToBuyAgreement(true)
        }
    }
    /**
     * Both listeners are cleared so a recycled row does not call the old delegate.
     */
    override fun onViewRecycled() {
        binding.buyBusinessAgreementButton.setOnClickListener(null)
        binding.buyStandardAgreementButton.setOnClickListener(null)
    }
}
