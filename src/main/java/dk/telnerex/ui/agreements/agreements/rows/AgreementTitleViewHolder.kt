/*
 * Shows a title row whose text comes from the model.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.databinding.RowAgreementsAgreementTitleBinding
import dk.telnerex.ui.shared.BaseViewHolder

class AgreementTitleViewHolder(private val binding: RowAgreementsAgreementTitleBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: AgreementTitleViewModel) {
        // The Int overload of setText treats stringRes as a string resource id.
        binding.titleTextView.setText(viewModel.stringRes)
    }

    override fun onViewRecycled() {}
}
