/*
 * Binds the two tab buttons above the ticket list. The view model's flag decides which button gets
 * the selected background. Taps report the chosen tab to the delegate, true for current and false
 * for history.
 */
package dk.telnerex.ui.tickets.rows

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowTicketsHeadlineTabsBinding
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.tickets.TicketsActionsDelegate
import splitties.init.appCtx

class HeadlineTabsViewHolder(private val binding: RowTicketsHeadlineTabsBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: HeadlineTabsViewModel, actionsDelegate: TicketsActionsDelegate) {
        // Exactly one button gets the selected drawable; for example, showCurrentTickets false
        // leaves current transparent and marks history.
        binding.currentButton.setBackgroundResource(if (viewModel.showCurrentTickets) R.drawable.tab_selected_background else R.color.transparent)
        binding.historyButton.setBackgroundResource(if (viewModel.showCurrentTickets) R.color.transparent else R.drawable.tab_selected_background)

        // Both buttons are tinted white on every bind, whichever one is selected.
        binding.currentButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.white))
        binding.historyButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.white))

        binding.currentButton.setOnClickListener { actionsDelegate.changeTab(true) }

        binding.historyButton.setOnClickListener { actionsDelegate.changeTab(false) }
    }

    override fun onViewRecycled() {
        binding.currentButton.setOnClickListener(null)
        binding.historyButton.setOnClickListener(null)
    }
}
