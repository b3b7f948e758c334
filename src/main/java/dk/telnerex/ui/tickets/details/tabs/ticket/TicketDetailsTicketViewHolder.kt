/*
 * Fills one ticket's detail row: date, times, locations and price text, a barcode of the
 * reservation number, summary chips for passengers, vehicle, trailer, extra purchases and
 * catering, and the visibility of the edit, calendar, early check-in and catering-promo controls.
 * bind is the only entry point, and it stores the ticket, icon color and active flag in fields
 * that every helper reads, so those fields are set first. Summary views are kept in fields and
 * maps and passed back into SummaryViewHandler on each bind. style runs after showOptions so it
 * also colors views created during that bind. Rows that end up with no summary view are removed
 * from stackLayout.
 */
package dk.telnerex.ui.tickets.details.tabs.ticket

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.provider.CalendarContract
import android.widget.TextView
import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackViewShowTicketPromotion
import dk.telnerex.core.barcode.Barcode128Generator
import dk.telnerex.databinding.RowTicketDetailsTicketBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.margin
import dk.telnerex.extensions.seconds
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.toMilliseconds
import dk.telnerex.model.RouteType
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketExtraPurchase
import dk.telnerex.model.Trailer
import dk.telnerex.model.TransportationType
import dk.telnerex.model.User
import dk.telnerex.services.CateringService
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryItemView
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryViewHandler
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryWideItemView
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryWideViewHandler
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.handlers.EditTicketHandler
import dk.telnerex.ui.shared.handlers.FormatHandler
import dk.telnerex.ui.tickets.TicketBackgroundDrawable
import dk.telnerex.ui.tickets.details.TicketDetailsActionsDelegate
import java.util.Locale
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

/**
 * Each helper reads the ticket and colors from fields, not parameters, so it can only run after
 * bind has set them.
 */
class TicketDetailsTicketViewHolder(private val binding: RowTicketDetailsTicketBinding) : BaseViewHolder(binding.root) {
    /**
     * Reading this before the first bind throws, because it is lateinit. The click listeners and
     * the posted barcode block read the field when they run, so they use whichever ticket was
     * bound last.
     */
    private lateinit var ticket: Ticket
    private var adultsSummaryView: SummaryItemView? = null
    private var childSummaryView: SummaryItemView? = null
    private var babySummaryView: SummaryItemView? = null
    /**
     * Keyed by "id-fullName". Two passengers with the same id and name share one entry, and the
     * later one wins.
     */
    private val passengersNamedSummaryViews = mutableMapOf<String, SummaryWideItemView?>()
    /**
     * Keyed by the extra purchase id; the catering map below uses the same key.
     */
    private val extraPurchaseSummaryViews = mutableMapOf<String, SummaryItemView?>()
    private val cateringSummaryViews = mutableMapOf<String, SummaryItemView?>()
    private var vehicleSummaryView: SummaryItemView? = null
    private var trailerSummaryView: SummaryItemView? = null
    /**
     * Holds a color resource id, not a resolved color, and stays 0 until the first bind.
     */
    private var iconColor: Int = 0
    private var barcodeHighlighted: Boolean = false
    private var isTicketActive: Boolean = false

