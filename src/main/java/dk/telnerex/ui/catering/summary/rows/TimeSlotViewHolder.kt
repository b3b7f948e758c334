/*
 * Fills one time slot row: it shows the slot's start and end times, colours the text and
 * background by whether the slot is selected, and reports taps to the delegate with the row's
 * current adapter position.
 */
package dk.telnerex.ui.catering.summary.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowCateringSummaryTimeslotBinding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.catering.summary.CateringSummaryActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class TimeSlotViewHolder(private val binding: RowCateringSummaryTimeslotBinding) :
    BaseViewHolder(binding.root) {
    fun bind(viewModel: TimeSlotViewModel, actionsDelegate: CateringSummaryActionsDelegate) {
        binding.time.text = "${viewModel.timeSlot.startDateTime.toFormat("HH:mm")} - ${viewModel.timeSlot.endDateTime.toFormat("HH:mm")}"
        binding.time.setTextColor(appCtx.getColor(if (viewModel.isSelected) R.color.theme else R.color.whiteTextColor))

        binding.root.setBackgroundColor(appCtx.getColor(if (viewModel.isSelected) R.color.slightlyDarkerBackground else R.color.darkBackground))

        // adapterPosition is read when the tap happens, not when the row is bound, so the reported
        // index follows rows that moved after binding.
        itemView.setOnSingleClickListener {
            actionsDelegate.timeSlotCellSelected(adapterPosition)
        }
    }

    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }
}
