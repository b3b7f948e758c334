/*
 * Binds a ticket's catering tab row. It shows one subline per catering purchase, a headline with
 * the departure date and time, and a barcode made from the catering barcode string. bind rebuilds
 * the subline stack and sets the headline, then calls setupBarcode. setupBarcode either draws the
 * barcode after layout and sends taps to the actions delegate, or removes the barcode guide when
 * the ticket has no catering barcode.
 */
package dk.telnerex.ui.tickets.details.tabs.catering

import dk.telnerex.R
import dk.telnerex.core.barcode.Barcode128Generator
import dk.telnerex.databinding.RowTicketDetailsCateringBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Ticket
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.tickets.details.TicketDetailsActionsDelegate
import splitties.init.appCtx

class TicketDetailsCateringViewHolder(
    private val binding: RowTicketDetailsCateringBinding
) : BaseViewHolder(binding.root) {
    //region Lifecycle

    override fun onViewRecycled() {

    }

    //endregion

    //region Actions

    fun bind(viewModel: TicketDetailsCateringViewModel, actionsDelegate: TicketDetailsActionsDelegate) {

        // Clears sublines left from a previous bind, so a rebound row does not pile up duplicate
        // lines.
        binding.headerStackLayout.removeAllViews()
        viewModel.ticket.extraPurchases.filter { it.isCatering() }.forEach { purchase ->
            val view = TicketDetailsCateringSublineView(MainActivity.shared.forceUnwrap().applicationContext)
            view.setup(purchase)

            binding.headerStackLayout.addView(view)
        }

        // Joins the long date pattern, the localized clock word and the 24-hour time, with single
        // spaces between them.
        val formattedDate = viewModel.ticket.departureTime.toFormat("EEEE d. MMMM yyyy") + " " + appCtx.getString(R.string.common_clock) + " " + viewModel.ticket.departureTime.toFormat("HH:mm")
        binding.bodyHeadline.text = appCtx.getString(R.string.ticketDetails_catering_body_headline, formattedDate)

        setupBarcode(viewModel.ticket, actionsDelegate)

    }

    private fun setupBarcode(ticket: Ticket, actionsDelegate: TicketDetailsActionsDelegate) {
        ticket.cateringBarcode?.let { barcode ->

            /*
                Post barcode generation with bitmap to a later time, otherwise the height and width received is not correct
             */
            binding.root.post {
                val barcodeBitmap = Barcode128Generator(barcode).getBitmap(
                    binding.barcodeImageView.width,
                    binding.barcodeImageView.height
                )
                binding.barcodeImageView.setImageBitmap(barcodeBitmap)
            }

            // Adds a space after every pair of characters, so "123456" becomes "12 34 56 " with a
            // trailing space, and "12345" becomes "12 34 5".
            binding.barcodeTextView.text = "Res. Nr. " + barcode.replace("(.{2})".toRegex(), "$1 ")



            // The delegate gets the body, stack, guide and container views together with
            // stackIndex 2, and it decides how they change.
            binding.barcodeLayout.setOnClickListener {
                binding.apply {
                    actionsDelegate.changeBarcodeState(
                        barcodeLayout = barcodeLayout,
                        layoutBeforeBarcode = body,
                        stackLayout = stackLayout,
                        barcodeGuideLayout = barcodeGuideLayout,
                        scrollViewContainer = root,
                        stackIndex = 2
                    )
                }
            }

        } ?: kotlin.run {
            // With no catering barcode, the guide section leaves the stack entirely and no click
            // listener is attached.
            binding.stackLayout.removeView(binding.barcodeGuideLayout)
        }
    }

    //endregion
}
