/*
 * Drives the agreement screens end to end in Robolectric. Each test seeds UserRepository,
 * CommuterAgreementRepository, Settings or the server store, launches, then opens the agreements
 * list through the NavController and taps rows found by their view model type. Assertions check
 * what the lists show and what ended up locally or at the server; server.store is always read and
 * written under synchronized(server.store). Seeding comes before launch, so the screens open on
 * that state. The private helpers open the list, keep a card on the device, open a card's details
 * from the list and fill in contact details.
 */
package dk.telnerex.ui.agreements

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementType
import dk.telnerex.model.CommuterAgreement
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.model.Vehicle
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AgreementsService
import dk.telnerex.services.CommuterService
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.await
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.field
import dk.telnerex.support.AppDriver.pressAlertButton
import dk.telnerex.support.AppDriver.rowView
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppDriver.tap
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.agreements.agreementDetails.AgreementDetailsFragment
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsAddVehicleViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsButtonsViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementOrderViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementVehicleViewModel
import dk.telnerex.ui.agreements.agreements.AgreementsFragment
import dk.telnerex.ui.agreements.agreements.rows.AddExistingAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AddExistingCommuterViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementDescriptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementTitleViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementsUnavailableViewModel
import dk.telnerex.ui.agreements.agreements.rows.BuyAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.CommuterAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.EmptyAgreementsViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteOptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteSelectorDropdownViewModel
import dk.telnerex.ui.agreements.agreementsBookingSummary.AgreementsBookingSummaryFragment
import dk.telnerex.ui.agreements.buyAgreement.BuyAgreementFragment
import dk.telnerex.ui.agreements.buyAgreement.rows.QuantityPriceViewModel
import dk.telnerex.ui.agreements.editAgreementVehicle.EditAgreementVehicleDialogFragment
import dk.telnerex.ui.checkout.payment.AltaPayPaymentFragment
import dk.telnerex.ui.checkout.vehicleSelector.VehicleSelectorDialogFragment
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragment
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import stubserver.Card
import stubserver.Leg
import stubserver.Timetable

/**
 * The agreement jobs, each reached through MainActivity's NavController (the
 * agreements tab is hidden in the selected flavour) and run against the replacement server.
 */
@RunWith(AppTestRunner::class)
class AgreementsJobsTest : ScreenTestBase() {

    /**
     * settle runs the pending work after navigate, before the shown fragment is fetched.
     */
    private fun openAgreements(): AgreementsFragment {
        nav.navigate(R.id.agreementsFragment)
        AppDriver.settle()
        return shown()
    }

    /** A card kept on the device with what it had when it was added (it is refreshed from the server). */
    private fun keepCard(number: String, type: AgreementType) = UserRepository.shared.save(UserRepository.shared.user.apply {
        // The second argument, 1, acts as the local trip count: openCard waits for a count above 1
        // to know the server's values have replaced it.
        agreements = listOf(Agreement(number, 1, true, LocalDate.now(), type, null, LocalDate.now().minusDays(9), ""))
    })

    /** Opens the card's details from the agreements list. */
    private fun openCard(number: String): AgreementDetailsFragment {
        val list = openAgreements().binding.agreementsList
        // Tapping only after the refresh means the details open on the server's data, not on the
        // copy kept on the device.
        waitFor("the card refreshed") { rows(list).any { (it as? AgreementViewModel)?.agreement?.let { a -> a.number == number && a.remainingTrips > 1 } == true } }
        // The tap goes to the row's viewContainerLayout, the child that opens the details.
        tap(rowView(list) { (it as? AgreementViewModel)?.agreement?.number == number }.child(R.id.viewContainerLayout))
        return shown()
    }

