/*
 * Binds a ticket's lounge tab row. It shows a title with the guest count, a headline with the
 * departure date and time, an icon tinted by ticket type, and a barcode made from the lounge
 * barcode. bind sets the texts and the tint, then calls setupBarcode. setupBarcode either draws
 * the barcode once layout has sized the image view and sends taps to the actions delegate, or
 * drops the barcode guide when the ticket has no lounge barcode.
 */
package dk.telnerex.ui.tickets.details.tabs.lounge

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.core.barcode.Barcode128Generator
import dk.telnerex.databinding.RowTicketDetailsLoungeBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Ticket
import dk.telnerex.model.extraPurchase.ComfortExtraPurchaseType
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.tickets.details.TicketDetailsActionsDelegate
import splitties.init.appCtx

class TicketDetailsLoungeViewHolder(
    private val binding: RowTicketDetailsLoungeBinding
) : BaseViewHolder(binding.root) {
    //region Lifecycle

    override fun onViewRecycled() {

    }

    //endregion

    //region Actions

    fun bind(viewModel: TicketDetailsLoungeViewModel, actionsDelegate: TicketDetailsActionsDelegate) {


        // Takes the first comfort purchase whose id equals the lounge type's id and puts its
        // quantity in the title. If no purchase matches, the title keeps its layout text.
        viewModel.ticket.extraPurchases.find { it.isComfort() && it.id == ComfortExtraPurchaseType.Lounge.id() }?.let {
            binding.bodyTitleTextView.text = appCtx.getString(R.string.ticketDetails_lounge_body_title, it.quantity)

        }

        // Uses the same format as the catering row: the long date, the localized clock word, then
        // the HH:mm time.
        val formattedDate = viewModel.ticket.departureTime.toFormat("EEEE d. MMMM yyyy") + " " + appCtx.getString(R.string.common_clock) + " " + viewModel.ticket.departureTime.toFormat("HH:mm")
        binding.bodyHeadline.text = appCtx.getString(R.string.ticketDetails_lounge_body_headline, formattedDate)

        // The tint color resource comes from the ticket's type, so the icon color follows that
        // type.
        binding.iconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, viewModel.ticket.ticketType.color()))

        setupBarcode(viewModel.ticket, actionsDelegate)

    }

    private fun setupBarcode(ticket: Ticket, actionsDelegate: TicketDetailsActionsDelegate) {
        ticket.loungeBarcode?.let { barcode ->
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

            // Splits the code into pairs followed by spaces, so "ABCDE" becomes "AB CD E".
            binding.barcodeTextView.text = "Res. Nr. " + barcode.replace("(.{2})".toRegex(), "$1 ")

            // A tap on the barcode area passes the row's views to the delegate with stackIndex 2.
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
            // With no lounge barcode, the guide layout is removed and no click handler is set.
            binding.stackLayout.removeView(binding.barcodeGuideLayout)
        }
    }

    //endregion
}
