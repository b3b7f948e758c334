/*
 * Binds one ticket row from a TicketViewModel. It fills the texts and then picks a single color
 * for the date, times and ticket type from history state and build environment. The ferry line is
 * styled through highlightSpecialDepartures and styleLocationText, and a fresh ticket background
 * is set. Because holders are reused, each visual property is set in both branches, so nothing
 * from an earlier ticket carries over.
 */
package dk.telnerex.ui.tickets.rows

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.ratings.RatingsHandler
import dk.telnerex.databinding.RowTicketsTicketBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.margin
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.model.RouteType
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.tickets.TicketBackgroundDrawable
import dk.telnerex.ui.tickets.TicketsActionsDelegate
import splitties.init.appCtx

class TicketViewHolder(private val binding: RowTicketsTicketBinding) : BaseViewHolder(binding.root) {

    private val mediumFont = "fonts/tstar_pro_medium.otf"
    private val boldFont = "fonts/tstar_pro_bold.otf"

    fun bind(viewModel: TicketViewModel, actionsDelegate: TicketsActionsDelegate) {
        binding.dateTextView.text = viewModel.date
        binding.departureTimeTextView.text = viewModel.departureTime
        binding.arrivalTimeTextView.text = viewModel.arrivalTime
        binding.departureLocationTextView.setText(viewModel.departureLocation)
        binding.arrivalLocationTextView.setText(viewModel.arrivalLocation)
        binding.ferryTimeTextView.text = viewModel.ferryTime
        binding.ferryTextView.text = viewModel.ferryName

        with(binding.newTicketImageView) { visibility = if (viewModel.isNew) View.VISIBLE else View.GONE }

        // New tickets also trigger the ratings check and get a label image chosen by whether the
        // app language is Danish.
        if (viewModel.isNew) {
            RatingsHandler.checkIfRatingsPopupShouldBeShown()
            binding.newTicketImageView.setImageResource(if (LanguageHelper.isDanish()) R.drawable.label_new_da else R.drawable.label_new_en)
        }

        binding.ticketTypeTextView.setText(viewModel.ticketTypeName)
        // The ticket type text shows only when Environment.isTelnerex() is true.
        with(binding.ticketTypeTextView) { visibility = if (Environment.isTelnerex()) View.VISIBLE else View.GONE }

        // History wins over environment: a past ticket is always disabled-colored, a current one
        // in a Kombardo build uses the theme color, and otherwise the ticket type's own color
        // applies.
        val color = appCtx.getColor(if (viewModel.isHistory)
            R.color.disabled
        else if (Environment.isKombardo()) R.color.theme else viewModel.ticket.ticketType.color())

        binding.dateTextView.setTextColor(color)
        binding.departureTimeTextView.setTextColor(color)
        binding.arrivalTimeTextView.setTextColor(color)
        binding.ferryImageView.setImageResource(viewModel.ferryIcon)
        with (binding.ferryTimeTextView) { visibility = if (viewModel.ticket.route.type() == RouteType.Ferry) View.VISIBLE else View.GONE }
        binding.ticketTypeTextView.setTextColor(color)
        // The tint is reset to null for current tickets so a reused holder drops the grey tint
        // left by a history ticket.
        if (viewModel.isHistory) {
            binding.ferryImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.disabled))
        } else {
            binding.ferryImageView.imageTintList = null
        }

        // This replaces the ferry text set above when the route type has a label.
        highlightSpecialDepartures(viewModel)
        drawTicketHoles()

        binding.viewContainerLayout.setOnSingleClickListener { actionsDelegate.selectedTicket(viewModel.ticket) }
    }

    private fun drawTicketHoles() {
        binding.viewContainerLayout.background = TicketBackgroundDrawable()
    }

    override fun onViewRecycled() {
        binding.viewContainerLayout.setOnClickListener(null)
    }

    private fun highlightSpecialDepartures(viewModel: TicketViewModel) {
        // label() gives a string resource id or null; a non-null id swaps the ferry name for that
        // label in highlighted style.
        val stringResId = viewModel.ticket.route.type().label()
        if (stringResId != null) {
            styleLocationText(binding.ferryTextView, isHighlighted = true)
            binding.ferryTextView.text = appCtx.getString(stringResId)
        } else {
            styleLocationText(binding.ferryTextView, isHighlighted = false)
            binding.ferryTextView.text = viewModel.ferryName
        }
    }

    private fun styleLocationText(textView: TextView, isHighlighted: Boolean) {
        textView.setBackgroundColor(appCtx.getColor(if (isHighlighted) R.color.ebeltoftHighlight else R.color.transparent))

        // Highlighted text gets 10 dp side padding, 3 dp top and bottom padding and a 3 dp top
        // margin instead of 5. For example, its box grows by 6 dp in height while sitting 2 dp
        // higher.
        val horizontalPadding = if (isHighlighted) 10.dpToPx else 0
        val verticalPadding = if (isHighlighted) 3.dpToPx else 0
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        textView.setTextColor(appCtx.getColor(R.color.white))

        textView.margin(top = if (isHighlighted) 3.dpToPx else 5.dpToPx)
        // Typeface.create derives the weight from the current typeface, so bold is switched off
        // again when a reused view is not highlighted.
        textView.setTypeface(Typeface.create(textView.typeface, if (isHighlighted) Typeface.BOLD else Typeface.NORMAL))
    }
}
