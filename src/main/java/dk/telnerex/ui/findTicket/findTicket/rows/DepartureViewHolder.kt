/*
 * Shows one departure row of the ticket search list from a DepartureViewModel: times, places,
 * ferry name and icon, a purchased label, and a price area in one of four states (regular,
 * greyed-out editing, sold out or cancelled). bind is the entry point. It binds the three
 * price-area layouts onto the row root, fills the text, then runs the styling helpers, which
 * recolour, highlight and move the same text views. setupPriceArea then picks a price state, and a
 * last pass sets the price text's right margin once positions are known. A click passes the
 * departure and its editing flags to FindTicketActionsDelegate.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.LanguageHelper
import dk.telnerex.databinding.CustomCancelledDepartureBinding
import dk.telnerex.databinding.CustomPriceDepartureBinding
import dk.telnerex.databinding.CustomSoldOutDepartureBinding
import dk.telnerex.databinding.RowFindTicketDepartureBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.margin
import dk.telnerex.extensions.runOnMainThread
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.model.Place
import dk.telnerex.model.Route
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

import kotlin.math.max
import kotlin.math.min

import splitties.init.appCtx

class DepartureViewHolder(private val binding: RowFindTicketDepartureBinding) : BaseViewHolder(binding.root as ViewGroup) {

    /**
     * Set at the start of each bind call. Every private helper reads these bindings, so none of
     * the helpers may run before bind.
     */
    private lateinit var priceLayoutBinding : CustomPriceDepartureBinding
    private lateinit var soldOutLayoutBinding : CustomSoldOutDepartureBinding
    private lateinit var cancelledLayoutBinding : CustomCancelledDepartureBinding

    private val mediumFont = "fonts/tstar_pro_medium.otf"
    private val boldFont = "fonts/tstar_pro_bold.otf"

    fun bind(viewModel: DepartureViewModel, actionsDelegate: FindTicketActionsDelegate) {
        // The price, sold-out and cancelled layouts sit inside the row view, so all three bindings
        // look up their views under the same root.
        this.priceLayoutBinding = CustomPriceDepartureBinding.bind(binding.root as View)
        this.soldOutLayoutBinding = CustomSoldOutDepartureBinding.bind(binding.root as View)
        this.cancelledLayoutBinding = CustomCancelledDepartureBinding.bind(binding.root as View)


        binding.departureTimeTextView.text = viewModel.departureTime
        binding.arrivalTimeTextView.text = viewModel.arrivalTime

        binding.departureLocationTextView.setText(viewModel.departureLocation)
        binding.arrivalLocationTextView.setText(viewModel.arrivalLocation)
        binding.ferryTimeTextView.text = viewModel.ferryTime

        binding.ferryTextView.text = viewModel.ferryName

        binding.boughtImageView.visibility = if (viewModel.isBought) View.VISIBLE else View.GONE

        // Kombardo does not show the ticket type
        if (Environment.isKombardo()) {
            priceLayoutBinding.ticketTypeTextView.visibility = View.GONE
        } else {
            priceLayoutBinding.ticketTypeTextView.setText(viewModel.ticketTypeNameId)
        }

        // Order matters here. The two highlight helpers below set the location and ferry text
        // colours again, and highlightSpecialDepartures replaces the ferry colour with white on
        // labelled routes, so its colour wins over styleText.
        styleText(viewModel.textColor)

        highlightEbeltoftDepartures(viewModel)
        highlightSpecialDepartures(viewModel)
        binding.ferryImageView.setImageResource(viewModel.ferryIcon)

        if (viewModel.isBought) {
            // The purchased label image depends on the app language, with a Danish variant and an
            // English one.
            binding.boughtImageView.setImageDrawable(
                ContextCompat.getDrawable(appCtx,
                    if (LanguageHelper.isDanish()) R.drawable.label_purchased_da
                    else R.drawable.label_purchased_en)
            )
        }

        setupPriceArea(viewModel)

        itemView.setOnSingleClickListener {
            // Worked out when the row is clicked, from the view model captured at bind time. The
            // flag is true only while editing a departure that may not be changed to.
            val editingAndCannotChangeDeparture = viewModel.isEditing && !viewModel.changeToDepartureAllowed
            actionsDelegate.selectedDeparture(viewModel.departure,
                editingAndCannotChangeDeparture,
                viewModel.maxChangeToDate, viewModel.isBought)
        }
    }

    private fun styleText(textColor : Int) {
        binding.departureTimeTextView.setTextColor(textColor)
        binding.arrivalTimeTextView.setTextColor(textColor)
        binding.departureLocationTextView.setTextColor(textColor)
        binding.arrivalLocationTextView.setTextColor(textColor)
        binding.ferryTextView.setTextColor(textColor)
        binding.ferryTimeTextView.setTextColor(textColor)
        // The ferry icon keeps the text colour only when that colour is blueClassTicketText. Any
        // other text colour tints the icon blackTextColor.
        binding.ferryImageView.imageTintList = ColorStateList.valueOf(if(textColor != appCtx.getColor(R.color.blueClassTicketText)) {
            appCtx.getColor(R.color.blackTextColor)}  else { textColor })
    }

    private fun setupPriceArea(viewModel: DepartureViewModel) {
        // Shows at most one of the three layers. For example, soldOut and cancelled both true
        // gives: price view invisible, cancelled layer visible, sold-out text invisible. INVISIBLE
        // keeps each layer's space in the layout.
        setPriceInfoState(viewModel.isSoldOut, viewModel.isCancelled)

        // The branch order matters: cancelled wins over sold out, which wins over the disabled
        // editing state. The disabled editing state is the regular price layout, greyed out.
        when {
            viewModel.isCancelled -> setupCancelledLayout(viewModel)
            viewModel.isSoldOut -> setupSoldOutLayout(viewModel)
            viewModel.isEditing && !viewModel.changeToDepartureAllowed -> setupDisabledEditingLayout(viewModel)
            else -> setupRegularLayout(viewModel)
        }

        // Runs after the state setup so that it measures the final content of the price area.
        ensureSpaceForPriceOnAllDevices()
    }


    private fun setupCancelledLayout(viewModel: DepartureViewModel) {
        itemView.setBackgroundColor(ContextCompat.getColor(appCtx, R.color.whiteOverlay))
        binding.delayedInfoTextView.visibility = View.GONE
        // A null departureInfo shows as empty text in the cancelled layer, and the separate
        // delayed-info line stays hidden.
        cancelledLayoutBinding.cancelledDescriptionTextView.text = viewModel.departureInfo ?: ""
    }

    private fun setupSoldOutLayout(viewModel: DepartureViewModel) {
        itemView.setBackgroundColor(ContextCompat.getColor(appCtx, R.color.whiteOverlay))
        // Unlike the cancelled state, a sold-out row still shows departureInfo on the delayed-info
        // line when it is not null.
        binding.delayedInfoTextView.visibility = if (viewModel.departureInfo != null) View.VISIBLE else View.GONE
        binding.delayedInfoTextView.text = viewModel.departureInfo
    }

    private fun setupDisabledEditingLayout(viewModel: DepartureViewModel) {
        // Fills in everything from the regular layout first. The three lines after it then
        // override its background, its price-view colour and its delayed-info visibility, so they
        // must stay after this call.
        setupRegularLayout(viewModel)
        itemView.setBackgroundColor(ContextCompat.getColor(appCtx, R.color.whiteOverlay))
        priceLayoutBinding.priceView.setBackgroundColor(ContextCompat.getColor(appCtx, R.color.transparent))
        binding.delayedInfoTextView.visibility = View.GONE
    }

    private fun setupRegularLayout(viewModel: DepartureViewModel) {
        val isEsbjergFanoe = viewModel.departure.route == Route.EsbjergFanoe

        itemView.setBackgroundColor(viewModel.color)

        priceLayoutBinding.priceView.setBackgroundColor(viewModel.color)

        binding.delayedInfoTextView.visibility = if (viewModel.departureInfo != null) View.VISIBLE else View.GONE
        binding.delayedInfoTextView.text = viewModel.departureInfo

        priceLayoutBinding.ticketTypeTextView.visibility = if (Environment.isKombardo()) View.GONE else View.VISIBLE
        priceLayoutBinding.ticketTypeTextView.text = appCtx.getString(viewModel.ticketTypeNameId)
        priceLayoutBinding.ticketTypeTextView.setTextColor(viewModel.textColor)
        priceLayoutBinding.priceTextView.text = viewModel.price
        priceLayoutBinding.priceTextView.setTextColor(viewModel.textColor)

        priceLayoutBinding.currencyTextView.text = viewModel.currency
        priceLayoutBinding.currencyTextView.setTextColor(viewModel.textColor)

        // Both info views are reset to INVISIBLE, because a recycled row may carry visible ones
        // from an earlier bind. The when below shows at most one of them.
        priceLayoutBinding.priceInfoTextView.visibility = View.INVISIBLE
        priceLayoutBinding.waitingTimeInfoLayout.visibility = View.INVISIBLE

        when {
            // On EsbjergFanoe the waiting-risk line takes the place of priceInfo, even when
            // priceInfo is set. A null risk sets the line to GONE, which frees its space, unlike
            // the INVISIBLE reset above.
            isEsbjergFanoe -> {
                val risk = viewModel.waitingRisk

                risk?.let {
                    priceLayoutBinding.waitingStatusImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(it.color()))
                    priceLayoutBinding.waitingTimeInfoTextView.setText(it.title())
                }

                priceLayoutBinding.waitingTimeInfoLayout.visibility = if (risk==null) View.GONE else View.VISIBLE
            }

            viewModel.priceInfo != null -> {
                priceLayoutBinding.priceInfoTextView.text = viewModel.priceInfo
                priceLayoutBinding.priceInfoTextView.visibility = View.VISIBLE
            }
        }
    }

    private fun setPriceInfoState(soldOut : Boolean, cancelled : Boolean) {
        // The regular price view hides whenever the departure is sold out or cancelled. The
        // sold-out text shows only when the departure is not also cancelled.
        priceLayoutBinding.priceView.visibility = if(soldOut || cancelled) View.INVISIBLE else View.VISIBLE
        cancelledLayoutBinding.cancelledConstraintView.visibility = if(cancelled) View.VISIBLE else View.INVISIBLE
        soldOutLayoutBinding.soldOutTextView.visibility = if(soldOut && !cancelled) View.VISIBLE else View.INVISIBLE
    }

    private fun ensureSpaceForPriceOnAllDevices() {
        // Reads currencyTextView.x, which only holds a real position once the view has been laid
        // out.
        runOnMainThread(0) {
            val minimumPadding = 3.0.dpToPx
            val distanceFromRightSide = 3.0.dpToPx
            val pictureMaxSize = 20.0.dpToPx

            // Worked example at a density where 1dp is 1px: the constants are 3, 3 and 20. A
            // currency x of 0 gives imageWidth 20 and diff 17, so the padding is min(20, max(17,
            // 3)) = 17. A currency x of 10 gives diff 27, which is clamped to 20.
            val imageWidth = priceLayoutBinding.currencyTextView.x + pictureMaxSize
            val diff = imageWidth - distanceFromRightSide
            // Keep the padding between the minimum padding and the picture size
            val endPricePadding = min(pictureMaxSize, max(diff, minimumPadding)).toInt()

            // The fallback is 0 when the price text's layout params carry no margins.
            val curPadding = (priceLayoutBinding.priceTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0

            // Keep the current margin if it is small and the currency text sits at the left edge
            if (curPadding < pictureMaxSize && priceLayoutBinding.currencyTextView.x - 1 < distanceFromRightSide) {
                priceLayoutBinding.priceTextView.margin(null, null, curPadding, null)
                return@runOnMainThread
            }

            priceLayoutBinding.priceTextView.margin(null, null, endPricePadding, null)
        }
    }

    private fun highlightEbeltoftDepartures(viewModel: DepartureViewModel) {
        // On EbeltoftOdden, only the location that is Ebeltoft is highlighted: the departure
        // location when the trip leaves from Ebeltoft, otherwise the arrival location. On any
        // other route both locations are reset to plain, which undoes a highlight left by a
        // recycled row.
        if (viewModel.departure.route == Route.EbeltoftOdden) {
            if (viewModel.departure.from == Place.Ebeltoft) {
                styleLocationText(binding.departureLocationTextView, true, true, viewModel.textColor)
                styleLocationText(binding.arrivalLocationTextView, false, true, viewModel.textColor)
            } else {
                styleLocationText(binding.departureLocationTextView, false, true, viewModel.textColor)
                styleLocationText(binding.arrivalLocationTextView, true, true, viewModel.textColor)
            }
        } else {
            styleLocationText(binding.departureLocationTextView, false, true, viewModel.textColor)
            styleLocationText(binding.arrivalLocationTextView,false, true, viewModel.textColor)
        }
    }

    private fun highlightSpecialDepartures(viewModel: DepartureViewModel) {
        // If the route type has a label, the ferry name is replaced by the label text. That text
        // is highlighted, drawn in white and given a 2dp top margin. Without a label, the ferry
        // name comes back in plain style with a 7dp top margin.
        val label= viewModel.departure.route.type().label()
        label?.let {
            // changeMargin is false here so that styleLocationText leaves the margin alone. The
            // margin is set at the end of this method instead.
            styleLocationText(binding.ferryTextView, true, false, viewModel.textColor)
            binding.ferryTextView.text = appCtx.getString(label)
        } ?: run {
            styleLocationText(binding.ferryTextView, false, false, viewModel.textColor)
            binding.ferryTextView.text = viewModel.ferryName
        }

        binding.ferryTextView.setTextColor(if(label != null) {
            appCtx.getColor(R.color.whiteTextColor)
        } else {
            viewModel.textColor
        })

        binding.ferryTextView.margin(null, (if(label != null) 2 else 7).dpToPx, null, null)
    }

    /**
     * A highlight adds the ebeltoftHighlight background, 10dp of horizontal padding, 3dp of
     * vertical padding and bold type. Without a highlight the background is transparent, the
     * padding is zero and the type is normal. When changeMargin is true, the top margin is 35dp
     * with a highlight and 38dp without one. Typeface.create starts from the view's current
     * typeface, so the font family is kept and only the style changes.
     */
    private fun styleLocationText(textView : TextView, highlight : Boolean, changeMargin: Boolean = true, defaultTextColor : Int) {
        textView.setBackgroundColor(if(highlight) appCtx.getColor(R.color.ebeltoftHighlight) else appCtx.getColor(R.color.transparent))

        val padding = if (highlight) { 10.dpToPx } else { 0 }
        val verticalPadding = if (highlight) { 3.dpToPx } else { 0 }

        textView.setPadding(
            padding,
            verticalPadding,
            padding,
            verticalPadding,
        )

        textView.setTextColor(defaultTextColor)

        if(changeMargin) {
            textView.margin(null, (if (highlight) 35 else 38).dpToPx, null, null)
        }

        textView.setTypeface(Typeface.create(textView.typeface, if (highlight) Typeface.BOLD else Typeface.NORMAL))
    }

    /**
     * Removes the item view's click listener when the row is recycled. bind sets a new one the
     * next time the row is used.
     */
    override fun onViewRecycled() {
        itemView.setOnClickListener(null)
    }

    fun clearAnimation() {
        itemView.clearAnimation()
    }
}
