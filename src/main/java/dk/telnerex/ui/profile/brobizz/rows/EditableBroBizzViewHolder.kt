/*
 * Shows one stored entry's number and passes a tap on the remove icon to the delegate along with
 * that entry.
 */
package dk.telnerex.ui.profile.brobizz.rows

import dk.telnerex.databinding.RowBrobizzEditableBinding
import dk.telnerex.ui.profile.brobizz.BroBizzActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class EditableBroBizzViewHolder(private val binding: RowBrobizzEditableBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: EditableBroBizzViewModel, delegate: BroBizzActionsDelegate) {
        // The listener is replaced on each bind, so a recycled row removes the entry it currently
        // shows.
        binding.removeImageView.setOnClickListener { delegate.removeBrobizz(viewModel.broBizz) }
        binding.valueTextView.text = viewModel.broBizz.number
    }

    override fun onViewRecycled() {

    }
}
