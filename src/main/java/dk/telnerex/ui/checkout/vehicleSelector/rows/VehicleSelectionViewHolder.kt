/*
 * Draws one vehicle row in the selection list and reports taps on it to the delegate. bind fills
 * the text fields and the selection styling on every call, and onViewRecycled drops the click
 * listener when the row leaves use.
 */
package dk.telnerex.ui.checkout.vehicleSelector.rows

import android.content.res.ColorStateList
import dk.telnerex.R
import dk.telnerex.databinding.RowVehicleSelectionBinding
import dk.telnerex.ui.checkout.vehicleSelector.VehicleSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class VehicleSelectionViewHolder(
  private val binding: RowVehicleSelectionBinding
) : BaseViewHolder(binding.root) {

  fun bind(viewModel: VehicleSelectionViewModel, delegate: VehicleSelectorActionsDelegate) {
    binding.apply {
      lengthTextView.text = viewModel.vehicle.formattedLength
      heightTextView.text = viewModel.vehicle.formattedHeight
      titleTextView.text = viewModel.vehicle.name
      licensePlateTextView.text = viewModel.vehicle.licensePlate
    }

    // Both branches set the background and the icon tint, so a recycled view shown for another
    // vehicle never keeps the previous row's highlight.
    if (viewModel.isSelected) {
      itemView.setBackgroundResource(R.color.darkBackgroundSelected)
      binding.iconImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(R.color.theme))
    } else {
      itemView.setBackgroundResource(R.color.darkBackground)
      binding.iconImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(R.color.white))
    }

    // The lambda captures this viewModel's vehicle, and a later bind replaces it.
    itemView.setOnClickListener { delegate.didSelectVehicle(viewModel.vehicle) }
  }

  override fun onViewRecycled() {
    itemView.setOnClickListener(null)
  }
}
