/*
 * Drives early check-in end to end through MainActivity: each test books at the stub server with
 * the base class helpers, keeps the booking on the device, launches with the check-in link and
 * waits for the details screen to show the booking. The first test walks the validation in its
 * order (names first, then plate), adds a saved passenger through the selector dialog, validates
 * plates against the car limits and confirms. The second starts from a booking that is already
 * complete and checks the receipt. Server state is read only inside synchronized blocks on
 * server.store.
 */
package dk.telnerex.ui.earlyCheckIn

import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import dk.telnerex.R
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.pressAlertButton
import dk.telnerex.support.AppDriver.rowView
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppDriver.tap
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.checkout.bookingSummaryHeader.SummaryItemView
import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleRowViewModel
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsFragment
import dk.telnerex.ui.earlyCheckIn.details.passengerSelector.EarlyCheckInPassengerSelectorDialogFragment
import dk.telnerex.ui.earlyCheckIn.details.rows.AddPassengerViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.DepartureInfoViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.EarlyCheckInVehicleViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PassengerViewModel
import dk.telnerex.ui.earlyCheckIn.receipt.EarlyCheckInReceiptFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDate

/**
 * The early check-in jobs, reached as the program does: the /check-in link of
 * the check-in message, opened through MainActivity, against the replacement server.
 */
@RunWith(AppTestRunner::class)
class EarlyCheckInJobsTest : EarlyCheckInTestBase() {

    /**
     * Returns the details screen once its list holds a DepartureInfoViewModel row, which shows the
     * fetched booking has arrived; before that the other rows are not there to tap.
     */
    private fun details(): EarlyCheckInDetailsFragment = shown<EarlyCheckInDetailsFragment>().also { fragment ->
        waitFor("the booking") { rows(fragment.binding.list).any { it is DepartureInfoViewModel } }
    }