    /** Fills in valid contact details, accepts the terms and goes on. */
    private fun submitContactInfo(contact: View, plate: String? = null) {
        contact.field(R.id.emailEditText).setText("karen@example.dk")
        contact.field(R.id.phoneNumberCodeEditText).setText("+45")
        contact.field(R.id.phoneNumberEditText).setText("22334455")
        contact.field(R.id.postalCodeEditText).setText("8000")
        // The plate field is filled only when a plate is given; with the default null it is left
        // untouched.
        plate?.let { contact.field(R.id.licensePlateEditText).setText(it) }
        // The terms box is ticked before proceed is tapped.
        tap(contact.child(R.id.termsCheckboxButton))
        tap(contact.child(R.id.proceedButton))
    }

    /** The cards of the route group, refreshed from the server, and the unavailable row elsewhere. */
    @Test
    fun listsCardsRefreshedFromTheServer() {
        // Seeded before launch, so the list starts from the local card with 1 trip and the refresh
        // can be seen replacing it.
        keepCard("4100000000000000001", AgreementType.Standard)
        launch()
        val list = openAgreements().binding.agreementsList

        waitFor("the card refreshed from the server") {
            // singleOrNull requires exactly one card row, and its trip count must be the server's
            // 10.
            rows(list).filterIsInstance<AgreementViewModel>().singleOrNull()?.agreement?.remainingTrips == 10
        }
        // The row order for a route group that has a card: dropdown, title, the card, description,
        // buy, then add existing.
        assertEquals(
            listOf(RouteSelectorDropdownViewModel::class, AgreementTitleViewModel::class, AgreementViewModel::class,
                AgreementDescriptionViewModel::class, BuyAgreementViewModel::class, AddExistingAgreementViewModel::class),
            rows(list).map { it::class }
        )
        // The refresh is also saved to the user, not just shown.
        assertEquals(10, UserRepository.shared.user.agreements.single().remainingTrips)
        val card = textsIn(rowView(list) { it is AgreementViewModel })
        // The card row shows its trip count and its number; on failure the assertion message
        // prints every text in the row.
        assertTrue(card.toString(), card.contains("10") && card.any { it.contains("4100000000000000001") })

        // Another route group, without agreements: the unavailable row that links to the website
        tap(rowView(list) { it is RouteSelectorDropdownViewModel })
        // Tapping the dropdown adds five route option rows to the list. Tapping KalundborgBallen
        // selects that group and rebuilds the list.
        assertEquals(5, rows(list).count { it is RouteOptionViewModel })
        tap(rowView(list) { (it as? RouteOptionViewModel)?.routeGroup == RouteGroup.KalundborgBallen })
        waitFor("the unavailable row") { rows(list).any { it is AgreementsUnavailableViewModel } }
        assertEquals(RouteGroup.KalundborgBallen, (rows(list)[0] as RouteSelectorDropdownViewModel).routeGroup)
        // A group without agreements leaves only the dropdown and the unavailable row.
        assertEquals(2, rows(list).size)
        val unavailable = textsIn(rowView(list) { it is AgreementsUnavailableViewModel })
        // The unavailable text names the group in upper case.
        assertTrue(unavailable.toString(), unavailable.any { it.contains(RouteGroup.KalundborgBallen.routeGroupName().uppercase()) })

        // A card the server does not know: the refresh fails at a reachable server, not offline
        keepCard("4100000000000000999", AgreementType.Standard)
        // Reopening the list with a card the server doesn't know starts a refresh that fails. The
        // alert text is the failure description followed by that card number.
        openAgreements()
        alertWith("${string(R.string.agreements_updateFailedDescription)} 4100000000000000999")
    }

