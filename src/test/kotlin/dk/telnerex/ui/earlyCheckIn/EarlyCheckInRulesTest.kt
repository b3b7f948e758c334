package dk.telnerex.ui.earlyCheckIn

import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Transportation
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.shared.handlers.PassengerValidationHandler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDateTime

/**
 * The rule that decides when a ticket can be checked in early: its route group offers it, its
 * transport is a private vehicle, it leaves within 48 hours and has not left, and it is not checked
 * in already; and the names given may not exceed the ticket's passengers.
 */
@RunWith(AppTestRunner::class)
class EarlyCheckInRulesTest : EarlyCheckInTestBase() {

    @Test
    fun whenCheckInCanBeConfirmed() {
        val ticket = keptOnDevice(bookedAtServer(plate = "")).departingTicket
        val now = LocalDateTime.now()

        assertTrue(ticket.isAvailableForEarlyCheckIn())
        assertTrue(ticket.copy(departureTime = now.plusHours(47)).isAvailableForEarlyCheckIn())
        assertFalse(ticket.copy(departureTime = now.plusHours(50)).isAvailableForEarlyCheckIn())
        assertFalse(ticket.copy(departureTime = now.minusMinutes(5)).isAvailableForEarlyCheckIn())
        assertFalse(ticket.copy(earlyCheckIn = true).isAvailableForEarlyCheckIn())

        assertTrue(RouteGroup.JutlandZealand.isEarlyCheckInEnabled)
        assertTrue(RouteGroup.values().filter { it.isEarlyCheckInEnabled } == listOf(RouteGroup.JutlandZealand))
        assertTrue(Transportation.CarRegular.earlyCheckInAllowed)
        assertFalse(Transportation.WalkingMols.earlyCheckInAllowed)

        // Names may be fewer than the ticket's passengers, never more
        val names = PassengerValidationHandler()
        assertNull(names.invalidValidationText(1, 0, 0, 2, 0, 0, false))
        assertNull(names.invalidValidationText(2, 1, 0, 2, 1, 0, false))
        assertNotNull(names.invalidValidationText(3, 0, 0, 2, 0, 0, false))
        assertNotNull(names.invalidValidationText(0, 1, 0, 2, 0, 0, false))
    }
}
