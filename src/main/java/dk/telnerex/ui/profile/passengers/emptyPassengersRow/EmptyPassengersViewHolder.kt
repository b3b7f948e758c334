/*
 * Shows a message row whose text is looked up from the string resource id held by the view model.
 */
package dk.telnerex.ui.profile.passengers.emptyPassengersRow

import dk.telnerex.databinding.RowProfileEmptyPassengersBinding
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

/**
 * ViewHolder that shows the EmptyPassengersRow
 */
class EmptyPassengersViewHolder(private val binding: RowProfileEmptyPassengersBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: EmptyPassengersViewModel) {
        binding.emptyPassengersTextView.text = appCtx.getString(viewModel.textKey)
    }

    /**
     * Left empty because bind sets no listeners or other state that needs releasing.
     */
    override fun onViewRecycled() {
    }
}
