/*
 * Fills a checkout summary header from a DepartureCheckoutContext: date, times, locations, ferry
 * line, ticket type, and rows of small summary items for passengers, vehicle, trailer, extra
 * purchases and catering. setup stores the context, transportation and delegate, writes the
 * labels, then calls updateOptionsShown. That method builds the items through SummaryViewHandler
 * and SummaryWideViewHandler, storing each returned view back into a field or map so the next call
 * passes it in again. It also inserts or removes the optional rows in binding.layout at a running
 * child index. setup must run before any other method, because the lateinit fields are only
 * assigned there.
 */
package dk.telnerex.ui.checkout.bookingSummaryHeader

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.databinding.CustomBookingSummaryHeaderBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Departure
import dk.telnerex.model.DepartureCheckoutContext
import dk.telnerex.model.RouteType
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.model.extraPurchase.BaseExtraPurchase
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.model.extraPurchase.VehicleExtraPurchase

import splitties.init.appCtx

/**
 * Built only from XML, since the single constructor takes an AttributeSet; the binding is inflated
 * and attached to this layout immediately, so onAttachedToWindow can always use it.
 */
class BookingSummaryHeaderView : ConstraintLayout {

    // Constructor
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CustomBookingSummaryHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Settings
    private lateinit var checkoutContext: DepartureCheckoutContext
    /**
     * Set by setup; the vehicle and walking checks read this field, not departure.transportation.
     */
    private lateinit var transportation: Transportation
    /**
     * Kept so onAttachedToWindow can attach the return-trip click listener again after a detach.
     */
    private var delegate: BookingSummaryHeaderDelegate? = null

    private lateinit var binding: CustomBookingSummaryHeaderBinding

    // Views
    private var adultsSummaryView: SummaryItemView? = null
    private var childSummaryView: SummaryItemView? = null
    private var babySummaryView: SummaryItemView? = null
    private var vehicleSummaryView: SummaryItemView? = null
    private var trailerSummaryView: SummaryItemView? = null

    /**
     * Keyed by passenger id and full name joined with "-", e.g. id 7 gives "7-" followed by the
     * name; the row is shown while any value is non-null.
     */
    private var passengersNamedSummaryViews: MutableMap<String, SummaryWideItemView?> = mutableMapOf()
    /**
     * Keyed by the purchase's typeId, so two purchases with the same typeId share one entry and
     * the later one in the loop wins.
     */
    private var extraPurchaseSummaryViews: MutableMap<String, SummaryItemView?> = mutableMapOf()
    private var cateringSummaryViews: MutableMap<String, SummaryItemView?> = mutableMapOf()

    /**
     * Holds a color resource id, not a resolved color; it is passed to the summary handlers for
     * item icons.
     */
    private var iconColor: Int = R.color.theme

    // Fonts
    private val mediumFont = "fonts/tstar_pro_medium.otf"
    private val boldFont = "fonts/tstar_pro_bold.otf"

