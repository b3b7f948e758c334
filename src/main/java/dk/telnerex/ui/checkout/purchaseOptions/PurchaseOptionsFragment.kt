/*
 * Runs the checkout step where extra purchases are chosen for the current departure. On init it
 * fetches the extra purchase categories for the departure and ticket type, stores them in the
 * checkout context and saves that context to the repository. It then enables or disables the
 * option buttons by sold-out state and builds alerts for options on an existing ticket that no
 * longer fit the departure. Last it lays out the option buttons with their labels and prices. Each
 * option button opens a selector dialog, and when navigation returns here onDestinationChanged
 * reloads the context from the repository and refreshes prices and labels. Back navigation
 * restores the departure captured in onStart.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentPurchaseOptionsBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.isSameDeparture
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.Departure
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketExtraPurchase
import dk.telnerex.model.TransportationType
import dk.telnerex.model.extraPurchase.BaseExtraPurchase
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.services.ExtraPurchaseService
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.listeners.IBackNavigation
import splitties.init.appCtx

class PurchaseOptionsFragment : CheckoutFragment<FragmentPurchaseOptionsBinding>(),
    NavController.OnDestinationChangedListener, IBackNavigation {

    /**
     * Captured in onStart and restored by the back action, so that action relies on onStart having
     * run first.
     */
    private lateinit var initialDeparture: Departure

    /**
     * A title and message pair built by the handle* methods and shown one at a time by showAlert.
     */
    private class Alert(var title: String, var message: String)

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPurchaseOptionsBinding
        get() = FragmentPurchaseOptionsBinding::inflate

    /**
     * Starts the asynchronous load of extra purchases and tracks the screen, flagged by whether a
     * return departure is being created.
     */
    override fun init() {
        loadExtraPurchases()

        AnalyticsTracker.trackScreen(Screens.PurchaseOptions, Settings.isCreatingReturnDeparture)
    }

    /**
     * The returned lambda is run on back navigation by whatever holds this fragment as
     * backNavigationDelegate, and it puts back the departure captured at start.
     */
    override fun onBackNavigation(): () -> Unit {
        return {
            checkoutContext.setUpdatedDeparture(initialDeparture)
        }
    }

    override fun onStart() {
        // Removing before adding keeps a repeated onStart from registering this listener twice.
        findNavController().removeOnDestinationChangedListener(this)
        findNavController().addOnDestinationChangedListener(this)
        // The safe cast passes null when the repository holds no context or holds one that is not
        // a BaseCheckoutContext.
        checkBaseCheckoutContext(CheckoutContextRepository.shared.checkoutContext as? BaseCheckoutContext)

        with(binding) {
            goToNextStepButton.setText(Navigator.nextCheckoutStepTitle(R.id.purchaseOptionsFragment, checkoutContext))
        }

        // Taken after the context check so that the back action restores the departure as it was
        // when this step started.
        initialDeparture = checkoutContext.departure

        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Acts as back-navigation delegate only while resumed.
        mainActivity?.backNavigationDelegate = this
    }

    override fun onPause() {
        super.onPause()
        // Clears the delegate only if it still points here, so a delegate set by another screen in
        // the meantime is left in place.
        if (mainActivity?.backNavigationDelegate == this) {
            mainActivity?.backNavigationDelegate = null
        }
    }

    override fun onDestroy() {
        // Also detached here, because the listener stays registered if the next-step button was
        // never pressed.
        findNavController().removeOnDestinationChangedListener(this)
        super.onDestroy()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Reacts only when this step becomes the current destination again, for example after a
        // selector dialog closes.
        if (destination.id != R.id.purchaseOptionsFragment) return
        if (CheckoutContextRepository.shared.checkoutContext == null) {
            Logger.logCritical(CriticalLog("onDestinationChanged with checkoutContext null. Destination: ${destination.id}"))
            return
        }

        // Reloads the context from the repository so any changes saved there while another
        // destination showed are reflected, then refreshes the price without animation.
        baseCheckoutContext = CheckoutContextRepository.shared.checkoutContext!!
        binding.priceSummaryRowView.updatePrice(checkoutContext, animate = false)
        updateButtonTexts()
    }

    /**
     * The loading state and click listeners are set up before the data arrives. The service
     * callback then fills the context, saves it, applies sold-out and catering state, collects
     * alerts and finally draws the loaded views.
     */
    private fun loadExtraPurchases() {
        setupViews(loading = true)
        setupClickListeners()

        val extraPurchaseService = ExtraPurchaseService()
        extraPurchaseService.get(checkoutContext.departure, checkoutContext.selectedTicketType) { categories ->
            val disabledCateringSelected = checkoutContext.setupExtraPurchases(categories)
            CheckoutContextRepository.shared.save(checkoutContext)

            if (disabledCateringSelected) binding.editQuantityNotAvailableTextView.visibility = View.VISIBLE

            // Must run before setupViews, because updateButtonTexts skips disabled buttons.
            // handleNoAvailableCatering likewise sets the catering visibility that the Food label
            // reads.
            handleSoldOut(categories)
            // listOfNotNull keeps the order trailer, catering, other options and drops alerts that
            // are not needed, so up to three dialogs are chained.
            val alerts = listOfNotNull(handlePreviouslySelectedTrailer(),
                handleNoAvailableCatering(categories), handleNonAvailableOptions())
            if (alerts.isNotEmpty()) showAlert(alerts)

            setupPriceSummary()
            setupViews(loading = false, categories)
        }
    }

    /**
     * Called once with loading true and an empty category list, and once with the loaded
     * categories. The comfort button can only appear on the second call.
     */
    private fun setupViews(loading: Boolean, categories: List<ExtraPurchaseCategory> = emptyList()) {
        // The service callback can arrive after the fragment is finishing, when the binding should
        // not be touched.
        if (isFinishing()) return

        with(binding) {
            loadingProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            goToNextStepButton.visibility = if (loading) View.GONE else View.VISIBLE

            // The Kombardo environment shows only its own layout. Every other environment gets the
            // full option layout with the persons selector.
            if (Environment.isKombardo()) {
                telnerexLayout.visibility = View.GONE
                kombardoLayout.visibility = if (!loading) View.VISIBLE else View.GONE
            } else {
                kombardoLayout.visibility = View.GONE
                telnerexLayout.visibility = if (loading) View.GONE else View.VISIBLE
                layout.minHeight = 0

                val isWalkingTicket = checkoutContext.transportation.type == TransportationType.Walking

                // The persons selector is hidden for walking tickets and for routes that require
                // passenger names.
                personsSelectorView.visibility = if (checkoutContext.departure.route.isPassengerNameRequired || isWalkingTicket) View.GONE else View.VISIBLE
                // Walking tickets show the trailer button only when their transportation allows a
                // trailer. Other transportation types always show it once loaded.
                trailerButton.visibility = if (!loading && (!isWalkingTicket || checkoutContext.transportation.trailerAllowed)) View.VISIBLE else View.GONE

                // Comfort needs both the route group supporting the category and the loaded
                // response offering at least one comfort purchase.
                comfortButton.visibility = if (!loading && (Settings.currentRouteGroup.hasExtraPurchaseCategoryComfort()
                        && isExtraPurchaseCategoryAvailable(ExtraPurchaseCategoryType.Comfort, categories))) View.VISIBLE else View.GONE

                // Defaults to one person when none has been chosen yet.
                checkoutContext.persons = checkoutContext.persons ?: 1
                // The departure must have a price for the selected ticket type. A missing price
                // throws here.
                val price = checkoutContext.departure.getPrice(checkoutContext.selectedTicketType)!!
                val maxPersons = checkoutContext.transportation.maxPersons
                // The selector maximum is the smaller of the two limits. For example,
                // maxPassengers 9 with maxPersons 5 gives 5, and a null maxPersons gives 9.
                val maxNumber = when {
                    maxPersons != null -> price.maxPassengers.coerceAtMost(maxPersons)

                    else -> price.maxPassengers
                }

                // Each change writes the new count into the context and animates the price
                // summary. The context is not saved here.
                personsSelectorView.setup(checkoutContext.persons!!, maxQuantity = maxNumber) { selected, _ ->
                    checkoutContext.persons = selected
                    priceSummaryRowView.updatePrice(checkoutContext)
                }
            }
        }
        // Also runs in the loading state, using whatever categories the context already holds.
        updateButtonTexts()
    }

    /**
     * Looks only at the first category of that type. It returns false when no such category exists
     * or it has no purchases.
     */
    private fun isExtraPurchaseCategoryAvailable(type: ExtraPurchaseCategoryType, extraPurchaseCategories: List<ExtraPurchaseCategory>): Boolean {
        return extraPurchaseCategories.firstOrNull {
            it.type == type
        }?.extraPurchases?.isNotEmpty() ?: false
    }

    /**
     * Each option button opens its selector dialog through navigateSafe. The results come back
     * through onDestinationChanged.
     */
    private fun setupClickListeners() {
        with(binding) {
            reserveSeatsButton.setOnClickListener {
                findNavController().navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToReserveSeatsDialogFragment())
            }
            extraLuggageButton.setOnClickListener {
                findNavController().navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToExtraLuggageDialogFragment())
            }
            carriersButton.setOnClickListener {
                findNavController().navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToBicycleOrBabyWagonDialogFragment())
            }
            trailerButton.setOnClickListener {
                findNavController().navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToTrailerSelectorDialogFragment())
            }
            cateringButton.setOnClickListener {
                findNavController().navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToCateringSelectorDialogFragment())
            }
            comfortButton.setOnClickListener {
                findNavController().navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToComfortSelectorDialogFragment())
            }
            goToNextStepButton.setOnClickListener {
                if (Environment.isTelnerex()) {
                    // The context is saved here only in the Telnerex environment.
                    CheckoutContextRepository.shared.save(checkoutContext)
                }
                // Detaches the listener before moving on. onStart re-adds it if this fragment
                // starts again.
                findNavController().removeOnDestinationChangedListener(this@PurchaseOptionsFragment)
                Navigator.nextCheckoutStep(findNavController(), R.id.purchaseOptionsFragment, checkoutContext)
            }
        }
    }

    /**
     * Walks the context's categories, keeping only purchases with a quantity above zero and
     * summing their totals for the departure. Seats, luggage, carriers, food and comfort each map
     * to their own button. Trailer and vehicle purchases are pooled into the trailer button after
     * the loop.
     */
    private fun updateButtonTexts() {
        val iconColor = ColorStateList.valueOf(appCtx.getColor(R.color.theme))
        val noSelectionColor = ColorStateList.valueOf(appCtx.getColor(R.color.button_text_color))

        var trailerLabel = getString(R.string.purchaseOptions_addTrailer)
        var trailerPrice = 0.0
        var isTrailersSelected = false
        var vehicleCount = 0

        checkoutContext.extraPurchaseCategories.forEach { category ->
            val extraPurchases = category.extraPurchases.filter { it.quantity > 0 }
            // For example, two selected luggage items totalling 50 and 30 give a categoryPrice of
            // 80 on the luggage button.
            val categoryPrice = extraPurchases.sumOf { it.totalPrice(checkoutContext.departure) }

            var text: String? = null
            var button: MaterialButton? = null

            when (category.type) {
                ExtraPurchaseCategoryType.Seats -> {
                    text = getString(R.string.purchaseOptions_reserveSeats)
                    button = binding.reserveSeatsButton
                }
                ExtraPurchaseCategoryType.Luggage -> {
                    text = getString(R.string.purchaseOptions_extraLuggage)
                    button = binding.extraLuggageButton
                }
                ExtraPurchaseCategoryType.Carriers -> {
                    text = getString(R.string.purchaseOptions_bicycleOrBabyWagon)
                    button = binding.carriersButton
                }
                ExtraPurchaseCategoryType.Trailers -> {
                    if (extraPurchases.isNotEmpty()) {
                        // Only the first selected trailer counts. It adds its priceChange and
                        // renames the button to its trailer type.
                        val ep = (extraPurchases.first() as? TrailerExtraPurchase)
                        if (ep != null) {
                            isTrailersSelected = true
                            trailerPrice += ep.priceChange
                            trailerLabel = getString(ep.trailer.type.nameId)
                        }
                    }
                }
                ExtraPurchaseCategoryType.Food -> {
                    button = binding.cateringButton
                    // Reads the visibility set by handleNoAvailableCatering, so a hidden catering
                    // button keeps the add label.
                    text = if (extraPurchases.isNotEmpty() && button.isEnabled && button.visibility == View.VISIBLE)
                        getString(R.string.purchaseOptions_youHaveOrderedCatering)
                    else getString(R.string.purchaseOptions_addCatering)
                }
                ExtraPurchaseCategoryType.Comfort -> {
                    text = getString(R.string.purchaseOptions_addComfort)
                    button = binding.comfortButton
                }
                ExtraPurchaseCategoryType.Vehicle -> {
                    // Counts distinct selected vehicle purchases, not quantities, and adds their
                    // total to the trailer button price.
                    vehicleCount += extraPurchases.size
                    trailerPrice += categoryPrice
                }
                else -> {}
            }

            // Disabled buttons keep their previous text and tint. Trailer and vehicle categories
            // leave button null and are handled below.
            button?.let { currentButton ->
                if(currentButton.isEnabled) {
                    val isSelected = extraPurchases.isNotEmpty() && currentButton.isEnabled && currentButton.visibility == View.VISIBLE
                    if (isSelected) {
                        // A selected button gets the currency and formatted category total
                        // appended after its label.
                        text += ", ${getString(R.string.currency)} ${categoryPrice.formatPrice()}"
                    }
                    currentButton.text = text
                    currentButton.iconTint = if(isSelected) iconColor else noSelectionColor
                    currentButton.isSelected = isSelected
                }
            }
        }

        with (binding.trailerButton) {
            if (isEnabled && visibility == View.VISIBLE) {
                // Selected when any vehicle or a trailer is chosen.
                val isSelected = ((vehicleCount > 0) || isTrailersSelected) && binding.trailerButton.isEnabled && binding.trailerButton.visibility == View.VISIBLE

                val priceText = if (trailerPrice > 0.0) {
                    ", ${getString(R.string.currency)} ${trailerPrice.formatPrice()}"
                } else ""

                // A chosen trailer's name wins over the vehicle label. For example, two vehicles
                // and no trailer give the vehicle string filled with "2".
                if (!isTrailersSelected && vehicleCount > 0) {
                    trailerLabel = getString(R.string.purchaseOptions_vehicleExtraPurchaseSelected, vehicleCount.toString())
                }

                // The price is appended only when the button is selected and the pooled price is
                // above zero.
                binding.trailerButton.text = trailerLabel + if (isSelected) priceText else ""
                binding.trailerButton.iconTint = if (isSelected) iconColor else noSelectionColor
                binding.trailerButton.isSelected = isSelected
            }
        }
    }

    private fun setupPriceSummary() {
        binding.priceSummaryRowView.setup(checkoutContext)
    }

    @Suppress("CyclomaticComplexMethod")
    private fun handleSoldOut(categories: List<ExtraPurchaseCategory>) {
        var isReserveSeatsDisabled = true
        var isExtraLuggageDisabled = true
        var isBicycleOrBabyWagonDisabled = true
        var isTrailerDisabled = true
        var isVehicleDisabled = true
        var isFoodDisabled = true
        var isComfortDisabled = true

        categories.forEach { category ->
            when (category.type) {
                ExtraPurchaseCategoryType.Seats -> isReserveSeatsDisabled = category.isSoldOut
                ExtraPurchaseCategoryType.Luggage -> isExtraLuggageDisabled = category.isSoldOut
                ExtraPurchaseCategoryType.Carriers -> isBicycleOrBabyWagonDisabled = category.isSoldOut
                ExtraPurchaseCategoryType.Trailers -> isTrailerDisabled = category.isSoldOut
                ExtraPurchaseCategoryType.Food -> isFoodDisabled = category.isSoldOut
                ExtraPurchaseCategoryType.Comfort -> isComfortDisabled = category.isSoldOut
                ExtraPurchaseCategoryType.Vehicle -> isVehicleDisabled = category.isSoldOut
                else -> {}
            }
        }

        binding.reserveSeatsButton.isEnabled = !isReserveSeatsDisabled
        binding.extraLuggageButton.isEnabled = !isExtraLuggageDisabled
        binding.carriersButton.isEnabled = !isBicycleOrBabyWagonDisabled
        // The trailer button also covers vehicles, so it stays enabled if either category is not
        // sold out.
        binding.trailerButton.isEnabled = !isTrailerDisabled || !isVehicleDisabled
        binding.cateringButton.isEnabled = !isFoodDisabled
        binding.comfortButton.isEnabled = !isComfortDisabled
    }

    /** Returns an alert if existing ticket's trailer is not available anymore. */
    private fun handlePreviouslySelectedTrailer(): Alert? {
        // Applies only when an existing ticket is being moved to a different departure and that
        // ticket has a trailer.
        val existingTicket = checkoutContext.existingTicket ?: return null
        if (existingTicket.isSameDeparture(checkoutContext.departure)) return null
        val trailer = existingTicket.trailer ?: return null
        // A trailer category holding any purchase that is not a TrailerExtraPurchase is treated
        // like a missing one and logged.
        val trailerExtraPurchases = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)?.extraPurchases?.takeIf {
            it.all { extraPurchase -> extraPurchase is TrailerExtraPurchase }
        }
        if (trailerExtraPurchases == null) {
            Logger.logCritical(CriticalLog("No trailer extra purchases found when editing trailer"))
            return null
        }
        val previouslySelectedTrailerExtraPurchase = trailerExtraPurchases.filterIsInstance<TrailerExtraPurchase>().firstOrNull {
            it.trailer == trailer
        }

        var alert: Alert? = null
        // Alerts only when the same trailer is still offered but cannot supply one unit. A trailer
        // that is no longer listed at all gives no alert here.
        if (previouslySelectedTrailerExtraPurchase != null && !previouslySelectedTrailerExtraPurchase.canGet(1)) {
            val title = getString(R.string.trailerSelectorDialog_editTicketTrailerNotAvailable_title)
            val message = getString(R.string.trailerSelectorDialog_editTicketTrailerNotAvailable)

            alert = Alert(title, message)
        }

        return alert
    }

    /** Returns an alert if any of the current ticket extra purchases are not available anymore.
     *  Action is either: You might lose the previously selected options. Or the options were sold out. */
    private fun handleNonAvailableOptions(): Alert? {
        // Gathers titles from the five kinds of existing-ticket purchases, in the order comfort,
        // vehicle, seats, luggage, carriers, and turns them into one alert.
        val nonAvailableTitles = ArrayList<String>()

        val existingTicket = checkoutContext.existingTicket

        // Without an existing ticket every list is empty, and the helper returns nothing anyway.
        val comfortExtraPurchases = existingTicket?.extraPurchases?.filter { it.isComfort() } ?: emptyList()
        val vehicleExtraPurchases = existingTicket?.extraPurchases?.filter { it.isVehicle() } ?: emptyList()
        val seatExtraPurchases = existingTicket?.extraPurchases?.filter { it.isSeats() } ?: emptyList()
        val luggageExtraPurchases = existingTicket?.extraPurchases?.filter { it.isLuggage() } ?: emptyList()
        val carriersExtraPurchases = existingTicket?.extraPurchases?.filter { it.isCarriers() } ?: emptyList()

        nonAvailableTitles.addAll(handleNonAvailableOptions(checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Comfort), comfortExtraPurchases))
        nonAvailableTitles.addAll(handleNonAvailableOptions(checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Vehicle), vehicleExtraPurchases))
        nonAvailableTitles.addAll(handleNonAvailableOptions(checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Seats), seatExtraPurchases))
        nonAvailableTitles.addAll(handleNonAvailableOptions(checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Luggage), luggageExtraPurchases))
        nonAvailableTitles.addAll(handleNonAvailableOptions(checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Carriers), carriersExtraPurchases))

        val alert = when {
            nonAvailableTitles.size > 0 -> {
                var joinedUnavailableOptions = ""
                // Joins the titles into one phrase. For ["A","B","C"], A gets the join string and
                // a space, B gets the last-join string between spaces, and C is added bare. A
                // single title stays as it is.
                nonAvailableTitles.forEachIndexed {index, option ->
                    var current = option
                    when {
                        index == nonAvailableTitles.size - 2 -> current += " ${getString(R.string.editTicket_extraPurchase_unavailable_lastJoin)} "
                        index < nonAvailableTitles.size - 2 -> current += "${getString(R.string.editTicket_extraPurchase_unavailable_join)} "
                    }
                    joinedUnavailableOptions += current
                }
                val title = getString(R.string.editTicket_extraPurchase_unavailable_title)
                val message = getString(R.string.editTicket_extraPurchase_unavailable_message, joinedUnavailableOptions)
                Alert(title, message)
            } else -> null
        }

        return alert
    }

    /**
     * For a ticket moved to another departure, this lists current items whose previously held
     * quantity can no longer be got, and previous purchases whose id is no longer offered. If the
     * category is absent, every previous purchase counts as missing.
     */
    private fun handleNonAvailableOptions(category: ExtraPurchaseCategory?, extraPurchases: List<TicketExtraPurchase>): List<String> {
        val existingTicket = checkoutContext.existingTicket ?: return emptyList()
        val nonAvailableTitles = ArrayList<String>()
        val missingPreviouslySelectedTitles = ArrayList<String>()

        // On the same departure nothing is reported.
        if (!existingTicket.isSameDeparture(checkoutContext.departure)) {
            val shouldBeSelected = extraPurchases.isNotEmpty()
            if (category != null) {
                category.forceUnwrap().extraPurchases.forEach { ep ->
                    val selected = existingTicket.getExtraPurchaseQuantity(ep.typeId())
                    if (!ep.canGet(selected)) {
                        nonAvailableTitles.add(getString(ep.title()))
                    }
                }

                val existingExtraPurchasesIds = category.forceUnwrap().extraPurchases.map { it.id }
                extraPurchases.forEach { ep ->
                    if (!existingExtraPurchasesIds.contains(ep.id)) {
                        // A purchase without a title resource adds an empty string.
                        missingPreviouslySelectedTitles.add(ep.title()?.let { getString(it) } ?: "")
                    }
                }

            } else if (shouldBeSelected) {
                extraPurchases.forEach {
                    missingPreviouslySelectedTitles.add(it.title()?.let { title -> getString(title) } ?: "")
                }
            }
        }
        missingPreviouslySelectedTitles.addAll(nonAvailableTitles)
        // Missing titles come first, then unavailable ones. distinct drops a title reported by
        // both checks.
        return missingPreviouslySelectedTitles.distinct()
    }

    /** Returns an alert if catering was previously selected but is not available anymore. */
    private fun handleNoAvailableCatering(categories: List<ExtraPurchaseCategory>): Alert? {
        // This visibility is read later by updateButtonTexts for the Food label.
        val hasFoodCategory = categories.any { it.type == ExtraPurchaseCategoryType.Food }

        binding.cateringButton.visibility = if (hasFoodCategory) View.VISIBLE else View.GONE
        return if (hasFoodCategory) {
            handlePreviouslySelectedCatering()
        } else null
    }

    /** Returns an alert if catering was previously selected but is not available anymore. */
    private fun handlePreviouslySelectedCatering(): Alert? {
        val existingTicket = checkoutContext.existingTicket ?: return null

        // Catering is only checked when the existing ticket moves to a different departure.
        if (existingTicket.isSameDeparture(checkoutContext.departure)) return null
        val cateringExtraPurchasesCategory = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Food) ?: run {
            Logger.logCritical(CriticalLog("No catering extraPurchases when expected."))
            return null
        }
        // True only if every currently offered food item can supply the quantity the existing
        // ticket holds of it.
        val previousFoodQuantities = cateringExtraPurchasesCategory.extraPurchases.all {
            val selected = existingTicket.getExtraPurchaseQuantity(it.typeId())
            it.canGet(selected)
        }
        // Also requires every catering purchase on the existing ticket to still be offered by id.
        val previousFoodIsAvailable = previouslySelectedCateringAvailable(cateringExtraPurchasesCategory.extraPurchases)

        var alert: Alert? = null
        // Either failure produces the same single catering alert.
        if (!previousFoodQuantities || !previousFoodIsAvailable) {
            val title = getString(R.string.foodSelectorDialog_editTicketCateringNotAvailable_title)
            val message = getString(R.string.cateringSelectorDialog_editTicketCateringNotAvailable)
            alert = Alert(title, message)
        }

        return alert
    }

    private fun previouslySelectedCateringAvailable(cateringExtraPurchases: List<BaseExtraPurchase>): Boolean {
        // With no existing ticket there is nothing to lose, so the check passes.
        val existingTicket = checkoutContext.existingTicket ?: return true
        val previouslySelectedCatering = existingTicket.extraPurchases.filter { it.isCatering() }
        val currentAvailableExtraPurchases = cateringExtraPurchases.map { it.id }
        return previouslySelectedCatering.all { currentAvailableExtraPurchases.contains(it.id) }
    }

    private fun showAlert(alerts: List<Alert>) {
        // Shows the first alert, and its OK button recursively shows the rest. The dialog is not
        // cancelable, so the chain only advances through OK, and an empty list ends it.
        val alert = alerts.firstOrNull() ?: return

        AlertDialog.Builder(requireContext(), R.style.AlertDialog)
            .setTitle(alert.title)
            .setMessage(alert.message)
            .setCancelable(false)
            .setPositiveButton(requireContext().getString(R.string.dialog_ok)) { _, _ ->
                showAlert(alerts.drop(1))
            }
            .showWithDarkStyle()
    }
}