    /** Names picked, a plate validated against the ticket's transport, then confirmed at the server. */
    @Test
    fun checksInWithNamesAndPlate() {
        // An empty plate and no named passengers leave both checks unmet, so the test can trigger
        // each message in turn.
        val number = bookedAtServer(plate = "")
        keptOnDevice(number)
        // The saved passenger is what the selector later offers; without it the lookup of the row
        // for "Karen" finds nothing.
        UserRepository.shared.save(UserRepository.shared.user.apply {
            passengers = listOf(Passenger("C1", "Karen", "Jensen", Gender.Female, LocalDate.of(1980, 5, 1), "DK"))
        })
        launch(checkInLink(number))
        val screen = details()
        val list = screen.binding.list
        assertEquals(number, screen.dataSource.ticket!!.reservationNumber)

        // Without names: its message
        tap(screen.binding.earlyCheckInButton)
        // With no names, the passengers message is the one shown, even though the plate is missing
        // too.
        assertEquals(string(R.string.passengers_noPassengersValidation), screen.binding.validationErrorTextView.text.toString())

        // A saved passenger picked
        tap(rowView(list) { it is AddPassengerViewModel }.child(R.id.addPassengerButton))
        val selector = shown<EarlyCheckInPassengerSelectorDialogFragment>()
        tap(rowView(selector.binding.passengerCircles) { (it as? PassengerCircleRowViewModel)?.passenger?.firstName == "Karen" })
        waitFor("the named passenger") { rows(list).any { (it as? PassengerViewModel)?.passenger?.fullName == "Karen Jensen" } }

        // Edited: the filled-in form can be confirmed as it is
        tap(rowView(list) { it is PassengerViewModel }.child(R.id.editImageView))
        // The edit icon reopens the same selector dialog already filled in, so confirm is enabled
        // without typing anything.
        val edit = shown<EarlyCheckInPassengerSelectorDialogFragment>()
        assertTrue(edit.binding.confirmButton.isEnabled)
        tap(edit.binding.confirmButton)
        waitFor("the edited passenger") { nav.currentDestination?.id == R.id.earlyCheckInDetailsFragment }
        // Still exactly one name after the edit, so editing replaces the passenger rather than
        // adding a second.
        assertEquals(listOf("Karen Jensen"), rows(list).mapNotNull { (it as? PassengerViewModel)?.passenger?.fullName })

        // Without a plate: its message
        tap(screen.binding.earlyCheckInButton)
        assertEquals(string(R.string.bookingSummary_validationError_vehicle), screen.binding.validationErrorTextView.text.toString())
        // The button stays disabled after the plate message until a valid plate is entered.
        assertFalse(screen.binding.earlyCheckInButton.isEnabled)

        // A car too big for the ticket's transport is refused, one that fits is taken
        fun enterPlate(plate: String) {
            // The vehicle row is looked up again on each call because the list may rebuild its
            // rows; the Done action is what starts the plate check.
            val field = rowView(list) { it is EarlyCheckInVehicleViewModel }.child(R.id.licensePlateEditText) as EditText
            field.setText(plate)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // plate(fits = false) yields the first "EC" plate whose car is over 1950 high or over 6000
        // long; the alert names that plate, and pressing its button closes it.
        val tooBig = plate(fits = false)
        enterPlate(tooBig)
        pressAlertButton(alertWith(string(R.string.bookingSummary_invalidVehicle_message, tooBig)))
        assertFalse(screen.dataSource.isVehicleValid)
        val fits = plate(fits = true)
        enterPlate(fits)
        // Plate validation answers asynchronously, so both flags are awaited: valid and no longer
        // validating.
        waitFor("the plate validated") { screen.dataSource.isVehicleValid && !screen.dataSource.isVehicleValidating }
        assertTrue(screen.binding.earlyCheckInButton.isEnabled)

        // Confirmed: the server's booking is checked in with the name, and the receipt follows
        tap(screen.binding.earlyCheckInButton)
        shown<EarlyCheckInReceiptFragment>()
        val leg = serverLeg(number)
        assertTrue(leg.earlyCheckin)
        assertEquals(listOf("Karen Jensen"), leg.passengerData.map { "${it["firstname"]} ${it["lastname"]}" })
        // The plate typed at check-in is kept with the booking
        assertEquals(fits, synchronized(server.store) { server.store.bookings.getValue(number).regnumber })
        assertEquals(number, UserRepository.shared.user.activeBookings.single().reservationNumber)
        assertEquals(fits, UserRepository.shared.user.activeBookings.single().departingTicket.licensePlate)
    }

    /** The receipt confirms the check-in and offers login or sign-up. */
    @Test
    fun receiptOffersLoginOrSignUp() {
        val fits = plate(fits = true)
        // A fitting plate and one named passenger in the server's field form make the booking
        // complete, so check-in can be pressed at once.
        val number = bookedAtServer(plate = fits, named = listOf(mapOf(
            "companionID" to "G1", "firstname" to "Karen", "lastname" to "Jensen", "sex" to "F",
            "nationality" to "DK", "birthdate" to "19800501", "birthyear" to "1980"
        )))
        keptOnDevice(number)
        launch(checkInLink(number))
        val screen = details()
        tap(screen.binding.earlyCheckInButton)

        val receipt = shown<EarlyCheckInReceiptFragment>()
        assertTrue(serverLeg(number).earlyCheckin)
        val ticket = screen.dataSource.ticket!!
        val summary = textsIn(receipt.binding.summaryLayout.root)
        // take(5) keeps hours and minutes: a time printed as "07:30:00" becomes "07:30".
        assertTrue(summary.toString(), summary.any { it.contains("Karen Jensen") } && summary.contains(ticket.departureTime.toLocalTime().toString().take(5)))
        // Exactly one SummaryItemView is expected among the vehicle rows, and its text is the
        // plate.
        val vehicle = receipt.binding.summaryLayout.vehiclesLayout.children().filterIsInstance<SummaryItemView>().single()
        assertEquals(fits, vehicle.findViewById<TextView>(R.id.multiLineTextView)!!.text.toString())
        assertTrue(receipt.binding.loginBanner.isShown)

        tap(receipt.binding.login)
        waitFor("the login") { nav.currentDestination?.id == R.id.profileLoginDialogFragment }
        // Leaving the login dialog returns to the receipt, which is looked up again before sign-up
        // is tapped.
        nav.popBackStack()
        AppDriver.settle()
        tap(shown<EarlyCheckInReceiptFragment>().binding.signUp)
        waitFor("the sign-up") { nav.currentDestination?.id == R.id.profileSignUpFragment }
    }

    /**
     * Lists the direct child views in index order, from 0 up to childCount minus 1.
     */
    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }
}
