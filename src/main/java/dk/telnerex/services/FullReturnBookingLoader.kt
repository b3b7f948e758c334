/*
 * Stateless singleton that loads a booking by reservation and phone number through a new
 * BookingService. It wraps the caller's completion in FullReturnBookingCompletion.
 */
package dk.telnerex.services

import dk.telnerex.model.Booking

internal object FullReturnBookingLoader : (String, String, (Booking?) -> Unit) -> Unit {
    override fun invoke(
        reservationNumber: String,
        phoneNumber: String,
        completion: (Booking?) -> Unit
    ) {
        // A fresh BookingService is built on every call.
        BookingService().getBooking(
            reservationNumber,
            phoneNumber,
            "loading full return booking",
            true,
            FullReturnBookingCompletion(completion = completion)
        )
    }
}