    // Public
    fun setup(
        checkoutContext: DepartureCheckoutContext,
        transportation: Transportation,
        isReturnTrip: Boolean = false,
        showAddReturnOption: Boolean = false,
        delegate: BookingSummaryHeaderDelegate? = null
    ) {
        // These assignments must happen before updateOptionsShown, which reads all three fields.
        this.checkoutContext = checkoutContext
        this.transportation = transportation
        this.delegate = delegate

        val departure = checkoutContext.departure

        // Labels
        binding.dateTextView.text = departure.departureTime.toFormat("EEEE 'd.' dd.MM.yyyy").capitalize()
        binding.departureTimeTextView.text = departure.departureTime.toFormat("HH:mm")
        binding.arrivalTimeTextView.text = departure.arrivalTime.toFormat("HH:mm")
        binding.departureLocationTextView.setText(departure.from.description())
        binding.arrivalLocationTextView.setText(departure.to().description())
        binding.ferryTextView.text = departure.ferry?.ferryName()
        binding.ferryTimeTextView.text = departure.ferryTimeFormatted()
        // The ferry duration text is shown only on Ferry-type routes.
        binding.ferryTimeTextView.isVisible = departure.route.type() == RouteType.Ferry
        binding.ticketTypeTextView.setText(checkoutContext.selectedTicketType.nameId())
        // The ticket type is only shown in the Telnerex environment.
        binding.ticketTypeTextView.isVisible = Environment.isTelnerex()
        // The same header type serves both legs; only this title differs between outgoing and
        // returning.
        binding.outgoingTitleTextView.setText(if (isReturnTrip) R.string.bookingSummaryHeader_returning else R.string.bookingSummaryHeader_outgoing)

        // Icons use the theme color in the Kombardo environment and the ticket type's color
        // otherwise; this must be set before updateOptionsShown, which hands it to every summary
        // item.
        this.iconColor = if (Environment.isKombardo()) R.color.theme else checkoutContext.selectedTicketType.color()

        // Builds and places all summary rows from the stored context.
        updateOptionsShown()

        // This local color always follows the ticket type, even in Kombardo, and is used only for
        // the four text labels below.
        val iconColor = ContextCompat.getColor(this.context, checkoutContext.selectedTicketType.color())

        binding.departureTimeTextView.setTextColor(iconColor)
        binding.arrivalTimeTextView.setTextColor(iconColor)
        binding.dateTextView.setTextColor(iconColor)
        binding.ticketTypeTextView.setTextColor(iconColor)

        // Resources
        val ferryImageResourceId = checkoutContext.departure.route.type().iconFor(checkoutContext.selectedTicketType)
        // The icon depends on both the route type and the selected ticket type.
        binding.ferryImageView.setImageResource(ferryImageResourceId)

        // Add return trip
        binding.addReturnTripButton.isVisible = showAddReturnOption

        // Captures the delegate argument; after a detach and reattach the listener comes from
        // onAttachedToWindow instead.
        binding.addReturnTripButton.setOnClickListener {
            delegate?.addReturnTrip()
        }

        // Highlight typical e.g. Ebeltoft
        highlightSpecialDepartures(departure)
    }

    /**
     * Attaching again restores the listener that onDetachedFromWindow clears, using whatever
     * delegate setup last stored.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.addReturnTripButton.setOnClickListener {
            delegate?.addReturnTrip()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The listener is cleared on detach and set again from the delegate field on attach.
        binding.addReturnTripButton.setOnClickListener(null)
    }

    // Private
    private fun updateOptionsShown() {
        // Optional rows are inserted into binding.layout at child position 3 and onward; each row
        // that is present moves the next insertion point down by one.
        var rowIndex = 3

        // Returns the index after the named-passengers row if that row is present, otherwise the
        // same index.
        rowIndex = setupPassengersNamedSummaryViews(rowIndex)

        // Vehicle
        vehicleSummaryView = setupVehicleSummaryView()

        // Trailer
        trailerSummaryView = setupTrailerSummaryView()

        // Catering and Extra purchases
        setupCateringAndExtraPurchasesSummaryViews(rowIndex)

        // The row is visible when at least one of these five items is non-null. When names are
        // required the adult, child and baby fields are not reassigned in this call, so they keep
        // their earlier values.
        binding.passengersRowLayout.isVisible = when {
            vehicleSummaryView != null -> true
            adultsSummaryView != null -> true
            childSummaryView != null -> true
            babySummaryView != null -> true
            trailerSummaryView != null -> true
            else -> false
        }
    }

    /**
     * Chooses between one wide item per named passenger and plain adult, child and baby counters,
     * depending on whether the route requires passenger names.
     */
    private fun setupPassengersNamedSummaryViews(rowIndex: Int) : Int {
        var rowIndex = rowIndex

        // Passengers
        if (checkoutContext.departure.route.isPassengerNameRequired) {
            // With names required but no list present, it returns without adding or removing the
            // named row.
            val passengersNamed = checkoutContext.passengersNamed ?: return rowIndex

            // Labels
            binding.passengersTextView.text = appCtx.getString(R.string.bookingSummaryHeader_vehicle)

            // A single passenger gets no right padding; two or more get 20dp on both sides.
            if (passengersNamed.size == 1) {
                binding.passengersNamedRowLayout.setPadding(20.dpToPx, 15.dpToPx, 0, 15.dpToPx)
            } else {
                binding.passengersNamedRowLayout.setPadding(20.dpToPx, 15.dpToPx, 20.dpToPx, 15.dpToPx)
            }

            for (passenger in passengersNamed) {
                // The view stored under this key is passed back in, so repeated setup calls update
                // one item per passenger instead of creating a new one.
                this.passengersNamedSummaryViews[passenger.id + "-" + passenger.fullName] = SummaryWideViewHandler.setupSummaryView(this.passengersNamedSummaryViews[passenger.id + "-" + passenger.fullName], passenger, this.iconColor, binding.passengersNamedLayout, binding.passengersNamedFlow)
            }

            // Show or hide passengersNamedRowLayout
            if (this.passengersNamedSummaryViews.values.any { it != null }) {
                // The row is only inserted when it is not already a child, so calling setup again
                // never adds it twice. rowIndex advances whenever the row is present.
                if (binding.layout.indexOfChild(binding.passengersNamedRowLayout) == -1) {
                    binding.layout.addView(binding.passengersNamedRowLayout, rowIndex)
                }

                // rowIndex advances whether the row was just inserted or was already present, so
                // later rows go after it.
                rowIndex++
            } else if (binding.layout.indexOfChild(binding.passengersNamedRowLayout) != -1) {
                binding.layout.removeView(binding.passengersNamedRowLayout)
            }

            // On this path the adult, child and baby items are not set up.
            return rowIndex
        }

        // Without name requirements the named row is taken out if an earlier call inserted it.
        if (binding.layout.indexOfChild(binding.passengersNamedRowLayout) != -1) {
            binding.layout.removeView(binding.passengersNamedRowLayout)
        }

        // No passenger names required
        // Adults
        this.adultsSummaryView = setupAdultsSummaryView()

        // Children
        this.childSummaryView = setupChildSummaryView()

        // Babies
        this.babySummaryView = setupBabySummaryView()

        // rowIndex is unchanged here because the counters live in the passengers row, not in an
        // inserted row.
        return rowIndex
    }

