/*
 * Shows a section title; tapping the row reports that row's section to the delegate.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.databinding.RowProfileSectionButtonBinding
import dk.telnerex.ui.profile.ProfileActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class ProfileSectionButtonViewHolder(private val binding: RowProfileSectionButtonBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: ProfileSectionButtonViewModel, delegate: ProfileActionsDelegate) {
        binding.textView.text = viewModel.title

        // The listener is replaced on each bind, so a recycled row reports the section of its
        // latest model.
        itemView.setOnClickListener {
            delegate.sectionSelected(viewModel.section)
        }
    }

    override fun onViewRecycled() = Unit
}
