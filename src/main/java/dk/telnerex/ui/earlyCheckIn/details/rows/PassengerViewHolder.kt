/*
 * Fills one passenger row from a PassengerViewModel and sends taps on its edit and remove icons to
 * the actions delegate. Two flags drive visibility: the edit icon shows only when the row is
 * editable, and while the passenger is syncing the remove icon is hidden and a progress bar is
 * shown in its place.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowEarlycheckinPassengerBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class PassengerViewHolder(private val binding: RowEarlycheckinPassengerBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: PassengerViewModel, actionsDelegate: EarlyCheckInDetailsActionsDelegate) {
        binding.passengerFullNameTextView.text = viewModel.passenger.fullName
        binding.passengerGenderTextView.text = viewModel.passenger.gender.title()
        // With no birth date the text is set to null; otherwise it reads as two-digit day,
        // two-digit month and four-digit year, separated by dots.
        binding.passengerBirthDateTextView.text = viewModel.passenger.birthDate?.toFormat("dd.MM.yyyy")
        binding.passengerNationalityTextView.text = viewModel.passenger.nationalityCountry()
        binding.passengerIconImageView.setImageResource(viewModel.passenger.image())
        binding.removeImageView.setImageResource(R.drawable.vector_drawable_button_delete_trashcan)

        // The colour is a resource id, resolved against the application context before it tints
        // the icon.
        binding.passengerIconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, viewModel.color))
        binding.editImageView.setOnSingleClickListener { actionsDelegate.editPassenger(viewModel.passenger) }
        binding.removeImageView.setOnSingleClickListener { actionsDelegate.removePassenger(viewModel.passenger) }

        // The listeners above are set even when the icons are hidden, so showing an icon again
        // needs no rebinding of its tap action.
        binding.editImageView.visibility = if (viewModel.isEditable) View.VISIBLE else View.GONE
        binding.removeImageView.visibility = if (viewModel.isSyncing) View.GONE else View.VISIBLE
        binding.syncProgressBar.visibility = if (viewModel.isSyncing) View.VISIBLE else View.GONE
    }

    /**
     * Drops the icons' click listeners when the row is recycled; bind installs new ones for the
     * next passenger.
     */
    override fun onViewRecycled() {
        binding.editImageView.setOnClickListener(null)
        binding.removeImageView.setOnClickListener(null)
    }
}
