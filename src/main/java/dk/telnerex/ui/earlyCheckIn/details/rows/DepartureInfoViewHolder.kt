/*
 * Fills the departure info row from a DepartureInfoViewModel: the formatted date and times, both
 * places, the ferry name and time, and the ticket type label. The ticket type also sets the text
 * colour of the times, date and label. Together with the route type, it picks the ferry icon.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import android.view.View
import androidx.core.content.ContextCompat
import dk.telnerex.core.Environment
import dk.telnerex.databinding.RowEarlycheckinDepartureinfoBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.RouteType
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx
import java.util.Locale

class DepartureInfoViewHolder(private val binding: RowEarlycheckinDepartureinfoBinding) : BaseViewHolder(binding.root) {
    fun bind(viewModel: DepartureInfoViewModel) {
        // Shows the weekday name, a literal "d.", then dd.MM.yyyy, with the first letter
        // upper-cased for the default locale.
        binding.dateTextView.text = viewModel.departureTime.toFormat("EEEE 'd.' dd.MM.yyyy").capitalize(Locale.getDefault())
        binding.departureTimeTextView.text = viewModel.departureTime.toFormat("HH:mm")
        binding.arrivalTimeTextView.text = viewModel.arrivalTime.toFormat("HH:mm")
        binding.departureLocationTextView.setText(viewModel.from.description())
        binding.arrivalLocationTextView.setText(viewModel.to.description())
        binding.ferryTextView.text = viewModel.ferryName
        binding.ferryTimeTextView.text = viewModel.ferryTimeFormatted

        // The ferry time is only visible for ferry routes; every other route type hides it.
        binding.ferryTimeTextView.visibility = if (viewModel.route.type() != RouteType.Ferry) View.GONE else View.VISIBLE

        binding.ticketTypeTextView.setText(viewModel.ticketType.nameId())
        // The ticket type label appears only in the Telnerex environment.
        binding.ticketTypeTextView.visibility = if (!Environment.isTelnerex()) View.GONE else View.VISIBLE

        // The colour resource is resolved against the application context rather than the row's
        // own view context.
        val color = ContextCompat.getColor(appCtx, viewModel.ticketType.color())
        binding.departureTimeTextView.setTextColor(color)
        binding.arrivalTimeTextView.setTextColor(color)
        binding.dateTextView.setTextColor(color)
        binding.ticketTypeTextView.setTextColor(color)

        // The icon depends on both the route type and the ticket type.
        val ferryIconId = viewModel.route.type().iconFor(viewModel.ticketType)
        binding.ferryImageView.setImageResource(ferryIconId)
    }

    /**
     * bind sets no listeners, so there is nothing to release here.
     */
    override fun onViewRecycled() {
        // nop
    }
}