    /** A card added by its number and e-mail; a card type the app does not take is refused. */
    @Test
    fun addsAnExistingCardByNumberAndEmail() {
        // The add field takes 19-character card numbers: two cards the server knows
        val business = "8100000000000000042"
        // Both numbers are 19 characters long. After adding, Card's 12 comes back as the remaining
        // trips and Firma A/S as the customer; the second card has an empty customer.
        val free = "4010000000000000042"
        synchronized(server.store) {
            val validTo = java.time.LocalDate.now().plusYears(1)
            server.store.agreements.cards[business] = Card(business, "081", 12, validTo, "firma@example.dk", "87654321", "Firma A/S")
            server.store.agreements.cards[free] = Card(free, "401", 4, validTo, "firma@example.dk", "87654321", "")
        }
        launch()
        val list = openAgreements().binding.agreementsList
        waitFor("the add row") { rows(list).any { it is AddExistingAgreementViewModel } }
        // The user has no cards yet, so the empty row with buy buttons shows as well.
        assertTrue(rows(list).any { it is EmptyAgreementsViewModel })

        fun add(number: String) {
            val row = rowView(list) { it is AddExistingAgreementViewModel }
            row.field(R.id.agreementNumberEditText).setText(number)
            row.field(R.id.emailEditText).setText("firma@example.dk")
            tap(row.child(R.id.addAgreementButton))
        }
        // The refused card goes first: its alert is dismissed and nothing is saved, so the
        // single() below sees only the valid card.
        add(free)
        pressAlertButton(alertWith(string(R.string.agreements_addAgreementFailedDescription)))
        assertTrue(UserRepository.shared.user.agreements.isEmpty())

        add(business)
        waitFor("the added card") { rows(list).any { (it as? AgreementViewModel)?.agreement?.number == business } }
        val card = UserRepository.shared.user.agreements.single()
        // The type comes back from the server as Business; it is not typed in by the user.
        assertEquals(AgreementType.Business, card.type)
        assertEquals(12, card.remainingTrips)
        assertEquals("Firma A/S", card.customer)
    }

    /** The commuter login by e-mail and password lists its agreements; a wrong password is refused. */
    @Test
    fun commuterLoginListsItsAgreements() {
        // Set before launch. For YstadRonne the list holds only the dropdown and the commuter
        // login row, as asserted below.
        Settings.currentAgreementsRouteGroup = RouteGroup.YstadRonne
        launch()
        val list = openAgreements().binding.agreementsList
        waitFor("the commuter login row") { rows(list).any { it is AddExistingCommuterViewModel } }
        assertEquals(listOf(RouteSelectorDropdownViewModel::class, AddExistingCommuterViewModel::class), rows(list).map { it::class })

        fun login(password: String) {
            val row = rowView(list) { it is AddExistingCommuterViewModel }
            row.field(R.id.emailEditText).setText("pendler@example.dk")
            row.field(R.id.passwordEditText).setText(password)
            tap(row.child(R.id.addAgreementButton))
        }
        login("forkert")
        // A wrong password shows the failure alert and stores no commuter agreements.
        pressAlertButton(alertWith(string(R.string.agreements_addCommuterAgreementsFailedDescription)))
        assertTrue(CommuterAgreementRepository.shared.getAll().isEmpty())

        login("pendler1")
        // Waits for exactly three commuter rows. They come in the order PA5001, PA5002, PA5004,
        // and all are saved under the commuter id P1001.
        waitFor("the commuter agreements") { rows(list).count { it is CommuterAgreementViewModel } == 3 }
        assertEquals(
            listOf("PA5001", "PA5002", "PA5004"),
            rows(list).filterIsInstance<CommuterAgreementViewModel>().map { it.commuterAgreement.commuterAgreementId }
        )
        assertTrue(CommuterAgreementRepository.shared.getAll().all { it.commuterId == "P1001" })
        val first = textsIn(rowView(list) { it is CommuterAgreementViewModel })
        assertTrue(first.toString(), first.any { it.contains("Pendlerkort Aarhus-København") })
    }

