/*
 * Shows one transport type row, with its name, icon and preformatted size strings, and colors the
 * background and icon tint by the selection flag. A tap passes the row's Transportation to the
 * delegate. onViewRecycled removes that listener.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector.rows

import android.content.res.ColorStateList
import dk.telnerex.R
import dk.telnerex.databinding.RowTransportTypeSelectorBinding
import dk.telnerex.ui.findTicket.transportTypeSelector.TransportTypeSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class TransportTypeViewHolder(
    private val binding: RowTransportTypeSelectorBinding
) : BaseViewHolder(binding.root) {

    fun bind(
        viewModel: TransportTypeViewModel,
        actionsDelegate: TransportTypeSelectorActionsDelegate
    ) {
        binding.apply {
            lengthTextView.text = viewModel.length
            heightTextView.text = viewModel.height
            weightTextView.text = viewModel.weight
            titleTextView.setText(viewModel.nameId)
            iconImageView.setImageResource(viewModel.imageId)
            // Both branches set the background and the tint on every bind, so a reused row never
            // keeps the previous item's selected look.
            itemView.setBackgroundResource(if(viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground)
            iconImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(if(viewModel.isSelected) R.color.theme else R.color.white))
        }

        itemView.setOnClickListener {
            actionsDelegate.onSelected(viewModel.transportation)
        }

    }

    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }
}
