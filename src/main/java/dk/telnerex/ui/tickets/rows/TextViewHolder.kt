/*
 * Binds a plain text row; it sets no listener, so recycling has nothing to clear.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.databinding.RowTicketsTextBinding
import dk.telnerex.ui.shared.BaseViewHolder

class TextViewHolder(private val binding: RowTicketsTextBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: TextViewModel) {
        binding.titleTextView.text = viewModel.text
    }

    override fun onViewRecycled() {}
}
