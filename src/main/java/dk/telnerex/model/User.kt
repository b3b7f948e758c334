/*
 * Serializable user profile holding contact details plus lists of vehicles, cards, passengers,
 * newsletters, agreements, bookings and companies, with derived views computed from those lists on
 * each access. The newsletter check depends on Environment.isKombardo: it reads a single flag
 * there and otherwise looks up Settings.currentRouteGroup in newsletters. Active tickets are drawn
 * from activeBookings and then filtered. defaultUser gives an empty profile with Danish defaults,
 * and the companion also holds a reservation-number list shared by every instance.
 */
package dk.telnerex.model

import dk.telnerex.core.Environment
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import org.threeten.bp.LocalDate
import java.io.Serializable

data class User(val id: String?,
                var email: String?,
                var gender: Gender,
                var firstName: String?,
                var lastName: String?,
                var birthDate: LocalDate?,
                var nationality: String,
                var phoneNumber: String?,
                var phoneNumberCode: String,
                var postalCode: String?,
                var vehicles: List<Vehicle> = emptyList(),
                var brobizz: List<Brobizz> = emptyList(),
                var creditCards: List<CreditCard> = emptyList(),
                var passengers: List<Passenger> = emptyList(),
                var newsletters: List<RouteGroup> = emptyList(),
                var agreements: List<Agreement> = emptyList(),
                var activeBookings: List<Booking> = emptyList(),
                var companies: List<UserCompany> = emptyList(),
                var kombardoExpressNewsletter: Boolean = false) : Serializable {

    fun hasSignedUpForNewsletter(): Boolean {
        // Under Kombardo the boolean flag decides; otherwise membership uses the list's equality
        // check, so the answer depends on RouteGroup equality.
        if (Environment.isKombardo) {
            return kombardoExpressNewsletter
        } else {
            return hasSignedUpForNewsletter(Settings.currentRouteGroup)
        }
    }

    fun hasSignedUpForNewsletter(routeGroup: RouteGroup): Boolean {
        return newsletters.contains(routeGroup)
    }

    fun asPassenger(): Passenger {
        // The passenger always gets id "0"; null names become empty strings and a null birth date
        // becomes 1 January 1980.
        return Passenger("0", firstName ?: "", lastName ?: "", gender, birthDate
                ?: LocalDate.of(1980, 1, 1), nationality)
    }

    val activeCreditCards: List<CreditCard> get() {
        // Recomputed on every read, so the result follows the card list and each card's current
        // expiry.
        return creditCards.filter { !it.isExpired() }
    }

    val activeTickets: List<Ticket> get() {
        // Departing tickets come first, then returning ones; bookings without a return contribute
        // nothing there, and filter keeps this order.
        val list = mutableListOf<Ticket>()
        list.addAll(activeBookings.map { it.departingTicket })
        list.addAll(activeBookings.mapNotNull { it.returningTicket })
        return list.filter { it.isActive }
    }

    fun getActiveBooking(reservationNumber: String): Booking? {
        // Returns the first match if several bookings share a number, and null when none match.
        return activeBookings.firstOrNull { it.reservationNumber == reservationNumber }
    }

    fun getActiveTicket(reservationNumber: String, direction: DepartureDirection): Ticket? {
        return getActiveBooking(reservationNumber)?.getTicket(direction)
    }

    fun fullName(): String {
        // With both names null this yields a single space, not an empty string.
        return "${firstName.orEmpty()} ${lastName.orEmpty()}"
    }

    companion object {
        const val serialVersionUID: Long = 1L

        fun defaultUser(): User {
            return User(id = null,
                        email = null,
                        gender = Gender.Male,
                        firstName = null,
                        lastName = null,
                        birthDate = null,
                        nationality = "DK",
                        phoneNumber = null,
                        phoneNumberCode = "0045",
                        postalCode = null)
        }

        /**
         * Lives on the companion, so one mutable list is shared by all User instances rather than
         * kept per user.
         */
        val newBookingReservationNumbers = mutableListOf<String>()
    }
}
