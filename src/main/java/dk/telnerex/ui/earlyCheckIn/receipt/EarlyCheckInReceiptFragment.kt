/*
 * Renders a receipt for an early check-in ticket taken from the navigation arguments, with back,
 * login and sign-up actions. init must assign the ticket before setupSummary runs, because every
 * summary step reads it. setupSummary fills the header text and colours, then calls
 * updateOptionsShown, which builds rows for named passengers, the vehicle and purchases. Each
 * built view is stored in a field, keyed per item, so a later pass hands the earlier view back to
 * the summary handler. Rows with nothing to show are hidden.
 */
package dk.telnerex.ui.earlyCheckIn.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.Screens
import dk.telnerex.databinding.FragmentEarlycheckinReceiptBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.RouteType
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryItemView
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryViewHandler
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryWideItemView
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryWideViewHandler
import dk.telnerex.ui.shared.BaseFragment
import java.util.Locale
import splitties.init.appCtx

class EarlyCheckInReceiptFragment : BaseFragment<FragmentEarlycheckinReceiptBinding>() {
    /**
     * Lateinit, so reading it before init assigns it throws; when the arguments are missing, init
     * returns before this is set.
     */
    private lateinit var ticket: Ticket
    /**
     * Holds the vehicle view from the last pass so setupVehicleSummaryView can pass it back in.
     */
    private var vehicleSummaryView: SummaryItemView? = null
    /**
     * Keyed by passenger id and full name joined by a dash, for example id "7" and name "X" give
     * "7-X".
     */
    private val passengersNamedSummaryViews = mutableMapOf<String, SummaryWideItemView>()
    /**
     * Keyed by purchase id; two purchases with the same id share one entry, and the later one
     * replaces the earlier.
     */
    private val cateringPurchaseSummaryViews = mutableMapOf<String, SummaryItemView?>()
    private val extraPurchaseSummaryViews = mutableMapOf<String, SummaryItemView?>()