    /**
     * Takes the index after the named row. With the named row present, 3 becomes 4: options go in
     * at 4, the index becomes 5, and catering goes in at 5.
     */
    private fun setupCateringAndExtraPurchasesSummaryViews(rowIndex: Int) {
        var rowIndex = rowIndex

        // Generate all catering or extra purchase views
        generateCateringAndExtraOptionsSummaryViews()

        // Show or hide optionsRowLayout
        if (this.extraPurchaseSummaryViews.values.any { it != null }) {
            if (binding.layout.indexOfChild(binding.optionsRowLayout) == -1) {
                binding.layout.addView(binding.optionsRowLayout, rowIndex)
            }

            rowIndex++
        } else if (binding.layout.indexOfChild(binding.optionsRowLayout) != -1) {
            binding.layout.removeView(binding.optionsRowLayout)
        }

        // Show or hide cateringOptionsRowLayout
        if (this.cateringSummaryViews.values.any { it != null }) {
            // Catering goes in after the options row, because rowIndex is bumped whenever that
            // row is present.
            if (binding.layout.indexOfChild(binding.cateringOptionsRowLayout) == -1) {
                binding.layout.addView(binding.cateringOptionsRowLayout, rowIndex)
            }
        } else if (binding.layout.indexOfChild(binding.cateringOptionsRowLayout) != -1) {
            binding.layout.removeView(binding.cateringOptionsRowLayout)
        }
    }

    // Private - Generates
    private fun generateCateringAndExtraOptionsSummaryViews() {
        // Flattens every category's purchases into one list before sorting them into options and
        // catering.
        val allextraPurchaseCategories = checkoutContext.extraPurchaseCategories
        val extraPurchases = mutableListOf<BaseExtraPurchase>()

        for (extraPurchaseCategory in allextraPurchaseCategories) {
            extraPurchases.addAll(extraPurchaseCategory.extraPurchases)
        }

        // Trailers are skipped here because setupTrailerSummaryView shows them in the passengers
        // row. Food goes to catering; vehicle, comfort and all other purchases go to the options
        // row.
        for (extraPurchase in extraPurchases) {
            when (extraPurchase) {
                is TrailerExtraPurchase -> { continue }
                is FoodExtraPurchase -> {
                    // Catering items are keyed by typeId in their own map, separate from the
                    // options map.
                    this.cateringSummaryViews[extraPurchase.typeId()] = setupCateringExtraPurchaseSummaryView(extraPurchase, extraPurchase.icon(), this.cateringSummaryViews[extraPurchase.typeId()])
                }
                is VehicleExtraPurchase -> {
                    this.extraPurchaseSummaryViews[extraPurchase.typeId()] = setupExtraPurchaseSummaryViewWithoutQuantity(extraPurchase, extraPurchase.icon(), this.extraPurchaseSummaryViews[extraPurchase.typeId()])
                }
                is ComfortExtraPurchase -> {
                    this.extraPurchaseSummaryViews[extraPurchase.typeId()] = setupExtraPurchaseSummaryView(extraPurchase.quantity, extraPurchase.icon(), extraPurchase.title(), this.extraPurchaseSummaryViews[extraPurchase.typeId()])
                }
                else -> {
                    this.extraPurchaseSummaryViews[extraPurchase.typeId()] = setupExtraPurchaseSummaryView(extraPurchase.quantity, extraPurchase.icon(), this.extraPurchaseSummaryViews[extraPurchase.typeId()])
                }
            }
        }
    }

