package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.databinding.RowCateringOverviewUnavailableBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The unavailable row shows fixed content from its layout; the model carries nothing to bind.
 */
class UnavailableViewHolder(private val binding: RowCateringOverviewUnavailableBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: UnavailableViewModel) {
    }

    override fun onViewRecycled() {
    }
}