    /**
     * Without arguments the screen can't show anything, so it leaves at once. Otherwise it stores
     * the ticket, then sets up the banner, the summary and the back button.
     */
    override fun init() {
        val args = arguments?.let { EarlyCheckInReceiptFragmentArgs.fromBundle(it) }

        if (args == null) {
            findNavController().navigateUp()
            return
        }

        ticket = args.ticket
        setupLoginBanner()
        setupSummary()

        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Runs on every resume, so the bottom navigation is shown again after returning from the login
     * or sign-up screens.
     */
    override fun onResume() {
        super.onResume()
        mainActivity?.showBottomNavigation()
    }

    /**
     * The banner is hidden for authenticated users. Both buttons pass this screen's identifier to
     * the next screen.
     */
    private fun setupLoginBanner() {
        binding.loginBanner.isVisible = !Settings.isUserAuthenticated()

        binding.login.setOnClickListener {
            findNavController().navigateSafe(
                EarlyCheckInReceiptFragmentDirections.actionEarlyCheckInReceiptFragmentToProfileLoginDialogFragment(
                    Screens.EarlyCheckInReceipt
                )
            )
        }

        binding.signUp.setOnClickListener {
            findNavController().navigateSafe(
                EarlyCheckInReceiptFragmentDirections.actionEarlyCheckInReceiptFragmentToProfileSignUpFragment(
                    false,
                    screen = Screens.EarlyCheckInReceipt
                )
            )
        }
    }

    private fun setupSummary() {
        // The pattern starts with the weekday name, so a locale that writes weekday names in
        // lowercase gets its first letter titlecased here.
        binding.summaryLayout.dateTextView.text = ticket.departureTime
            .toFormat("EEEE 'd.' dd.MM.yyyy")
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        binding.summaryLayout.departureTimeTextView.text = ticket.departureTime.toFormat("HH:mm")
        binding.summaryLayout.arrivalTimeTextView.text = ticket.arrivalTime.toFormat("HH:mm")
        binding.summaryLayout.departureLocationTextView.setText(ticket.startLocation.description())
        binding.summaryLayout.arrivalLocationTextView.setText(ticket.to().description())

        binding.summaryLayout.ferryTextView.text = ticket.ferry?.ferryName().orEmpty()

        binding.summaryLayout.ferryTimeTextView.apply {
            text = ticket.ferryTimeFormatted()
            // The ferry time is hidden for every route type except Ferry, although its text is
            // always set.
            isVisible = ticket.route.type() == RouteType.Ferry
        }

        // A single colour from the ticket type is resolved once and then shared by the date, the
        // times and the type label.
        val color = ContextCompat.getColor(appCtx, ticket.ticketType.color())
        binding.summaryLayout.departureTimeTextView.setTextColor(color)
        binding.summaryLayout.arrivalTimeTextView.setTextColor(color)
        binding.summaryLayout.dateTextView.setTextColor(color)

        binding.summaryLayout.ticketTypeTextView.apply {
            setText(ticket.ticketType.nameId())
            setTextColor(color)
            // The ticket type label is shown only when `Environment.isTelnerex()` is true.
            isVisible = Environment.isTelnerex()
        }

        binding.summaryLayout.ferryImageView.setImageResource(
            ticket.route.type().iconFor(ticket.ticketType)
        )

        updateOptionsShown()
    }

    /**
     * Passengers are built first, then the vehicle, then purchases. The vehicle result is stored
     * before it decides whether the row is visible.
     */
    private fun updateOptionsShown() {
        setupPassengersNamedSummaryViews()

        vehicleSummaryView = setupVehicleSummaryView()

        /** The vehicle row is only shown when a vehicle summary view exists */
        binding.summaryLayout.vehiclesRowLayout.isVisible = vehicleSummaryView != null

        setupCateringAndExtraPurchasesSummaryViews()
    }

    /**
     * The name is the licence plate when it is non-blank. Otherwise it falls back to the string
     * resource named by the transportation type.
     */
    private fun setupVehicleSummaryView(): SummaryItemView? {
        // A ticket with no transportation yields null, which hides the vehicle row. Walking
        // transportation is passed with `show` false.
        return ticket.transportation?.let { transportation ->
            SummaryViewHandler.setupSummaryView(
                show = transportation.type != TransportationType.Walking,
                summaryView = vehicleSummaryView,
                name = ticket.licensePlate?.takeIf { it.isNotBlank() }
                    ?: appCtx.getString(ticket.transportation?.nameId ?: 0),
                icon = transportation.type.imageId,
                iconColor = ticket.ticketType.color(),
                flowLayout = binding.summaryLayout.vehiclesLayout,
                flow = binding.summaryLayout.vehiclesFlow
            )
        }
    }

    /**
     * An empty or null passenger list hides the row. The views are still processed, but the loop
     * does nothing.
     */
    private fun setupPassengersNamedSummaryViews() {
        val passengersNamed = ticket.passengersNamed.orEmpty()
        binding.summaryLayout.passengersNamedRowLayout.isVisible = passengersNamed.isNotEmpty()

        // A single passenger gets no right padding: one passenger gives (20, 15, 0, 15) dp, and
        // two or more give (20, 15, 20, 15) dp.
        if (passengersNamed.size == 1) {
            binding.summaryLayout.passengersNamedRowLayout.setPadding(
                20.dpToPx,
                15.dpToPx,
                0,
                15.dpToPx
            )
        } else {
            binding.summaryLayout.passengersNamedRowLayout.setPadding(
                20.dpToPx,
                15.dpToPx,
                20.dpToPx,
                15.dpToPx
            )
        }

        // The view stored under the same key from an earlier pass is passed in, and the returned
        // view replaces it.
        passengersNamed.forEach { passenger ->
            passengersNamedSummaryViews[passenger.id + "-" + passenger.fullName] =
                SummaryWideViewHandler.setupSummaryView(
                    existingSummaryView = passengersNamedSummaryViews[passenger.id + "-" + passenger.fullName],
                    passenger = passenger,
                    iconColor = ticket.ticketType.color(),
                    constraintLayout = binding.summaryLayout.passengersNamedLayout,
                    flow = binding.summaryLayout.passengersNamedFlow
                )
        }
    }

    /**
     * isCatering splits the ticket's purchases into two disjoint groups, so each purchase is drawn
     * in exactly one of the two rows.
     */
    private fun setupCateringAndExtraPurchasesSummaryViews() {
        val cateringPurchases = ticket.extraPurchases.filter { it.isCatering() }
        val extraPurchases = ticket.extraPurchases.filterNot { it.isCatering() }

        binding.summaryLayout.cateringOptionsRowLayout.isVisible = cateringPurchases.isNotEmpty()
        binding.summaryLayout.optionsRowLayout.isVisible = extraPurchases.isNotEmpty()

        // Each catering row shows its quantity as a prefix, for example quantity 2 gives "2x". A
        // missing title becomes an empty name.
        cateringPurchases.forEach { cateringOption ->
            cateringPurchaseSummaryViews[cateringOption.id] =
                SummaryViewHandler.setupSummaryView(
                    show = true,
                    summaryView = cateringPurchaseSummaryViews[cateringOption.id],
                    name = cateringOption.title()?.let { getString(it) }.orEmpty(),
                    icon = cateringOption.icon().forceUnwrap(),
                    iconColor = ticket.ticketType.color(),
                    flowLayout = binding.summaryLayout.cateringOptionsLayout,
                    flow = binding.summaryLayout.cateringOptionsFlow,
                    namePrefix = "${cateringOption.quantity}x"
                )
        }
        // This loop matches the catering loop but writes to the options layout and its own map.
        extraPurchases.forEach { option ->
            extraPurchaseSummaryViews[option.id] =
                SummaryViewHandler.setupSummaryView(
                    show = true,
                    summaryView = extraPurchaseSummaryViews[option.id],
                    name = option.title()?.let { getString(it) }.orEmpty(),
                    icon = option.icon().forceUnwrap(),
                    iconColor = ticket.ticketType.color(),
                    flowLayout = binding.summaryLayout.optionsLayout,
                    flow = binding.summaryLayout.optionsFlow,
                    namePrefix = "${option.quantity}x"
                )
        }
    }

    /**
     * Supplies the generated binding's inflate function, which the base class can call to create
     * the binding that every method here reads.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEarlycheckinReceiptBinding =
        { inflater, container, attachToParent ->
            FragmentEarlycheckinReceiptBinding.inflate(inflater, container, attachToParent)
        }
}
