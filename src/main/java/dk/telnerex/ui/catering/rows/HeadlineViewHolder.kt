/*
 * Binds a catering section headline: it sets the container height to 30dp when compact or 80dp
 * otherwise, then the text, and the category icon if there is one.
 */
package dk.telnerex.ui.catering.rows

import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.shared.BaseViewHolder

class HeadlineViewHolder(
        private val binding: RowCateringHeadlineBinding
) : BaseViewHolder(binding.root) {

    fun bind(viewModel: HeadlineViewModel) {
        // Height is set on every bind because a reused holder may have last shown the other size.
        val params = binding.container.layoutParams
        params.height = if (viewModel.isCompact) 30.dpToPx else 80.dpToPx
        binding.container.layoutParams = params
        binding.textView.text = viewModel.text

        // With no icon type, the image view is cleared.
        viewModel.iconType?.let {
            binding.imageView.setImageResource(it.icon)
        } ?: binding.imageView.setImageDrawable(null)
    }

    override fun onViewRecycled() {
    }
}
