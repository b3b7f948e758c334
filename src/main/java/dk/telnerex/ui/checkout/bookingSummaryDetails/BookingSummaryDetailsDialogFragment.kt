/*
 * Fills a booking summary dialog for one leg of the checkout from the shared checkout context. A
 * navigation argument picks the departure. Its times, places, prices, terms and purchased extras
 * are then written into the bound views. init runs first and returns before touching any view when
 * arguments are absent. It then calls setupTerms and setupOptions. setupOptions adds one row per
 * bought extra through addInfoRow, which takes its price text from getPrice. Ferry views stay
 * visible only for ferry, multiple-bus and shuttle routes.
 */
package dk.telnerex.ui.checkout.bookingSummaryDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogBookingSummaryDetailsBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.margin
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Departure
import dk.telnerex.model.Place
import dk.telnerex.model.RouteType
import dk.telnerex.model.Settings
import dk.telnerex.model.extraPurchase.BaseExtraPurchase
import dk.telnerex.model.extraPurchase.LuggageExtraPurchase
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.ui.checkout.CheckoutDialogFragment
import dk.telnerex.ui.shared.handlers.FormatHandler
import dk.telnerex.ui.shared.views.InfoRowView
import org.threeten.bp.Duration
import splitties.init.appCtx

class BookingSummaryDetailsDialogFragment :
    CheckoutDialogFragment<DialogBookingSummaryDetailsBinding>(true) {

    /* fields */
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> DialogBookingSummaryDetailsBinding
        get() = DialogBookingSummaryDetailsBinding::inflate

    override fun init() {
        // Without an arguments bundle the dialog navigates up and returns at once, so none of the
        // views below are filled.
        val safeArgs = arguments?.let { BookingSummaryDetailsDialogFragmentArgs.fromBundle(it) }
            ?: run {
                findNavController().navigateUp()
                return
            }
        // isReturnDeparture set to true selects the return leg; false, which is the argument
        // default, selects the outward leg.
        val departure = checkoutContext.getOutwardOrReturnDeparture(safeArgs.isReturnDeparture)
        val fromPlace = departure.from
        val toPlace = departure.to()
        binding.departureTimeTextView.text = departure.departureTime.toFormat("HH:mm")
        binding.departureLocationTextView.setText(fromPlace.description())
        // The first flag is true for the departure place and false for the arrival place, and the
        // second tells locationDetails whether the route is a shuttle.
        binding.departureLocationDetailsTextView.text = fromPlace.locationDetails(
            true,
            departure.route.type() == RouteType.Shuttle
        )
        binding.ferryDepartureLocationTextView.text = fromPlace.ferryLocation(toPlace)
        binding.ferryDepartureTimeTextView.text =
            departure.ferryDepartureTime?.toFormat("HH:mm") ?: "00:00"
        binding.ferryTimeTextView.text = buildFerryTimeText(departure)
        binding.ferryArrivalTimeTextView.text =
            departure.ferryArrivalTime?.toFormat("HH:mm") ?: "00:00"
        binding.ferryArrivalLocationTextView.text = toPlace.ferryLocation(fromPlace)
        binding.arrivalTimeTextView.text = departure.arrivalTime.toFormat("HH:mm")
        binding.arrivalLocationTextView.setText(toPlace.description())
        binding.arrivalLocationDetailsTextView.text = toPlace.locationDetails(
            false,
            departure.route.type() == RouteType.Shuttle
        )
        binding.routeTextView.text = "${appCtx.getString(fromPlace.description())} - ${
            appCtx.getString(
                toPlace.description()
            )
        }"
        binding.passengersTextView.text = checkoutContext.passengers.description()
        // The change fee row is shown only when an existing ticket is being changed, and is
        // removed from layout otherwise.
        if (checkoutContext.existingTicket != null) {
            binding.chargeFeeLayout.visibility = View.VISIBLE
            binding.changeFeePriceTextView.text = checkoutContext.changeFee.formatPrice()
        } else {
            binding.chargeFeeLayout.visibility = View.GONE
        }
        binding.travelPriceTextView.text =
            "${getString(R.string.currency)} ${checkoutContext.ticketPrice().formatPrice()}"
        binding.totalPriceTextView.text = checkoutContext.shownTotalPrice()
        // For any route type other than these three, the ferry rows are hidden, the ferry duration
        // text is cleared, and the overview image is replaced by one chosen from the route type.
        if (departure.route.type() !in listOf(
                RouteType.Ferry,
                RouteType.MultipleBusses,
                RouteType.Shuttle
            )
        ) {
            binding.ferryDepartureLocationTextView.visibility = View.GONE
            binding.ferryDepartureTimeTextView.visibility = View.GONE
            binding.ferryArrivalTimeTextView.visibility = View.GONE
            binding.ferryArrivalLocationTextView.visibility = View.GONE
            binding.ferryTimeTextView.text = ""
            binding.overviewImageView.setImageResource(departure.route.type().travelOverviewImage())
        }
        setupTerms(departure, fromPlace, toPlace)
        setupOptions()
        AnalyticsTracker.trackScreen(Screens.BookingSummaryDetails)
    }

    /* private functions */
    private fun setupTerms(
        departure: Departure,
        fromPlace: Place,
        toPlace: Place
    ) {
        val routeType = departure.route.type()
        // Only the fifth term varies. Shuttle text names both places, multiple busses use a fixed
        // text, and other routes use the walk-off-ferry text or hide the fifth term entirely.
        when (routeType) {
            RouteType.Shuttle -> {
                binding.term5TextView.text = appCtx.getString(
                    R.string.bookingSummaryDetails_condition5_shuttle,
                    appCtx.getString(fromPlace.description()),
                    appCtx.getString(toPlace.description()),
                )
            }
            RouteType.MultipleBusses -> {
                binding.term5TextView.text =
                    appCtx.getString(R.string.bookingSummaryDetails_condition5_multipleBusses)
            }
            else -> {
                if (departure.route.isBusWithWalkOfFerry()) {
                    binding.term5TextView.text =
                        appCtx.getString(R.string.bookingSummaryDetails_condition5_busWithWalkOfFerry)
                } else {
                    binding.termDot5TextView.visibility = View.GONE
                    binding.term5TextView.visibility = View.GONE

                    // without a fifth term, the first term needs no extra margin
                    binding.termDot1TextView.margin(bottom = 0)
                    binding.term1TextView.margin(bottom = 0)
                }
            }
        }
    }

    /**
     * Returns an empty string when either ferry time is missing. Otherwise the span between the
     * two is formatted, so 10:15 to 11:00 passes a 45-minute Duration to FormatHandler.
     */
    private fun buildFerryTimeText(departure: Departure): String {
        return if (departure.ferryDepartureTime == null || departure.ferryArrivalTime == null) {
            ""
        } else {
            val duration =
                Duration.between(departure.ferryDepartureTime, departure.ferryArrivalTime)
            FormatHandler.durationFormat(duration)
        }
    }

    private fun setupOptions() {
        // Extras from all categories are flattened, and only those with a quantity above zero are
        // kept. In the loop, trailers get no row and luggage gets an extra details line.
        val extraPurchases = checkoutContext.extraPurchaseCategories.flatMap { it.extraPurchases }
            .filter { it.quantity > 0 }
        extraPurchases.forEach { option ->
            when (option) {
                is TrailerExtraPurchase -> return@forEach
                is LuggageExtraPurchase -> {
                    val details = getString(R.string.extraLuggage_details)
                    addInfoRow(option.quantity, option.title(), option.icon(), getPrice(option), details)
                }
                else -> addInfoRow(option.quantity, option.title(), option.icon(), getPrice(option), null)
            }
        }
        // The options title is removed only when the filtered list is empty.
        if (extraPurchases.none()) {
            binding.layout.removeView(binding.optionsTitleTextView)
        }
    }

    private fun addInfoRow(quantity: Int, name: Int, icon: Int, price: String, details: String?) {
        // A fragment that is no longer attached has no context, so no row is added.
        val context = context ?: return
        val infoRow = InfoRowView(context).setup(
            icon,
            "$quantity" + "x " + getString(name),
            details,
            price
        )
        // Every row is inserted at index 3 rather than appended. Later rows therefore land above
        // earlier ones: adding A and then B leaves B above A.
        binding.layout.addView(
            infoRow,
            3,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // A 1dp top margin separates each row from the view above it.
                topMargin = 1.dpToPx
            }
        )
    }

    private fun getPrice(option: BaseExtraPurchase) : String {
        val isEditing = Settings.editingReservationNumber != null
        // The price comes from option.totalPrice for checkoutContext.departure.
        val price = option.totalPrice(checkoutContext.departure)

        // A zero price reads as free, except while a reservation is being edited. In that case it
        // shows the currency followed by the formatted zero.
        return if (price == 0.0 && !isEditing) {
            getString(R.string.bookingSummaryDetails_free)
        } else {
            "${getString(R.string.currency)} ${price.formatPrice()}"
        }
    }
}
