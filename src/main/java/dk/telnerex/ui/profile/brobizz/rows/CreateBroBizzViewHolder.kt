/*
 * Binds a row whose button sends the typed text to the delegate and clears the field only when the
 * delegate's callback passes true. A failed or false result leaves the text in place so it can be
 * retried.
 */
package dk.telnerex.ui.profile.brobizz.rows

import dk.telnerex.databinding.RowBrobizzCreateBinding
import dk.telnerex.ui.profile.brobizz.BroBizzActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class CreateBroBizzViewHolder(private val binding: RowBrobizzCreateBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: CreateBroBizzViewModel, delegate: BroBizzActionsDelegate) {
        binding.button.setOnClickListener {
            // Empty input is ignored, so no request is sent.
            if (binding.editText.text.isNotEmpty()) {
                delegate.addBrobizz(binding.editText.text.toString()) {
                    if (it) {
                        binding.editText.text.clear()
                    }
                }
            }
        }
    }

    override fun onViewRecycled() {}
}
