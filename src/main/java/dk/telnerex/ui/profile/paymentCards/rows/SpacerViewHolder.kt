/*
 * Sets a spacer row's height from its view model.
 */
package dk.telnerex.ui.profile.paymentCards.rows

import android.view.ViewGroup
import dk.telnerex.databinding.RowSpacerBinding
import dk.telnerex.extensions.getDpToPx
import dk.telnerex.ui.shared.BaseViewHolder

class SpacerViewHolder(private val binding: RowSpacerBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: SpacerViewModel) {
        binding.run {
            // The layout params are assigned back, not just changed, so the view requests a new
            // layout at the new height.
            val layoutParams: ViewGroup.LayoutParams = container.layoutParams
            layoutParams.height = getDpToPx(viewModel.height)
            container.layoutParams = layoutParams
        }
    }

    override fun onViewRecycled() {
    }
}
