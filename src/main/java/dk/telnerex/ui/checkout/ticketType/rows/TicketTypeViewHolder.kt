/*
 * Binds one ticket type row: colors come from the view model, then either a sold-out state that
 * hides price, bullets and check mark and returns early, or the normal state with selection
 * styling, price, rebuilt bullets and a click listener. Bullets and height are handed to a fresh
 * TicketTypeHandler once the container is emptied and the height reset. The listener is cleared
 * again on recycling.
 */
package dk.telnerex.ui.checkout.ticketType.rows

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.telnerex.R
import dk.telnerex.databinding.RowTicketTypeBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.ui.checkout.ticketType.TicketTypeActionsDelegate
import dk.telnerex.ui.checkout.ticketType.TicketTypeHandler
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class TicketTypeViewHolder(private val binding: RowTicketTypeBinding):
    BaseViewHolder(binding.root) {

    fun bind(viewModel: TicketTypeViewModel, actionsDelegate: TicketTypeActionsDelegate) {
        binding.nameTextView.setTextColor(viewModel.color)
        binding.priceLayout.setBackgroundColor(viewModel.color)
        binding.checkMarkImageView.imageTintList = ColorStateList.valueOf(viewModel.color)
        binding.nameTextView.setText(viewModel.nameId)
        binding.currencyTextView.setTextColor(viewModel.textOnBackgroundColor)
        binding.priceTextView.setTextColor(viewModel.textOnBackgroundColor)
        // Sold-out names are dimmed; the white color set below replaces the type color set above.
        binding.nameTextView.alpha = if (viewModel.soldOut) 0.5f else 1.0f
        if (viewModel.soldOut) {
            with(binding.disabledBackgroundImageView) { visibility = View.VISIBLE }
            itemView.setBackgroundResource(R.color.transparent)
            binding.soldOutTextView.visibility = View.VISIBLE
            binding.bulletsLayout.visibility = View.GONE
            binding.priceLayout.visibility = View.GONE
            binding.checkMarkImageView.visibility = View.GONE
            binding.nameTextView.setTextColor(appCtx.getColor(R.color.whiteTextColor))
            // Returning here skips clearing the bullets, resetting the height and setting a click
            // listener, so a sold-out row gets no listener from this bind.
            return
        }

        binding.disabledBackgroundImageView.visibility = View.GONE
        binding.soldOutTextView.visibility = View.GONE
        binding.bulletsLayout.visibility = View.VISIBLE
        binding.priceLayout.visibility = View.VISIBLE
        binding.checkMarkImageView.visibility = if (!viewModel.selected) View.GONE else View.VISIBLE
        itemView.setBackgroundResource(if (viewModel.selected)
            R.color.darkBackgroundSelected else R.color.darkBackground)
        binding.priceTextView.text = viewModel.price.formatPrice()
        // Bullets from an earlier bind are cleared, so each bind shows the bullets of its own
        // ticket type.
        binding.bulletsLayout.removeAllViews()
        // Only Blue Class on Bornholmslinjen makes the cell taller, so every other type gets the
        // layout's own height back.
        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        TicketTypeHandler()
            .setupBulletPoints(viewModel, binding.bulletsLayout, inflater)
        // The listener only reports the ticket type to the delegate and restyles nothing itself.
        itemView.setOnClickListener { actionsDelegate.onSelected(viewModel.ticketType) }
    }

    override fun onViewRecycled() {
        // Dropping the listener keeps a recycled row from holding on to the delegate and the old
        // view model.
        itemView.setOnClickListener(null)
    }

}
