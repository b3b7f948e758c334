package dk.telnerex.ui.earlyCheckIn

import android.content.Intent
import android.net.Uri
import dk.telnerex.model.Booking
import dk.telnerex.model.RouteGroup
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.ui.agreements.ScreenTestBase
import stubserver.Dep
import stubserver.Leg
import stubserver.Timetable
import stubserver.plateInfo
import java.time.LocalDateTime

/**
 * A car booking at the server on the route group with early check-in (JutlandZealand), leaving
 * within the next two days, kept on the device as the user's active booking; the check-in link the
 * user gets for it.
 */
abstract class EarlyCheckInTestBase : ScreenTestBase() {

    protected val phone = "22334455"

    /** The first JutlandZealand departure leaving 3 to 40 hours from now. */
    protected fun departureSoon(): Dep {
        val now = LocalDateTime.now()
        val routes = Timetable.group(RouteGroup.JutlandZealand.id)!!.routes
        return (0L..2L).flatMap { day -> routes.flatMap { Timetable.departures(it, true, now.toLocalDate().plusDays(day)) } }
            .sortedBy { it.time }
            .first { it.time.isAfter(now.plusHours(3)) && it.time.isBefore(now.plusHours(40)) }
    }

    /** A paid Standard booking for a car with two adults, with the plate and named passengers given. */
    protected fun bookedAtServer(plate: String, named: List<Map<String, Any?>> = emptyList()): String {
        val dep = departureSoon()
        val leg = Leg(dep, 3, true, 2, 0, 0, "CAR", "", emptyList(), named, emptyList(), false,
            Timetable.fare(dep, 3, true, 2, 0, "CAR", ""), false)
        return AppDriver.paidBooking(listOf(leg), phone, plate)
    }

    /**
     * Fetches the booking as the app does and keeps it as the user's active booking, with the
     * contact details given when it was bought.
     */
    protected fun keptOnDevice(number: String): Booking {
        val booking = AppDriver.fetchBooking(number, phone)
        UserRepository.shared.save(UserRepository.shared.user.apply {
            activeBookings = listOf(booking)
            email = "a@b.dk"
            phoneNumberCode = "+45"
            phoneNumber = phone
            postalCode = "8000"
        })
        return booking
    }

    /** The universal link of the check-in message. */
    protected fun checkInLink(number: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.dk/check-in?phone=$phone&orderid=$number"))

    /** A number plate whose car fits the transport type Car (or, with fits false, does not). */
    protected fun plate(fits: Boolean): String = (10000..99999).asSequence().map { "EC$it" }.first { p ->
        val info = plateInfo(p)!!
        (info.getValue("height").toInt() <= 1950 && info.getValue("length").toInt() <= 6000) == fits
    }

    protected fun serverLeg(number: String) = synchronized(server.store) { server.store.bookings.getValue(number).legs.single() }
}