    /**
     * Find ticket searches with the commuter agreement or the card, the booking carries the
     * card, and stopping restores the search.
     */
    @Test
    fun booksOnACommuterAgreementOrACard() {
        // Fetched straight from the service and stored before launch, so the list holds commuter
        // agreements without a login. await returns what done receives, and !! requires that it
        // isn't null.
        val agreements = await<List<CommuterAgreement>?>("the commuter agreements") { done ->
            CommuterService().getCommuterAgreements("P1001") { done(it) }
        }!!
        CommuterAgreementRepository.shared.addOrUpdate(agreements)
        keepCard("4100000000000000001", AgreementType.Standard)
        UserRepository.shared.save(UserRepository.shared.user.apply {
            email = "karen@example.dk"; phoneNumberCode = "+45"; phoneNumber = "22334455"; postalCode = "8000"
        })
        // Agreements show YstadRonne, where the commuter agreements are listed. Tickets start on
        // AarhusHolstebro at its default start place, kept in before so the restore after stopping
        // can be compared.
        Settings.currentAgreementsRouteGroup = RouteGroup.YstadRonne
        Settings.currentTicketsRouteGroup = RouteGroup.AarhusHolstebro
        Settings.currentStartLocation = RouteGroup.AarhusHolstebro.defaultDirection().first
        val before: Place = Settings.currentStartLocation
        launch()

        // The commuter agreement's find ticket: its route group, searched with the agreement
        val list = openAgreements().binding.agreementsList
        waitFor("the commuter agreements") { rows(list).any { it is CommuterAgreementViewModel } }
        // Tapping PA5001 switches find ticket to that agreement: its id is stored and the ticket
        // route group becomes AarhusCopenhagen.
        tap(rowView(list) { (it as? CommuterAgreementViewModel)?.commuterAgreement?.commuterAgreementId == "PA5001" }.child(R.id.viewContainerLayout))
        var findTicket = shown<FindTicketFragment>()
        assertEquals("PA5001", Settings.commuterAgreementId)
        assertEquals(RouteGroup.AarhusCopenhagen, Settings.currentTicketsRouteGroup)
        // A departure offering the commuter ticket at price 0 and not sold out shows that the
        // search ran with the agreement.
        waitFor("departures with the commuter price") {
            rows(findTicket.binding.departuresList).filterIsInstance<DepartureViewModel>()
                .any { it.departure.getPrice(TicketType.Commuter)?.let { p -> p.price == 0.0 && !p.isSoldOut } == true }
        }
        // Stopping (back on find ticket) restores the search
        activity.onBackPressed()
        AppDriver.settle()
        assertNull(Settings.commuterAgreementId)
        assertEquals(RouteGroup.AarhusHolstebro, Settings.currentTicketsRouteGroup)
        assertEquals(before, Settings.currentStartLocation)

        // The card's find ticket: searched with the card, whose trips cost nothing
        Settings.currentAgreementsRouteGroup = RouteGroup.JutlandZealand
        val details = openCard("4100000000000000001")
        tap(rowView(details.binding.list) { it is AgreementDetailsButtonsViewModel }.child(R.id.findTicketsButton))
        findTicket = shown()
        assertEquals("4100000000000000001", Settings.agreementCardNumber)
        assertEquals(AgreementType.Standard, Settings.agreementType)
        assertEquals(RouteGroup.JutlandZealand, Settings.currentTicketsRouteGroup)
        // The departure must have the card's Standard price at 0 and not sold out, and its default
        // price must not be sold out either. waitForValue returns that row's view model.
        val departure = waitForValue("departures with the card's price") {
            rows(findTicket.binding.departuresList).filterIsInstance<DepartureViewModel>().firstOrNull {
                it.departure.getPrice(TicketType.Standard)?.let { p -> p.price == 0.0 && !p.isSoldOut } == true && !it.departure.defaultPrice().isSoldOut
            }
        }

        // The booking carries the card
        tap(rowView(findTicket.binding.departuresList, rows(findTicket.binding.departuresList).indexOf(departure)))
        // Tapping the departure's row puts that departure into the checkout context.
        assertEquals(departure.departure.id, CheckoutContextRepository.shared.checkoutContext!!.departure.id)
        // The steps in between (names, extras, contact details) are the checkout's jobs: on to
        // the payment, with the contact details of the user's profile
        nav.navigate(R.id.paymentOverviewFragment)
        // Navigating straight to the payment overview shows the payment fragment; the reservation
        // then turns up in the server store.
        shown<AltaPayPaymentFragment>()
        val booking = waitForValue("the reservation at the server") {
            // The last booking whose first leg is the chosen departure is the one just made.
            synchronized(server.store) { server.store.bookings.values.lastOrNull { it.legs.first().dep.id == departure.departure.id } }
        }
        // The reservation at the server carries the card number.
        assertEquals("4100000000000000001", booking.cardNumber)

        // Stopping restores the search and returns to the agreements
        tap(activity.findViewById<View>(R.id.stopButton)!!)
        // The activity's stop button leaves the payment and lands on agreements. It clears the
        // card and its type and restores the ticket route group and start place.
        shown<AgreementsFragment>()
        assertNull(Settings.agreementCardNumber)
        assertNull(Settings.agreementType)
        assertEquals(RouteGroup.AarhusHolstebro, Settings.currentTicketsRouteGroup)
        assertEquals(before, Settings.currentStartLocation)
    }