    fun bind(viewModel: TicketDetailsTicketViewModel, actionsDelegate: TicketDetailsActionsDelegate) {
        ticket = viewModel.ticket

        // Kombardo builds always use the theme color; other builds use the color of the ticket
        // type.
        iconColor = if (Environment.isKombardo()) R.color.theme else ticket.ticketType.color()
        // A ticket counts as active until its arrival time, so a trip that has departed but not
        // arrived is still active.
        isTicketActive = ticket.arrivalTime.isAfter(LocalDateTime.now())

        // The pattern gives the weekday name, a literal "d." and the date. capitalize raises only
        // the first letter, because weekday names come lowercase in some locales.
        binding.dateTextView.text = ticket.departureTime.toFormat("EEEE 'd.' dd.MM.yyyy").capitalize(Locale.getDefault())
        binding.departureTimeTextView.text = ticket.departureTime.toFormat("HH:mm")
        binding.arrivalTimeTextView.text = ticket.arrivalTime.toFormat("HH:mm")
        binding.departureLocationTextView.setText(ticket.startLocation.description())
        binding.arrivalLocationTextView.setText(ticket.to().description())
        binding.ferryTimeTextView.text = FormatHandler.ferryTime(ticket.ferryDepartureTime, ticket.ferryArrivalTime, ticket.departureTime, ticket.arrivalTime)
        binding.priceTextView.text = "${appCtx.getString(R.string.currency)} ${ticket.totalPrice().formatPrice()}"
        binding.passengersRowLayout.background = TicketBackgroundDrawable()
        binding.ferryImageView.setImageResource(ticket.route.type().iconFor(ticket.ticketType))
        // The ferry time line only applies to ferry routes.
        binding.ferryTimeTextView.isVisible = ticket.route.type() == RouteType.Ferry
        binding.ticketTypeTextView.setText(ticket.ticketType.nameId())
        binding.ticketTypeTextView.isVisible = Environment.isTelnerex()
        // highlightSpecialDepartures replaces this text a few steps later.
        binding.ferryTextView.text = ticket.ferry?.ferryName()

        binding.addTicketToCalendarButton.setOnClickListener { addToCalendar() }
        binding.editTicketButton.setOnClickListener { EditTicketHandler().editTicket(ticket, actionsDelegate) }

        // The "new" marker shows only while the reservation number is in
        // User.newBookingReservationNumbers.
        val isNewTicket = User.newBookingReservationNumbers.contains(ticket.reservationNumber)
        binding.newTicketImageView.isVisible = isNewTicket

        highlightSpecialDepartures(ticket)

        setupBarcode(actionsDelegate)

        // Stricter than the calendar rule below. Between departure and arrival the calendar button
        // still shows but editing is hidden. A departure exactly at now still counts as editable.
        binding.editTicketButton.isVisible =
                isTicketActive && ticket.changeable && !ticket.departureTime.isBefore(LocalDateTime.now())

        binding.addTicketToCalendarButton.isVisible = isTicketActive

        // showOptions must come before style, or views created now would keep their default
        // styling.
        showOptions()
        style(isTicketActive)

        setupEarlyCheckIn(actionsDelegate)

        setupCatering(actionsDelegate)

        // The screen is tracked on every bind, including rebinds of the same ticket.
        AnalyticsTracker.trackScreen(Screens.TicketDetails)
    }

    private fun setupBarcode(actionsDelegate: TicketDetailsActionsDelegate) {
        // The image size is only known after layout
        binding.root.post {
            // Two zeros are prefixed before encoding, e.g. reservation "123456" is encoded as
            // "00123456".
            val barcodeGenerator = Barcode128Generator("00${ticket.reservationNumber}")
            // The bitmap is generated at the view's laid-out width and height.
            binding.barcodeImageView.setImageBitmap(barcodeGenerator.getBitmap(binding.barcodeImageView.width, binding.barcodeImageView.height))
        }

        // The regex appends a space after every pair of characters. "123456" becomes "12 34 56 "
        // with a trailing space, and an odd length such as "12345" becomes "12 34 5".
        binding.barcodeTextView.text = "Res. Nr. ${ticket.reservationNumber.replace("(.{2})".toRegex(), "$1 ")}"

        binding.barcodeLayout.setOnClickListener {
            // The delegate receives the layouts plus the current index of barcodeLayout in
            // stackLayout. That index changes when earlier rows are removed.
            actionsDelegate.changeBarcodeState(
                binding.barcodeLayout, binding.priceLayout, binding.stackLayout, binding.barcodeGuideLayout,
                binding.scrollViewContainer, binding.stackLayout.indexOfChild(binding.barcodeLayout)
            )
        }
    }

