/*
 * A serializable booking with a required departing ticket and an optional returning ticket, and
 * getTicket picks one of them by direction.
 */
package dk.telnerex.model

import java.io.Serializable

class Booking(
    val reservationNumber: String,
    val commuterAgreementId: String?,
    val phoneNumber: String,
    val linkedReservationNumber: String = "",
    val departingTicket: Ticket,
    val returningTicket: Ticket?,
) : Serializable {
    fun getTicket(departureDirection: DepartureDirection?): Ticket? {
        return when (departureDirection) {
            // A null direction counts as departing, so the result is null only when Returning is
            // asked for without a return ticket.
            DepartureDirection.Departing, null -> departingTicket
            DepartureDirection.Returning -> returningTicket
        }
    }

    companion object {
        const val serialVersionUID: Long = 1
    }
}
