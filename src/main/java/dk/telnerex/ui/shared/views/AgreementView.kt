/*
 * Renders one agreement as a ticket-style card and reports taps on it to a delegate. The view
 * inflates its binding once, and each setup call then fills in texts, colours, visibility and
 * backgrounds from the agreement, choosing between the Business and non-Business styling. The
 * barcode is only built when requested, and its bitmap is drawn after layout so that it can match
 * the image view's measured size. The host sets delegate to receive itemClicked whenever the
 * container is tapped.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.core.barcode.Barcode128Generator
import dk.telnerex.databinding.CustomAgreementBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementType
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.agreements.CircleCutoutRightBackgroundDrawable
import dk.telnerex.ui.tickets.TicketBackgroundDrawable

class AgreementView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Receives container taps; while it is null, taps are ignored.
     */
    var delegate: AgreementDelegate? = null
    private val binding: CustomAgreementBinding

    init {
        // The binding attaches to this view, so the layout's root is a child of the
        // ConstraintLayout itself.
        binding = CustomAgreementBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewContainerLayout.setOnClickListener { itemClicked() }
    }

    /**
     * Sets every bound field from the agreement each time it is called, so the view can be rebound
     * to another agreement.
     */
    fun setup(agreement: Agreement, shouldShowBarcode: Boolean) {
        binding.apply {
            barcodeLayout.visibility = if (shouldShowBarcode) View.VISIBLE else View.GONE
            // Fades the card to half opacity when there are zero or fewer remaining trips.
            root.alpha = if (agreement.remainingTrips <= 0) 0.5f else 1f
            iconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if (agreement.type == AgreementType.Business) R.color.blueClassTicket else R.color.white ))
            // Only Standard gets the standard label; Business and any other type get the
            // blue-class label.
            ticketTypeTextview.text = context.getString(if (agreement.type == AgreementType.Standard) R.string.ticketType_standard else R.string.ticketType_blueClass)
            ticketTypeTextview.setTextColor(ContextCompat.getColor(context, if (agreement.type == AgreementType.Business) R.color.blueClassTicket else R.color.white))
            // Passes the number with a leading space only when it is non-empty; an empty number
            // passes an empty string to the format.
            agreementNumberTextView.text = context.getString(R.string.agreements_agreement_agreementNumber, if (agreement.number.isNotEmpty()) " " + agreement.number else "")
            transportationTypeTextView.setText(
                when (agreement.type) {
                    AgreementType.Standard -> R.string.agreements_agreement_standard
                    AgreementType.Business -> R.string.agreements_agreement_business
                    else -> R.string.transport_car
                }
            )
            // Worked example: 295 becomes 2.95 and is shown as "- 2.95 m -"; 600 is shown as "-
            // 6.00 m -".
            transportationHeightTextView.text = transportationLabelFormatter(295)
            transportationWidthTextView.text = transportationLabelFormatter(600)

            transportationImageView.setImageResource(TransportationType.CarRegular.imageId)

            numberOfPassengersTextView.text = "9x"

            numberOfTicketsTextView.text = agreement.remainingTrips.toString()
            numberOfTicketsTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (agreement.type == AgreementType.Business) R.color.blueClassTicket else R.color.theme
                )
            )
            // Copies the ticket count's colour list, so it must run after the count's colour is
            // set above.
            numberOfTicketsInfoTextView.setTextColor(numberOfTicketsTextView.textColors)

            expireTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (agreement.type == AgreementType.Business) R.color.blackTextColor else R.color.whiteTextColor
                )
            )
            // A null expiredTrips hides the expiry text; its text is only rewritten when
            // expiredTrips is present, so any earlier text stays but is hidden.
            val hasExpiredTickets = agreement.expiredTrips != null
            expireTextView.visibility = if (hasExpiredTickets) View.VISIBLE else View.GONE
            agreement.expiredTrips?.let {
                expireTextView.text = context.getString(
                    R.string.agreements_agreement_expired,
                    it.expireTrips.toString(),
                    it.expireDate.toFormat("d/M-yy")
                )
            }
            // The barcode bitmap and its number text are only updated when the barcode area is
            // visible.
            if (shouldShowBarcode) {
                setupBarcode(agreement)
                barcodeTextView.text = agreement.number
            }
            // Each setup call creates new background drawables, and the white area's fill colour
            // depends on whether the type is Business.
            viewContainerLayout.background = TicketBackgroundDrawable()
            whiteViewContainerLayout.background = CircleCutoutRightBackgroundDrawable(
                circlePlacement = CircleCutoutRightBackgroundDrawable.CirclePlacement.VerticalCenter,
                backgroundColor = ContextCompat.getColor(
                    context, if (agreement.type == AgreementType.Business) R.color.white else R.color.standardAgreementTicket
                )
            )
        }
    }

    /**
     * Converts centimetres to metres with two decimals, using String.format's default locale, so
     * the decimal separator follows the device locale.
     */
    private fun transportationLabelFormatter(dimensionInCentimeters: Int) : String {
        val dimensionInMeters = dimensionInCentimeters.toDouble() / 100.0
        val formatted = String.format("%.2f", dimensionInMeters)
        return "- $formatted m -"
    }

    private fun setupBarcode(agreement: Agreement) {
        // Posting defers bitmap creation until after layout, when the image view has its measured
        // width and height; before layout these are zero.
        binding.barcodeImageView?.post {
            val pdfBitmap = Barcode128Generator(agreement.number)
            binding.barcodeImageView.setImageBitmap(
                pdfBitmap.getBitmap(
                    binding.barcodeImageView.width,
                    binding.barcodeImageView.height
                )
            )
        }
    }

    private fun itemClicked() {
        // Forwards the tap only when a delegate is set.
        delegate?.itemClicked()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    interface AgreementDelegate {
        fun itemClicked()
    }
}
