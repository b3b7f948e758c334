package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.databinding.RowAgreementsAgreementDescriptionBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The guide text comes from the layout, so there is nothing to bind.
 */
class AgreementDescriptionViewHolder(private val binding: RowAgreementsAgreementDescriptionBinding) : BaseViewHolder(binding.root) {
    override fun onViewRecycled() {}
}
