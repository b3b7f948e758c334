/*
 * Wires the sign-out button, rather than the whole row, to the delegate's signOut. Nothing else is
 * bound, and recycling needs no cleanup.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.databinding.RowProfileSignoutButtonBinding
import dk.telnerex.ui.profile.ProfileActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class ProfileSignOutButtonViewHolder(private val binding: RowProfileSignoutButtonBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: ProfileSignOutButtonViewModel, delegate: ProfileActionsDelegate) {
        binding.logOutButton.setOnClickListener {
            delegate.signOut()
        }
    }

    override fun onViewRecycled() = Unit
}