    // Private - Setups
    private fun setupAdultsSummaryView(): SummaryItemView? {
        // A non-null persons count takes precedence over passengers.adults; the item is shown only
        // when the count is above zero.
        val quantity = checkoutContext.persons ?: checkoutContext.passengers.adults
        return SummaryViewHandler.setupSummaryView(
            show = quantity > 0,
            summaryView = adultsSummaryView,
            name = quantity,
            icon = R.drawable.vector_drawable_adult,
            iconColor = iconColor,
            flowLayout = binding.passengersLayout,
            flow = binding.passengersFlow,
        )
    }

    private fun setupChildSummaryView(): SummaryItemView? {
        // Children are shown only for walking transportation or in the Kombardo environment, and
        // only when there is at least one child.
        val showChildren = checkoutContext.departure.transportation?.type == TransportationType.Walking || Environment.isKombardo()
        return SummaryViewHandler.setupSummaryView(
            show = showChildren && checkoutContext.passengers.children > 0,
            summaryView = childSummaryView,
            name = checkoutContext.passengers.children,
            icon = R.drawable.vector_drawable_child,
            iconColor = iconColor,
            flowLayout = binding.passengersLayout,
            flow = binding.passengersFlow,
        )
    }

    private fun setupBabySummaryView(): SummaryItemView? {
        val showBabies = checkoutContext.departure.transportation?.type == TransportationType.Walking || Environment.isKombardo()
        return SummaryViewHandler.setupSummaryView(
            show = showBabies && checkoutContext.passengers.babies > 0,
            summaryView = babySummaryView,
            name = checkoutContext.passengers.babies,
            icon = R.drawable.vector_drawable_baby,
            iconColor = iconColor,
            flowLayout = binding.passengersLayout,
            flow = binding.passengersFlow,
        )
    }

    /**
     * Shows the bare quantity as the item's name, e.g. 3 gives "3", with the icon alongside;
     * hidden when the quantity is zero or less.
     */
    private fun setupExtraPurchaseSummaryView(
        quantity: Int,
        icon: Int,
        summaryView: SummaryItemView?,
    ): SummaryItemView? {
        return SummaryViewHandler.setupSummaryView(
            show = quantity > 0,
            summaryView = summaryView,
            name = quantity,
            icon = icon,
            iconColor = iconColor,
            flowLayout = binding.optionsLayout,
            flow = binding.optionsFlow,
        )
    }

    /**
     * Shows the quantity as a prefix before the title, e.g. quantity 2 gives "2x" followed by the
     * title string.
     */
    private fun setupExtraPurchaseSummaryView(
        quantity: Int,
        icon: Int,
        name: Int,
        summaryView: SummaryItemView?,
    ): SummaryItemView? {
        return SummaryViewHandler.setupSummaryView(
            show = quantity > 0,
            summaryView = summaryView,
            namePrefix = quantity.toString() + "x",
            name = appCtx.getString(name),
            icon = icon,
            iconColor = iconColor,
            flowLayout = binding.optionsLayout,
            flow = binding.optionsFlow,
        )
    }