    /**
     * Visibility and enabled state are decided separately. The button can be visible yet disabled
     * when isAvailableForEarlyCheckIn is false.
     */
    private fun setupEarlyCheckIn(actionsDelegate: TicketDetailsActionsDelegate) {

        val routeIsLongEnough = ticket.route.routeGroup().isEarlyCheckInEnabled()
        // "Not checked in" is judged only by the departure still being in the future.
        val isNotCheckedIn = ticket.departureTime.isAfter(LocalDateTime.now())
        // Compared with == false, so a null earlyCheckIn hides the button just as true does.
        val isNotEarlyCheckedIn = ticket.earlyCheckIn == false
        // A ticket without transportation is allowed. With transportation, its earlyCheckInAllowed
        // must be exactly true.
        val isEarlyCheckInEnabled =
            ticket.transportation?.earlyCheckInAllowed == true ||
                    (ticket.transportation == null)

        val canEarlyCheckIn =
                routeIsLongEnough
                && isNotCheckedIn
                && isNotEarlyCheckedIn
                && isEarlyCheckInEnabled
                && Feature.EarlyCheckIn.isEnabled()

        binding.earlyCheckInButton.isVisible = canEarlyCheckIn
        binding.earlyCheckInButton.isEnabled = ticket.isAvailableForEarlyCheckIn()
        binding.earlyCheckInButton.setOnClickListener { actionsDelegate.earlyCheckIn() }
    }

    private fun style(isActive: Boolean) {
        // An inactive ticket always gets the disabled color. Otherwise the choice matches
        // iconColor in bind.
        val color = if (!isActive) R.color.disabled else if (Environment.isKombardo()) R.color.theme else ticket.ticketType.color()

        binding.dateTextView.setTextColor(appCtx.getColor(color))
        binding.departureTimeTextView.setTextColor(appCtx.getColor(color))
        binding.arrivalTimeTextView.setTextColor(appCtx.getColor(color))
        binding.priceTextView.setTextColor(appCtx.getColor(color))
        binding.ferryImageView.imageTintList = ColorStateList.valueOf(appCtx.getColor(color))
        binding.ticketTypeTextView.setTextColor(appCtx.getColor(color))

        // Null views are skipped, so only chips built during showOptions are restyled.
        adultsSummaryView?.style(isActive)
        childSummaryView?.style(isActive)
        babySummaryView?.style(isActive)
        passengersNamedSummaryViews.values.forEach { it?.style(isActive) }
        extraPurchaseSummaryViews.values.forEach { it?.style(isActive) }
        cateringSummaryViews.values.forEach { it?.style(isActive) }
        vehicleSummaryView?.style(isActive)
        trailerSummaryView?.style(isActive)
    }

    /**
     * The passenger row's visibility ignores named-passenger views and extra purchases, because
     * those live in their own rows, which are removed when empty.
     */
    private fun showOptions() {
        setupPassengersNamedSummaryViews()
        vehicleSummaryView = setupVehicleSummaryView()
        trailerSummaryView = setupTrailerSummaryView()
        setupCateringAndExtraPurchasesSummaryViews()

        binding.passengersRowLayout.isVisible =
                vehicleSummaryView != null ||
                adultsSummaryView != null ||
                childSummaryView != null ||
                babySummaryView != null ||
                trailerSummaryView != null
    }

