/*
 * Fills a passenger row from its view model and sends edit and remove taps to the delegate,
 * passing the bound passenger. The mode picks the remove icon and the icon tint, and isUser picks
 * the background. onViewRecycled sets both buttons' click listeners to null, and every bind sets
 * them again.
 */
package dk.telnerex.ui.profile.passengers.passengerRow

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowProfilePassengerBinding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

/**
 * ViewHolder that shows the PassengerRow
 */
class PassengerRowViewHolder(private val binding: RowProfilePassengerBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: PassengerRowViewModel, actionsDelegate: PassengerRowActionsDelegate) {
        binding.passengerFullNameTextView.text = viewModel.passenger.fullName
        binding.passengerAgeGroupTextView.text = viewModel.passenger.ageGroup.label()
        binding.passengerIconImageView.setImageResource(viewModel.passenger.image())
        // A color resource is loaded as the background drawable, and the selected shade marks the
        // row that belongs to the user.
        binding.primaryPassengerRowConstraintLayout.background = ContextCompat.getDrawable(
                appCtx, if(viewModel.isUser) R.color.darkBackgroundSelected else R.color.darkBackground)
        // Select mode shows an X icon with the theme tint. Any other mode, including the default
        // Edit, shows a trash can with a white tint.
        if (viewModel.mode == PassengerRowMode.Select) {
            binding.removeImageView.setImageResource(R.drawable.vector_drawable_button_delete_x)
            binding.passengerIconImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(R.color.theme))
        } else {
            binding.removeImageView.setImageResource(R.drawable.vector_drawable_button_delete_trashcan)
            binding.passengerIconImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(R.color.white))
        }

        // Set click listeners
        binding.editImageView.setOnSingleClickListener {
            // The lambda captures this bind's view model, so a tap reports the passenger that was
            // shown when the row was bound.
            actionsDelegate.editPassenger(viewModel.passenger)
        }
        binding.removeImageView.setOnSingleClickListener {
            actionsDelegate.removePassenger(viewModel.passenger)
        }
    }

    override fun onViewRecycled() {
        // Remove click listeners
        binding.editImageView.setOnClickListener(null)
        binding.removeImageView.setOnClickListener(null)
    }
}
