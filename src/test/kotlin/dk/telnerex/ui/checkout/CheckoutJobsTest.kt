package dk.telnerex.ui.checkout

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Passengers
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.model.Transportation
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.checkout.bookingSummary.BookingSummaryFragment
import dk.telnerex.ui.checkout.bookingSummary.BookingSummaryFragmentDirections
import dk.telnerex.ui.checkout.bookingSummaryDetails.BookingSummaryDetailsDialogFragment
import dk.telnerex.ui.checkout.cargoOptions.CargoOptionsFragment
import dk.telnerex.ui.checkout.passengerCreation.PassengerCreationFragment
import dk.telnerex.ui.checkout.passengerNamedSelector.PassengerNamedSelectorFragment
import dk.telnerex.ui.checkout.purchaseOptions.ExtraLuggageDialogFragment
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.TrailerSelectorDialogFragment
import dk.telnerex.ui.checkout.ticketType.TicketTypeFragment
import dk.telnerex.ui.checkout.vehicleSelector.VehicleSelectorDialogFragment
import dk.telnerex.ui.profile.ProfileSteps
import dk.telnerex.ui.shared.fragments.DatePickerFragment
import dk.telnerex.ui.shared.fragments.ValuePickerDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.plateInfo

/**
 * The checkout jobs, each run from MainActivity after choosing a departure on
 * the find-ticket tab, against the replacement server.
 */
@RunWith(AppTestRunner::class)
class CheckoutJobsTest : CheckoutTestBase() {

    /**
     * On a route group with several ticket types the ticket type screen lists each priced type;
     * choosing one sets it on the checkout and moves on. (The Kombardo flavour skips this step, so
     * the test opens it as its navigation action does.)
     */
    @Test
    fun chooseTicketType() {
        prepare(RouteGroup.YstadRonne, Transportation.CarLowB10)
        launch()
        val row = departureRows().first { vm ->
            vm.departure.isValid() && vm.departure.defaultPrice().ticketType != TicketType.Flex &&
                vm.departure.getPrice(TicketType.Flex)?.isSoldOut == false
        }
        tapDeparture(row)
        activity.navController()!!.navigate(R.id.ticketTypeFragment)
        pump()

        val ticketTypes = screen<TicketTypeFragment>()
        val rows = rowViews(ticketTypes.binding.ticketTypeList)
        val names = RouteGroup.YstadRonne.ticketTypes().map { string(it.nameId()) }
        assertEquals(names, rows.map { it.child<TextView>(R.id.nameTextView).text.toString() })
        val flexRow = rows.first { it.child<TextView>(R.id.nameTextView).text.toString() == string(TicketType.Flex.nameId()) }
        val flexPrice = row.departure.getPrice(TicketType.Flex)!!.price
        assertEquals(flexPrice.formatPrice(), flexRow.child<TextView>(R.id.priceTextView).text.toString())

        tap(flexRow)

        val context = CheckoutContextRepository.shared.checkoutContext!!
        assertEquals(TicketType.Flex, context.selectedTicketType)
        assertEquals(flexPrice, context.ticketPrice(), 0.001)
        assertEquals(R.id.purchaseOptionsFragment, destination())
    }