    /**
     * Shows only the title, with no count, though visibility still needs a quantity above zero.
     */
    private fun setupExtraPurchaseSummaryViewWithoutQuantity(
        baseExtraPurchase: BaseExtraPurchase,
        icon: Int,
        summaryView: SummaryItemView?,
    ): SummaryItemView? {
        return SummaryViewHandler.setupSummaryView(
            show = baseExtraPurchase.quantity > 0,
            summaryView = summaryView,
            name = context.getString(baseExtraPurchase.title()),
            icon = icon,
            iconColor = iconColor,
            flowLayout = binding.optionsLayout,
            flow = binding.optionsFlow,
        )
    }

    /**
     * Same "2x" plus title format as the comfort items, but placed in the catering row's layout
     * and flow.
     */
    private fun setupCateringExtraPurchaseSummaryView(
        baseExtraPurchase: BaseExtraPurchase,
        icon: Int,
        summaryView: SummaryItemView?,
    ): SummaryItemView? {
        return SummaryViewHandler.setupSummaryView(
            show = baseExtraPurchase.quantity > 0,
            summaryView = summaryView,
            name = context.getString(baseExtraPurchase.title()),
            icon = icon,
            iconColor = iconColor,
            flowLayout = binding.cateringOptionsLayout,
            flow = binding.cateringOptionsFlow,
            namePrefix = baseExtraPurchase.quantity.toString() + "x"
        )
    }

    /**
     * Shown for every transportation type except Walking.
     */
    private fun setupVehicleSummaryView(): SummaryItemView? {
        // An existing ticket's license plate takes precedence over the transportation name
        val name: String = if (checkoutContext.existingTicket?.licensePlate?.isNotBlank() == true) {
            // The blank check above guarantees a non-null plate here.
            checkoutContext.existingTicket?.licensePlate.forceUnwrap()
        } else {
            appCtx.getString(transportation.nameId)
        }

        return SummaryViewHandler.setupSummaryView(
            show = transportation.type != TransportationType.Walking,
            summaryView = vehicleSummaryView,
            name = name,
            icon = transportation.type.imageId,
            iconColor = iconColor,
            flowLayout = binding.passengersLayout,
            flow = binding.passengersFlow,
        )
    }

    private fun setupTrailerSummaryView(): SummaryItemView? {
        // Takes the first trailer-category purchase with a quantity above zero; if it is not a
        // TrailerExtraPurchase, the cast gives null and the item is hidden.
        val trailerExtraPurchase = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)?.extraPurchases?.firstOrNull { it.quantity > 0 } as? TrailerExtraPurchase
        val trailerType = trailerExtraPurchase?.trailer?.type

        // Without a trailer type, the generic trailer name and image are used.
        return SummaryViewHandler.setupSummaryView(
            show = trailerExtraPurchase != null,
            summaryView = trailerSummaryView,
            name = appCtx.getString(trailerType?.nameId ?: R.string.transport_trailer),
            icon = trailerType?.imageId ?: R.drawable.transport_trailer_300,
            iconColor = iconColor,
            flowLayout = binding.passengersLayout,
            flow = binding.passengersFlow,
        )
    }

    /**
     * Runs after the labels are set and overwrites ferryTextView: a route label, when one exists,
     * replaces the ferry name with highlighted text.
     */
    private fun highlightSpecialDepartures(departure: Departure) {
        val labelID = departure.route.type().label()

        labelID?.let {
            styleLocationText(binding.ferryTextView, true)

            binding.ferryTextView.text = appCtx.getString(labelID)
        } ?: run {
            styleLocationText(binding.ferryTextView, false)

            // The else branch resets the style too, so reusing the view after a highlighted
            // departure removes the highlight.
            binding.ferryTextView.text = departure.ferry?.ferryName() ?: ""
        }
    }

    /**
     * Highlighting adds a background, 10dp horizontal and 3dp vertical padding and bold text;
     * otherwise a transparent background, zero padding and normal weight.
     */
    private fun styleLocationText(textView: TextView, highlight: Boolean) {
        textView.setBackgroundColor(appCtx.getColor(if (highlight) R.color.ebeltoftHighlight else R.color.transparent))
        val horizontalPadding = if (highlight) 10.dpToPx else 0
        val verticalPadding = if (highlight) 3.dpToPx else 0

        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // The text is white in both states.
        textView.setTextColor(appCtx.getColor(R.color.white))
        textView.setTypeface(Typeface.create(textView.typeface, if (highlight) Typeface.BOLD else Typeface.NORMAL))
    }

}