    /** A card's details: the trips used, and its number plates added, edited and removed. */
    @Test
    fun cardDetailsWithTripsAndNumberPlates() {
        // getValue below throws if the server store has no card by this number, so the card must
        // already be there.
        val number = "8100000000000000001"
        // A trip on the card, made earlier
        synchronized(server.store) {
            // Timetable.group gives null for an unknown id, hence the !!. The first departure of
            // the group's first route three days back serves as the trip.
            val group = Timetable.group(RouteGroup.JutlandZealand.id)!!
            val dep = Timetable.departures(group.routes.first(), true, java.time.LocalDate.now().minusDays(3)).first()
            val leg = Leg(dep, 4, true, 1, 0, 0, "CAR", "", emptyList(), emptyList(), emptyList(), false, 0.0, true)
            // Confirmed, dated four days back and bound to the card number, so it shows in the
            // card's trip history. Clearing the card's plates makes the add step start from none.
            val b = stubserver.Booking(server.store.newReservationNumber(), listOf(leg), "87654321", "+45", "firma@example.dk", "8000", "AB12345",
                null, null, null, number, java.time.LocalDateTime.now().minusDays(4))
            b.confirmed = true
            server.store.bookings[b.number] = b
            server.store.agreements.cards.getValue(number).plates.clear()
        }
        keepCard(number, AgreementType.Business)
        UserRepository.shared.save(UserRepository.shared.user.apply {
            // The vehicle selector lists this one vehicle, with plate AB12345.
            vehicles = listOf(Vehicle("V1", "Familiebil", "AB12345", "VW", "Golf", 450, 150))
        })
        launch()
        val list = openCard(number).binding.list
        // The plate ids on the server card, in order, read under the lock.
        fun plates() = synchronized(server.store) { server.store.agreements.cards.getValue(number).plates.map { it["plateId"] } }

        // The trip used
        waitFor("the trip history") { rows(list).any { it is AgreementOrderViewModel } }
        // Exactly one trip row, for the one seeded booking.
        assertEquals(1, rows(list).count { it is AgreementOrderViewModel })
        assertTrue(rows(list).any { it is AgreementDetailsAddVehicleViewModel })

        // A number plate added from the vehicle selector
        tap(rowView(list) { it is AgreementDetailsAddVehicleViewModel }.child(R.id.button))
        val selector = shown<VehicleSelectorDialogFragment>()
        // Row 0 is the only vehicle.
        tap(rowView(selector.binding.list, 0))
        waitFor("the added plate") { rows(list).any { (it as? AgreementVehicleViewModel)?.vehicle?.licensePlate == "AB12345" } }
        assertEquals(listOf("AB12345"), plates())

        // Edited
        tap(rowView(list) { it is AgreementVehicleViewModel }.child(R.id.editImageView))
        val edit = shown<EditAgreementVehicleDialogFragment>()
        // The app goes to the background and back while the edit dialog is open. The same dialog's
        // fields are used afterwards, so it must keep working through the round trip.
        AppDriver.toBackgroundAndBack(activity)
        edit.binding.licensePlateEditText.setText("CD67890")
        tap(edit.binding.submitButton)
        waitFor("the edited plate") { rows(list).any { (it as? AgreementVehicleViewModel)?.vehicle?.licensePlate == "CD67890" } }
        // Editing replaces the plate at the server rather than adding a second one.
        assertEquals(listOf("CD67890"), plates())

        // Removed
        tap(rowView(list) { it is AgreementVehicleViewModel }.child(R.id.removeImageView))
        // The confirmation text names the plate being removed, and pressing its button confirms
        // the removal.
        pressAlertButton(alertWith(string(R.string.vehicles_removeVehicle_description, "CD67890")))
        waitFor("no plates") { rows(list).none { it is AgreementVehicleViewModel } }
        // The removal reaches the server: the card has no plates left.
        assertTrue(plates().isEmpty())
    }

