/*
 * Fills one departure row of the catering overview from its view model and sends taps on the row
 * to the actions delegate. The bought, sold-out and status badges have their visibility set on
 * every bind, so a reused row does not keep another departure's badges. onViewRecycled clears the
 * click listener set in bind.
 */
package dk.telnerex.ui.catering.overview.rows

import android.view.View
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.core.LanguageHelper
import dk.telnerex.databinding.RowCateringOverviewDepartureBinding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.ui.catering.overview.CateringOverviewActionsDelegate
import dk.telnerex.ui.catering.rows.CateringOrderViewHolder
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class CateringDepartureViewHolder(private val binding: RowCateringOverviewDepartureBinding) :
    BaseViewHolder(binding.root) {
  override fun onViewRecycled() {
    itemView.setOnClickListener(null)
  }

  fun bind(viewModel: CateringDepartureViewModel, actionsDelegate: CateringOverviewActionsDelegate) {
    binding.apply {
      departureTimeTextView.text = viewModel.departureTime
      arrivalTimeTextView.text = viewModel.arrivalTime
      departureLocationTextView.setText(viewModel.departureLocation)
      arrivalLocationTextView.setText(viewModel.arrivalLocation)
      ferryTimeTextView.text = viewModel.ferryTime
      dateTextView.text = viewModel.formattedDate

      boughtImageView.visibility = if (viewModel.isBought) View.VISIBLE else View.GONE
      if (viewModel.isBought) {
        // Shows the Danish ticket label when LanguageHelper.isDanish() is true, and the English
        // label otherwise.
        boughtImageView.setImageDrawable(ContextCompat.getDrawable(appCtx, if (LanguageHelper.isDanish())
          R.drawable.label_yourticket_da else R.drawable.label_yourticket_en))
      }

      soldOutLayout.visibility = if (viewModel.isCateringSoldOut) View.VISIBLE else View.GONE

      val order = viewModel.order
      // The status row is visible only for an active order. Its text is still filled in for any
      // non-null order, even while the row is hidden.
      statusLayout.visibility = if (order?.isActive == true) View.VISIBLE else View.GONE
      if (order != null) {
        statusTextView.text = CateringOrderViewHolder.statusText(order)
      }
    }

    itemView.setOnSingleClickListener { actionsDelegate.selectedDeparture(viewModel.departure) }
  }
}