    private fun setupPassengersNamedSummaryViews() {
        // Named chips replace the adult, child and baby counts only when the route requires names
        // and the ticket carries a name list.
        val passengerNameIsRequired = ticket.route.isPassengerNameRequired()
        val namedPassengers = ticket.passengersNamed

        if (passengerNameIsRequired && namedPassengers != null) {
            binding.passengersTextView.text = appCtx.getString(R.string.bookingSummaryHeader_vehicle)
            // With a single named passenger the right padding is dropped; with several, both sides
            // get 20dp.
            if (namedPassengers.size == 1) {
                binding.passengersNamedRowLayout.setPadding(20.dpToPx, 15.dpToPx, 0, 15.dpToPx)
            } else {
                binding.passengersNamedRowLayout.setPadding(20.dpToPx, 15.dpToPx, 20.dpToPx, 15.dpToPx)
            }
            for (passenger in namedPassengers) {
                // The previous view for this key is passed in, and whatever the handler returns,
                // including null, is stored back.
                passengersNamedSummaryViews["${passenger.id}-${passenger.fullName}"] = SummaryWideViewHandler.setupSummaryView(
                    passengersNamedSummaryViews["${passenger.id}-${passenger.fullName}"], passenger, iconColor,
                    binding.passengersNamedLayout, binding.passengersNamedFlow
                )
            }
            // The index check keeps a second bind from removing a row that is already gone from
            // stackLayout.
            if (passengersNamedSummaryViews.values.none { it != null } &&
                binding.stackLayout.indexOfChild(binding.passengersNamedRowLayout) != -1) {
                binding.stackLayout.removeView(binding.passengersNamedRowLayout)
            }
        } else {
            if (binding.stackLayout.indexOfChild(binding.passengersNamedRowLayout) != -1) {
                binding.stackLayout.removeView(binding.passengersNamedRowLayout)
            }

            // In this branch named passengers are not used, so the named row is removed and counts
            // are shown instead.
            adultsSummaryView = setupAdultsSummaryView()
            childSummaryView = setupChildSummaryView()
            babySummaryView = setupBabySummaryView()
        }
    }

    private fun setupCateringAndExtraPurchasesSummaryViews() {
        generateCateringAndExtraOptionsSummaryViews()

        // The options and catering rows are each removed separately when none of their map entries
        // holds a view.
        if (extraPurchaseSummaryViews.values.none { it != null } &&
            binding.stackLayout.indexOfChild(binding.optionsRowLayout) != -1) {
            binding.stackLayout.removeView(binding.optionsRowLayout)
        }

        if (cateringSummaryViews.values.none { it != null } &&
            binding.stackLayout.indexOfChild(binding.cateringOptionsRowLayout) != -1) {
            binding.stackLayout.removeView(binding.cateringOptionsRowLayout)
        }
    }

    private fun generateCateringAndExtraOptionsSummaryViews() {
        ticket.extraPurchases.forEach { extraPurchase ->
            val icon = extraPurchase.icon()

            // Purchases whose id matches a Trailer are skipped, because the trailer has its own
            // chip. Purchases without an icon are skipped too.
            if (Trailer.getById(extraPurchase.id) == null && icon != null) {
                // Catering is checked first, so a purchase that is both catering and vehicle goes
                // to the catering row.
                if (extraPurchase.isCatering()) {
                    cateringSummaryViews[extraPurchase.id] =
                        setupCateringExtraPurchaseSummaryView(extraPurchase, icon, cateringSummaryViews[extraPurchase.id])
                } else if (extraPurchase.isVehicle()) {
                    // Vehicle extras show only their title, with no "Nx" badge.
                    extraPurchaseSummaryViews[extraPurchase.id] =
                        setupExtraPurchaseSummaryViewWithoutQuantity(extraPurchase, icon, extraPurchaseSummaryViews[extraPurchase.id])
                } else if (extraPurchase.isComfort()) {
                    // Comfort purchases and the remaining kinds both show their title with an "Nx"
                    // badge, for example "2x".
                    extraPurchaseSummaryViews[extraPurchase.id] =
                        setupExtraPurchaseSummaryView(extraPurchase.quantity, icon, extraPurchase.title(), extraPurchaseSummaryViews[extraPurchase.id])
                } else {
                    extraPurchaseSummaryViews[extraPurchase.id] =
                        setupExtraPurchaseSummaryView(extraPurchase.quantity, icon, extraPurchase.title(), extraPurchaseSummaryViews[extraPurchase.id])
                }
            }
        }
    }