    /**
     * A card bought: the quantity with its price tier, the summary, the reservation, the payment
     * (the gateway answers unpaid until the test makes it paid), then the new card in the list.
     */
    @Test
    fun buysACard() {
        launch()
        val list = openAgreements().binding.agreementsList
        // A user with no cards sees the empty row, whose standard button opens the purchase.
        waitFor("the buy buttons") { rows(list).any { it is EmptyAgreementsViewModel } }
        tap(rowView(list) { it is EmptyAgreementsViewModel }.child(R.id.buyStandardAgreementButton))
        val buy = shown<BuyAgreementFragment>()

        // The tiers with their prices from the server; a tier tapped sets its lowest quantity
        val tiers = buy.binding.quantityPriceList
        // Waits for three tiers, each with a price from the server.
        waitFor("the prices") { rows(tiers).filterIsInstance<QuantityPriceViewModel>().let { r -> r.size == 3 && r.all { it.quantityPrice.price != null } } }
        // Tapping the 20..49 tier fills the quantity with its low end, 20. At 130 per trip the
        // total is 20 × 130 = 2600.
        tap(rowView(tiers) { (it as QuantityPriceViewModel).quantityPrice.range == 20..49 })
        assertEquals("20", buy.binding.quantityEditText.text.toString())
        assertEquals("${string(R.string.currency)} ${130.0.formatPrice()}", buy.binding.unitPriceTextView.text.toString())
        assertEquals(2600.0.formatPrice(), buy.binding.totalPriceTextView.text.toString())
        // Only the tapped tier is marked selected.
        assertEquals(20..49, rows(tiers).map { it as QuantityPriceViewModel }.single { it.selected }.quantityPrice.range)

        // Summary, then the reservation
        tap(buy.binding.summaryButton)
        val summary = shown<AgreementsBookingSummaryFragment>()
        assertEquals(2600.0.formatPrice(), summary.binding.totalPriceTextView.text.toString())
        // Contact details, terms and proceed lead to the payment screen.
        submitContactInfo(summary.binding.submitContactInfoView)
        val payment = shown<AltaPayPaymentFragment>()
        val webView = payment.binding.webView
        // First the payment page loads a URL, then the reservation number appears in the agreement
        // checkout context.
        waitFor("the payment window") { shadowOf(webView).lastLoadedUrl != null }
        val order = waitForValue("the reservation") { AgreementCheckoutContextRepository.shared.checkoutContext?.reservationNumber }

        // Unpaid: no card for the order yet
        assertNull(await<String?>("the receipt") { done -> AgreementsService().getReceipt("22334455", order) { done(it) } })

        // Paid at the gateway; its window goes on to the receipt
        assertTrue(TestServer.markPaid(order))
        val receiptUrl = Uri.parse(Constants.Payment.paymentServiceReceiptUrl(order))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = receiptUrl
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // The purchase-completed alert must be pressed before the list shows.
        pressAlertButton(alertWith(string(R.string.payment_purchaseCompletedDescription)))

        // The new card in the list
        val agreements = shown<AgreementsFragment>().binding.agreementsList
        // singleOrNull: the bought card is the only card in the list.
        val card = waitForValue("the new card") { rows(agreements).filterIsInstance<AgreementViewModel>().singleOrNull()?.agreement }
        assertEquals(AgreementType.Standard, card.type)
        // The card's trips equal the quantity bought, 20.
        assertEquals(20, card.remainingTrips)
        // The card's number matches the last card in the server store and differs from the order's
        // reservation number.
        assertEquals(card.number, synchronized(server.store) { server.store.agreements.cards.values.last().number })
        assertFalse(card.number == order)
    }
}
