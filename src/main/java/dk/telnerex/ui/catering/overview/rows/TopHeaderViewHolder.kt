package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.databinding.RowCateringOverviewTopheaderBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The top header row shows fixed content from its layout; the model carries nothing to bind.
 */
class TopHeaderViewHolder(private val binding: RowCateringOverviewTopheaderBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: TopHeaderViewModel) {
    }

    override fun onViewRecycled() {
    }
}
