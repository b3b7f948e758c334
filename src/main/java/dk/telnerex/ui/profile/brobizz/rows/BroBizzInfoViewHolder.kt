package dk.telnerex.ui.profile.brobizz.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowBrobizzInfoBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The explanation at the top of the BroBizz list. The model carries no data, so the text is fixed.
 */
class BroBizzInfoViewHolder(private val binding: RowBrobizzInfoBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: BroBizzInfoViewModel) {
        binding.textView.setText(R.string.brobizz_info)
    }

    override fun onViewRecycled() {}
}
