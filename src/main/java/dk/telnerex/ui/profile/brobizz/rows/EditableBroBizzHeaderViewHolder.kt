package dk.telnerex.ui.profile.brobizz.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowBrobizzEditableHeaderBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The headline above the saved BroBizz rows. The model carries no data, so the text is fixed.
 */
class EditableBroBizzHeaderViewHolder(private val binding: RowBrobizzEditableHeaderBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: EditableBroBizzHeaderViewModel) {
        binding.textView.setText(R.string.brobizz_editable_header)
    }

    override fun onViewRecycled() {}
}