    /**
     * A route that needs passenger names, for a user without a profile passenger: the first
     * passenger is entered with the birth date and nationality pickers, then shown as the chosen
     * named passenger, who goes with the booking to the summary and the reservation.
     */
    @Test
    fun namedPassengers() {
        prepare(RouteGroup.AarhusCopenhagen)
        launch()
        tapDeparture(departureRows().first { it.departure.route.isPassengerNameRequired && it.departure.isValid() && !it.isSoldOut })
        assertEquals(R.id.passengerCreationFragment, destination())

        val creation = screen<PassengerCreationFragment>()
        val form = rowViews(creation.binding.editPassengerForm).first { it.findViewById<View>(R.id.firstNameEditText) != null }
        type(form.child(R.id.firstNameEditText), "Anna")
        type(form.child(R.id.lastNameEditText), "Hansen")
        tap(form.child(R.id.genderFemaleTextView))

        // Birth date: the picker opens on the year list, then a day of the month is tapped
        tap(form.child(R.id.birthdayEditText))
        assertEquals(R.id.valuePickerDialogFragment, destination())
        tap(dialogOf(screen<ValuePickerDialogFragment>()).window!!.decorView.child(R.id.primaryButton))
        assertEquals(R.id.datePickerFragment, destination())
        val picker = screen<DatePickerFragment>()
        val month = org.threeten.bp.YearMonth.now().minusYears(18)
        val day = if (org.threeten.bp.LocalDate.now().dayOfMonth == 10) "11" else "10"
        val cell = AppDriver.findViewWithText(activity, day) ?: throw AssertionError("No day $day in the calendar")
        var clickable: View? = cell
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        tap(clickable!!)
        assertEquals(R.id.passengerCreationFragment, destination())
        val birthDate = month.atDay(day.toInt())
        assertFalse(picker.isAdded)

        // Nationality: the value picker, keeping the preselected country
        tap(form.child(R.id.nationalityEditText))
        assertEquals(R.id.valuePickerDialogFragment, destination())
        tap(dialogOf(screen<ValuePickerDialogFragment>()).window!!.decorView.child(R.id.primaryButton))
        assertEquals(R.id.passengerCreationFragment, destination())

        val confirm = form.child<View>(R.id.confirmButton)
        assertTrue(confirm.isEnabled)
        tap(confirm)

        // The named selector shows the new passenger as chosen
        assertEquals(R.id.passengerNamedSelectorFragment, destination())
        val selector = screen<PassengerNamedSelectorFragment>()
        val context = CheckoutContextRepository.shared.checkoutContext!!
        val named = context.passengersNamed!!
        assertEquals(listOf("Anna Hansen"), named.map { it.fullName })
        assertEquals(birthDate, named.single().birthDate)
        assertTrue(rowViews(selector.binding.passengersList).flatMap { textsIn(it) }.any { it.contains("Anna") })
        // The user's own details were kept on the (local) profile
        assertEquals("Anna", UserRepository.shared.user.firstName)

        tap(selector.binding.goToNextStepButton)
        assertEquals(R.id.purchaseOptionsFragment, destination())
        assertEquals(listOf("Anna Hansen"), CheckoutContextRepository.shared.checkoutContext!!.passengersNamed!!.map { it.fullName })

        // The summary shows her, and the reservation at the server carries her name
        nextFromPurchaseOptions()
        assertEquals(R.id.bookingSummaryFragment, destination())
        val header = textsIn(screen<BookingSummaryFragment>().binding.headerDepartureSummaryView)
        assertTrue(header.toString(), header.contains("Anna Hansen"))
        fillContact()
        acceptTerms()
        proceedFromSummary()
        waitFor("the payment window") { destination() == R.id.altapayPaymentFragment }
        val reservation = CheckoutContextRepository.shared.checkoutContext!!.reservationNumber!!
        val booking = synchronized(server.store) { server.store.bookings.getValue(reservation) }
        assertEquals("Anna", booking.legs.single().passengerData.single()["firstname"])
    }

    /** Extra luggage on a bus departure; the price follows the quantity. */
    @Test
    fun extrasChangeThePrice() {
        prepare(RouteGroup.AarhusHolstebro, passengers = Passengers(2, 0, 0))
        launch()
        val context = tapDeparture()
        assertEquals(R.id.purchaseOptionsFragment, destination())
        val options = purchaseOptions()

        val ticketPrice = context.totalPrice()
        val luggage = CheckoutContextRepository.shared.checkoutContext!!.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Luggage)!!
            .extraPurchases.first()
        assertTrue(options.binding.extraLuggageButton.isEnabled)

        tap(options.binding.extraLuggageButton)
        assertEquals(R.id.extraLuggageDialogFragment, destination())
        val dialog = screen<ExtraLuggageDialogFragment>()
        val plus = dialog.binding.extraLuggageQuantityRow.child<ImageButton>(R.id.plusImageButton)
        tap(plus)
        tap(plus)
        assertEquals(2, dialog.binding.extraLuggageQuantityRow.quantity)
        tap(dialog.binding.confirmButton)

