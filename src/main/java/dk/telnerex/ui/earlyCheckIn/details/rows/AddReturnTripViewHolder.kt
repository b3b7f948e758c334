/*
 * Binds the add-return-trip row, which shows no data of its own and only forwards button clicks to
 * the actions delegate until the view is recycled.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.databinding.RowEarlycheckinAddreturntripBinding
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class AddReturnTripViewHolder(private val binding: RowEarlycheckinAddreturntripBinding) : BaseViewHolder(binding.root) {
    fun bind(
        viewModel: AddReturnTripViewModel,
        actionsDelegate: EarlyCheckInDetailsActionsDelegate
    ) {
        binding.addReturnTripButton.setOnClickListener {
            actionsDelegate.addReturnTrip()
        }
    }

    /**
     * Removing the listener drops the row's reference to the delegate.
     */
    override fun onViewRecycled() {
        binding.addReturnTripButton.setOnClickListener(null)
    }
}
