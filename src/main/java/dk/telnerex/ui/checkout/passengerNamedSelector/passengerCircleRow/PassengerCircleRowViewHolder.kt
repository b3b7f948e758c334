/*
 * Shows one passenger as a circle with the full name, the age group label, and a "me" badge for
 * the user's own row only. isSelected switches the icon tint between theme and white and the
 * circle between the selected and plain drawables. A tap passes the passenger to the delegate, and
 * recycling clears that listener.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow

import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.ContextCompat

import dk.telnerex.R
import dk.telnerex.databinding.RowPassengerCircleBinding
import dk.telnerex.ui.shared.BaseViewHolder

import splitties.init.appCtx

class PassengerCircleRowViewHolder(
    private val binding: RowPassengerCircleBinding
) : BaseViewHolder(binding.root) {

    fun bind(
        viewModel: PassengerCircleRowViewModel,
        delegate: PassengerCircleRowViewHolderDelegate
    ) {
        binding.passengerFullNameTextView.text = viewModel.passenger.fullName
        binding.passengerAgeGroupTextView.setText(viewModel.passenger.ageGroup.label())
        // GONE also frees the badge's layout space on rows that are not the user's.
        binding.passengerCircleMeConstraintLayout.visibility = if (viewModel.isUser) View.VISIBLE else View.GONE

        binding.passengerIconImageView.apply {
            setImageResource(viewModel.passenger.image())
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    appCtx,
                    if (viewModel.isSelected) R.color.theme else R.color.white
                )
            )
        }

        binding.passengerCircleConstraintLayout.apply {
            background = ContextCompat.getDrawable(
                appCtx,
                if (viewModel.isSelected) R.drawable.passenger_circle_selected else R.drawable.passenger_circle
            )
        }

        // The listener is set again on every bind, so a reused holder reports the passenger it now
        // shows.
        itemView.setOnClickListener { delegate.passengerSelected(viewModel.passenger) }
    }

    override fun onViewRecycled() {
        // Clearing the listener drops the holder's reference to the old view model and delegate.
        itemView.setOnClickListener(null)
    }
}
