/*
 * Shows the string resource named by the model's textKey, resolved through the application context
 * at bind time.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.databinding.RowSubtitleBinding
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class SubtitleViewHolder(private val binding: RowSubtitleBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: SubtitleViewModel) {
        binding.textView.text = appCtx.getString(viewModel.textKey)
    }

    override fun onViewRecycled() = Unit
}