    private fun addToCalendar() {
        val departure = ticket.departureTime
        // ACTION_EDIT on the Events content URI asks a calendar app to open a new event prefilled
        // with these extras. The times are passed as epoch milliseconds.
        val calIntent = Intent(Intent.ACTION_EDIT).apply {
            data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, departure.toMilliseconds())
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, ticket.arrivalTime.toMilliseconds())
            // The end location here comes from route.getEndLocation, while the row itself uses
            // ticket.to().
            val startAndEndLocation = "${appCtx.getString(ticket.startLocation.description())} - ${appCtx.getString(ticket.route.getEndLocation(ticket.startLocation).description())}"
            val groupName = ticket.route.routeGroup().routeGroupName()
            putExtra(CalendarContract.Events.TITLE, appCtx.getString(R.string.ticketDetails_addToCalendarText, groupName, startAndEndLocation, ticket.reservationNumber))
        }
        // Nothing happens when MainActivity.shared is null.
        MainActivity.shared?.startActivity(calIntent)
    }

    private fun setupCatering(actionsDelegate: TicketDetailsActionsDelegate) {
        // Both early returns leave the promo image in whatever state the layout or an earlier bind
        // gave it.
        if (!Feature.SaleOnboard.isEnabled()) return

        if (ticket.arrivalTime.isBefore(LocalDateTime.now())) return

        // The result arrives in callbacks. A null or empty shop list hides the promo, and so does
        // the error callback.
        CateringService().getShopsAndProducts(
            ticket.departureTimetableId,
            { shops ->
                if (shops.isNullOrEmpty()) {
                    binding.cateringPromoImageView.isVisible = false
                } else {
                    binding.cateringPromoImageView.also { cateringPromoImageView ->
                        cateringPromoImageView.alpha = 0f
                        cateringPromoImageView.isVisible = true
                        // Fades in from 0 to full opacity over half a second.
                        cateringPromoImageView.animate().alpha(1f).setDuration(0.5.seconds())
                    }
                    binding.cateringPromoImageView.setOnClickListener {
                        actionsDelegate.cateringShopSelector()
                    }
                    // Tracked each time a non-empty shop list arrives, so every bind that finds
                    // shops records one view.
                    AnalyticsTracker.trackViewShowTicketPromotion()
                }
            },
            { binding.cateringPromoImageView.isVisible = false }
        )
    }

    private fun setupAdultsSummaryView(): SummaryItemView? {
        // The chip is requested only when the count is above zero. The previous view is passed so
        // the handler can drop or update it.
        return SummaryViewHandler.setupSummaryView(
            ticket.adults > 0, adultsSummaryView, ticket.adults,
            R.drawable.vector_drawable_adult, iconColor, binding.passengersLayout, binding.passengersFlow
        )
    }

    private fun setupChildSummaryView(): SummaryItemView? {
        return SummaryViewHandler.setupSummaryView(
            ticket.children > 0, childSummaryView, ticket.children,
            R.drawable.vector_drawable_child, iconColor, binding.passengersLayout, binding.passengersFlow
        )
    }

    private fun setupBabySummaryView(): SummaryItemView? {
        return SummaryViewHandler.setupSummaryView(
            ticket.babies > 0, babySummaryView, ticket.babies,
            R.drawable.vector_drawable_baby, iconColor, binding.passengersLayout, binding.passengersFlow
        )
    }

    private fun setupExtraPurchaseSummaryView(quantity: Int, icon: Int, summaryView: SummaryItemView?): SummaryItemView? {
        // This overload passes the quantity itself as the chip's value and shows no title.
        return SummaryViewHandler.setupSummaryView(
            quantity > 0, summaryView, quantity, icon,
            iconColor, binding.optionsLayout, binding.optionsFlow
        )
    }

    private fun setupExtraPurchaseSummaryView(
        quantity: Int, icon: Int, nameId: Int?,
        summaryView: SummaryItemView?
    ): SummaryItemView? {
        // A null title gives an empty label. The quantity appears as a badge such as "3x".
        return SummaryViewHandler.setupSummaryView(
            quantity > 0, summaryView, if (nameId == null) "" else appCtx.getString(nameId), icon,
            iconColor, binding.optionsLayout, binding.optionsFlow, "${quantity}x"
        )
    }

    private fun setupExtraPurchaseSummaryViewWithoutQuantity(
        ticketExtraPurchase: TicketExtraPurchase,
        icon: Int,
        summaryView: SummaryItemView?
    ): SummaryItemView? {
        // Like the titled overload, but without the "Nx" badge, so a quantity above zero only
        // decides whether the chip is shown.
        return SummaryViewHandler.setupSummaryView(
            ticketExtraPurchase.quantity > 0, summaryView,
            if (ticketExtraPurchase.title() == null) "" else appCtx.getString(ticketExtraPurchase.title()!!), icon,
            iconColor, binding.optionsLayout, binding.optionsFlow
        )
    }

    private fun setupCateringExtraPurchaseSummaryView(ticketExtraPurchase: TicketExtraPurchase, icon: Int, summaryView: SummaryItemView?): SummaryItemView? {
        // Catering chips go into the catering row, not the options row.
        return SummaryViewHandler.setupSummaryView(
            ticketExtraPurchase.quantity > 0, summaryView,
            if (ticketExtraPurchase.title() == null) "" else appCtx.getString(ticketExtraPurchase.title()!!), icon,
            iconColor, binding.cateringOptionsLayout, binding.cateringOptionsFlow, "${ticketExtraPurchase.quantity}x"
        )
    }

    private fun setupVehicleSummaryView(): SummaryItemView? {
        // Kombardo builds never show a vehicle chip. Elsewhere transportation must be non-null, or
        // the !! below throws.
        if (Environment.isKombardo()) return null

        // The chip shows for any transport except walking. Its label is the license plate when one
        // is non-blank, otherwise the transportation name.
        return SummaryViewHandler.setupSummaryView(
            ticket.transportation!!.type != TransportationType.Walking, vehicleSummaryView,
            if (ticket.licensePlate.isNullOrBlank()) appCtx.getString(ticket.transportation?.nameId ?: 0) else ticket.licensePlate.forceUnwrap(),
            ticket.transportation?.type?.imageId ?: 0, iconColor, binding.passengersLayout, binding.passengersFlow
        )
    }

    private fun setupTrailerSummaryView(): SummaryItemView? {
        val trailerType = ticket.trailer?.type

        // Shown only when the ticket has a trailer type. Otherwise the generic trailer name and
        // image are used as fallbacks.
        return SummaryViewHandler.setupSummaryView(
            trailerType != null, trailerSummaryView,
            appCtx.getString(trailerType?.nameId ?: R.string.transport_trailer),
            trailerType?.imageId ?: R.drawable.transport_trailer_300, iconColor, binding.passengersLayout,
            binding.passengersFlow
        )
    }

    private fun highlightSpecialDepartures(ticket: Ticket) {
        // When the route type has a label, the label replaces the ferry name in a highlighted
        // style; otherwise the ferry name, or an empty string, is shown plainly.
        ticket.route.type().label()?.also {
            styleLocationText(binding.ferryTextView, true)
            binding.ferryTextView.text = appCtx.getString(it)
        } ?: run {
            styleLocationText(binding.ferryTextView, false)
            binding.ferryTextView.text = ticket.ferry?.ferryName() ?: ""
        }
    }

    private fun styleLocationText(textView: TextView, isHighlighted: Boolean) {
        // Highlighting adds a background, 10dp horizontal and 3dp vertical padding, a 3dp top
        // margin instead of 5dp, and bold text. The text is white in both states.
        textView.setBackgroundColor(appCtx.getColor(if (isHighlighted) R.color.ebeltoftHighlight else R.color.transparent))
        val padding = if (isHighlighted) 10.dpToPx else 0
        val yPadding = if (isHighlighted) 3.dpToPx else 0
        textView.setPadding(padding, yPadding, padding, yPadding)
        textView.setTextColor(appCtx.getColor(R.color.white))
        textView.apply { margin(top = if (isHighlighted) 3.dpToPx else 5.dpToPx) }
        // Typeface.create keeps the current family and only switches between bold and normal.
        textView.setTypeface(Typeface.create(textView.typeface, if (isHighlighted) Typeface.BOLD else Typeface.NORMAL))
    }

    override fun onViewRecycled() {
        // Only the edit listener is cleared here. The other listeners are replaced on the next
        // bind.
        binding.editTicketButton.setOnClickListener(null)
    }
}
