/*
 * Fills an early check-in row from the view model's ticket: a headline with departure, arrival and
 * both route ends, a countdown to departure, and a button that passes the ticket to the
 * FindTicketActionsDelegate. The click listener set in bind is cleared again in onViewRecycled.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowFindTicketEarlycheckinBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import java.util.Locale
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

class EarlyCheckInViewHolder(private val binding: RowFindTicketEarlycheckinBinding) :
    BaseViewHolder(binding.root) {

    fun bind(
        viewModel: EarlyCheckInViewModel,
        actionsDelegate: FindTicketActionsDelegate
    ) {
        binding.dateTextView.text = appCtx.getString(
            R.string.earlyCheckIn_date,
            viewModel.ticket.departureTime.toFormat("EEEE dd/MM yyyy HH:mm")
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
            viewModel.ticket.arrivalTime.toFormat("HH:mm"),
            appCtx.getString(viewModel.ticket.startLocation.description()),
            appCtx.getString(viewModel.ticket.route.getEndLocation(viewModel.ticket.startLocation).description())
        )
        // Measured from the device clock at bind time, so the countdown stays fixed while the row
        // remains on screen.
        val timeLeft = Duration.between(LocalDateTime.now(), viewModel.ticket.departureTime)
        binding.descriptionTextView.text = appCtx.getString(
            R.string.earlyCheckIn_description,
            "${if (timeLeft.toHoursPart() < 10) "0" + timeLeft.toHoursPart() else timeLeft.toHoursPart()}:${if (timeLeft.toMinutesPart() < 10) "0" + timeLeft.toMinutesPart() else timeLeft.toMinutesPart()}",
        )

        binding.earlyCheckInButton.setOnClickListener {
            actionsDelegate.earlyCheckIn(viewModel.ticket)
        }
    }

    override fun onViewRecycled() {
        binding.earlyCheckInButton.setOnClickListener(null)
    }
}