        assertEquals(R.id.purchaseOptionsFragment, destination())
        val saved = CheckoutContextRepository.shared.checkoutContext!!
        assertEquals(ticketPrice + 2 * luggage.price, saved.totalPrice(), 0.001)
        assertEquals(saved.shownTotalPrice(), options.binding.priceSummaryRowView.child<TextView>(R.id.priceTextView).text.toString())
        assertTrue(options.binding.extraLuggageButton.text.toString().endsWith((2 * luggage.price).formatPrice()))
    }

    /** A trailer on a ferry departure; its availability is checked again with the server. */
    @Test
    fun trailerIsCheckedWithTheServer() {
        prepare(RouteGroup.YstadRonne, Transportation.CarLowB10)
        launch()
        tapDeparture()
        val options = purchaseOptions()
        val before = CheckoutContextRepository.shared.checkoutContext!!.totalPrice()
        tap(options.binding.trailerButton)
        assertEquals(R.id.trailerSelectorDialogFragment, destination())
        val dialog = screen<TrailerSelectorDialogFragment>()
        val rows = rowViews(dialog.binding.trailerList)
        val trailers = CheckoutContextRepository.shared.checkoutContext!!.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)!!
            .extraPurchases.filterIsInstance<TrailerExtraPurchase>()
        val first = trailers.first { !it.isSoldOut }
        val row = rows.first { textsIn(it).contains(string(first.trailer.type.nameId)) }
        tap(row)
        // The departure is searched again with the trailer before it can be confirmed
        waitFor("the trailer check") { dialog.binding.confirmButton.visibility == View.VISIBLE }
        tap(dialog.binding.confirmButton)
        assertEquals(R.id.purchaseOptionsFragment, destination())

        val context = CheckoutContextRepository.shared.checkoutContext!!
        val chosen = context.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)!!.extraPurchases
            .filterIsInstance<TrailerExtraPurchase>().single { it.quantity > 0 }
        assertEquals(first.trailer, chosen.trailer)
        assertTrue(context.totalPrice() > before)
        assertTrue(options.binding.trailerButton.text.toString().startsWith(string(first.trailer.type.nameId)))
    }

    /**
     * Goods vehicles state the weight of their goods, and the harbour charge ticket type is
     * fetched for the route. The Kombardo flavour books every trip as walking (Settings pins the
     * transport), so the test opens the cargo step as the navigator does for a lorry, and asks the
     * server for the harbour charge of a lorry on the same route as the screen does.
     */
    @Test
    fun goodsWeightForLorries() {
        prepare(RouteGroup.YstadRonne)
        launch()
        tapDeparture()
        purchaseOptions()
        activity.navController()!!.navigate(
            dk.telnerex.ui.checkout.purchaseOptions.PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToCargoOptionsFragment()
        )
        pump()
        assertEquals(R.id.cargoOptionsFragment, destination())
        val cargo = screen<CargoOptionsFragment>()
        assertFalse(cargo.binding.goToNextStepButton.isEnabled)

        // Over 40 tonnes is refused
        type(cargo.binding.weightEditText, "41")
        assertTrue(cargo.binding.goToNextStepButton.isEnabled)
        tap(cargo.binding.goToNextStepButton)
        assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.cargoOptions_maxWeightTitle)))
        pressAlert()

        type(cargo.binding.weightEditText, "24")
        tap(cargo.binding.goToNextStepButton)
        waitFor("the booking summary") { destination() == R.id.bookingSummaryFragment }
        val departure = CheckoutContextRepository.shared.checkoutContext!!.departure
        assertEquals(24, departure.goodsWeight)

        // The harbour charge of a lorry on this route, as the cargo step asks for it
        var charge: String? = null
        var answered = false
        dk.telnerex.services.ExtraPurchaseService().getExtraCharges(Transportation.LorryB10, departure.route) { _, type ->
            charge = type
            answered = true
        }
        waitFor("the harbour charge") { answered }
        assertEquals("HAVN${departure.route.id}", charge)
    }

    /**
     * The booking summary shows the leg and price, the details dialog, the contact details with
     * their validation, and the terms links.
     */
    @Test
    fun bookingSummary() {
        prepare(RouteGroup.AarhusHolstebro)
        launch()
        val context = tapDeparture()
        nextFromPurchaseOptions()
        assertEquals(R.id.bookingSummaryFragment, destination())
        val summary = screen<BookingSummaryFragment>()
        assertEquals(context.shownTotalPrice(), summary.binding.priceTextView.text.toString())
        val header = textsIn(summary.binding.headerDepartureSummaryView)
        assertTrue(header.toString(), header.contains(context.departure.departureTime.toLocalTime().toString()))
        assertTrue(header.toString(), header.contains(string(context.departure.from.description())))

        // Details of the leg
        tap(summary.binding.showOutwardExitDetailsButton)
        assertEquals(R.id.bookingSummaryDetailsDialogFragment, destination())
        screen<BookingSummaryDetailsDialogFragment>().dismiss()
        pump()

        // Bad contact details: each field is marked and the message shown
        fillContact(email = "anna@", phone = "1234", zip = "80")
        acceptTerms()
        proceedFromSummary()
        assertEquals(R.id.bookingSummaryFragment, destination())
        val view = contactView()
        assertEquals(View.VISIBLE, view.child<View>(R.id.validationErrorTextView).visibility)
        assertEquals(string(R.string.bookingSummary_validationError), view.child<TextView>(R.id.validationErrorTextView).text.toString())
        for (field in listOf(R.id.emailEditText, R.id.phoneNumberEditText, R.id.postalCodeEditText)) {
            assertEquals(R.drawable.edit_text_background_invalid,
                org.robolectric.Shadows.shadowOf(view.child<EditText>(field).background).createdFromResId)
        }

        // The terms link opens the terms page
        tap(view.child(R.id.termsTitleTermsLinkView))
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
        assertEquals(dk.telnerex.model.constants.Constants.Links.termsUrl(), opened.data.toString())

        // Good details go on to payment
        fillContact()
        assertEquals(View.GONE, view.child<View>(R.id.validationErrorTextView).visibility)
        proceedFromSummary()
        waitFor("the payment window") { destination() == R.id.altapayPaymentFragment }
        val web = screen<dk.telnerex.ui.checkout.payment.AltaPayPaymentFragment>().binding.webView
        waitFor("the payment window to load") { org.robolectric.Shadows.shadowOf(web).lastLoadedUrl != null }
        assertEquals("12345678", CheckoutContextRepository.shared.checkoutContext!!.phoneNumber)
        assertEquals("anna@example.dk", UserRepository.shared.user.email)
    }

    /**
     * In the vehicle selector a new plate is looked up at the server and, once confirmed, saved
     * to the signed-in profile; choosing it checks it against the transport of the booking. The
     * Kombardo flavour books every trip as walking, so the server refuses the car for this booking
     * and the app marks it and says why.
     */
    @Test
    fun chooseOrAddAVehicle() {
        prepare(RouteGroup.YstadRonne)
        val email = ProfileSteps.createActiveAccount()
        ProfileSteps.signIn(email)
        Settings.currentTicketsRouteGroup = RouteGroup.YstadRonne
        launch()
        tapDeparture()
        nextFromPurchaseOptions()
        assertEquals(R.id.bookingSummaryFragment, destination())

        val plate = "AB12345"
        val info = plateInfo(plate)!!
        activity.navController()!!.navigate(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToCheckoutVehicleSelectorDialogFragment(null))
        pump()
        val selector = screen<VehicleSelectorDialogFragment>()
        // A private user adds a vehicle with a button that says so
        assertEquals(string(R.string.vehicles_create_submit), selector.binding.submitButton.text.toString())
        type(selector.binding.licensePlateEditText, plate)
        type(selector.binding.nameEditText, "Family car")
        tap(selector.binding.submitButton)
        waitFor("the plate lookup") { alert() != null }
        assertTrue(alertTexts().toString(), alertTexts().any { it.contains("${info.getValue("manufacturer")} ${info.getValue("model")}") })
        pressAlert()
        waitFor("the new vehicle") { UserRepository.shared.user.vehicles.any { it.licensePlate == plate } }
        val account = server.store.accounts.byEmail(email)!!
        assertTrue(server.store.accounts.profile(account.masterId, null).vehicles.any { it["licensePlate"] == plate })

        val row = rowViews(selector.binding.list).first { textsIn(it).contains(plate) }
        assertTrue(textsIn(row).contains("Family car"))
        tap(row)
        assertEquals(R.id.bookingSummaryFragment, destination())
        val view = contactView()
        assertTrue(view.child<TextView>(R.id.vehiclePickerEditText).text.toString().contains(plate))
        waitFor("the vehicle check") { alert() != null }
        assertTrue(alertTexts().toString(), alertTexts().contains(string(R.string.bookingSummary_invalidVehicle_message, plate)))
        assertEquals(R.drawable.edit_text_background_invalid,
            org.robolectric.Shadows.shadowOf(view.child<EditText>(R.id.vehiclePickerEditText).background).createdFromResId)
    }
}
