package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.databinding.RowAgreementDetailsInfoBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The info row has no per-item data: its layout is shown as it is.
 */
class AgreementDetailsInfoViewHolder(private val binding: RowAgreementDetailsInfoBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: AgreementDetailsInfoViewModel) {}

    override fun onViewRecycled() {}
}
