/*
 * Holds checkout state for an outward departure and an optional return departure, each kept in its
 * own DepartureCheckoutContext. The per-leg properties (departure, passengers, named passengers,
 * ticket type, persons, extra purchases) read and write the return leg while
 * Settings.isCreatingReturnDeparture is true and a return context exists. Otherwise they use the
 * outward leg. Prices add up both legs, and the contact fields are prefilled from the shared user
 * when the object is built.
 */
package dk.telnerex.model

import dk.telnerex.core.Environment
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import org.threeten.bp.LocalDateTime

class CheckoutContext(departure: Departure, passengers: Passengers, override val existingTicket: Ticket?, passengersNamed: List<Passenger>?): BaseCheckoutContext, IDepartureCheckoutContext {
    var departureCheckoutContext: DepartureCheckoutContext
        private set

    var returnDepartureCheckoutContext: DepartureCheckoutContext? = null

    override var reservationNumber: String? = null
    var reservationTime: LocalDateTime? = null
    val transportation: Transportation
    var changeReservationNumber: String? = null
    override var email: String = ""
    override var phoneNumberCode: String = ""
    override var phoneNumber: String = ""
    override var postalCode: String = ""
    var licensePlate: String = ""
    var earlyCheckIn: Boolean = false
    val changeFee: Double

    init {
        this.departureCheckoutContext = DepartureCheckoutContext(departure, passengers, existingTicket, passengersNamed = passengersNamed)

        this.transportation = Settings.currentTransportation
        email = ""
        phoneNumberCode = ""
        phoneNumber = ""
        postalCode = ""
        licensePlate = ""

        // The change fee is read once from the outward departure's default price; totalPrice adds
        // it only when an existing ticket is being changed.
        changeFee = departure.defaultPrice().changeFee

        // Prefills contact details from UserRepository.shared.user; a null email, phone number or
        // postal code becomes an empty string, while phoneNumberCode is copied as-is.
        val user = UserRepository.shared.user
        email = user.email.orEmpty()
        phoneNumberCode = user.phoneNumberCode
        phoneNumber = user.phoneNumber.orEmpty()
        postalCode = user.postalCode.orEmpty()
        licensePlate = ""
    }

    override fun getExtraPurchaseCategory(type: ExtraPurchaseCategoryType): ExtraPurchaseCategory? {
        val checkoutCtx: DepartureCheckoutContext = currentDepartureCheckoutContext

        return checkoutCtx.getExtraPurchaseCategory(type)
    }

    override fun setupExtraPurchases(extraPurchaseCategories: List<ExtraPurchaseCategory>): Boolean {
        // Unlike the per-leg getters, this targets the return leg whenever one exists, regardless
        // of Settings.isCreatingReturnDeparture.
        val ctx = returnDepartureCheckoutContext ?: departureCheckoutContext
        return ctx.setupExtraPurchases(extraPurchaseCategories)
    }

    override fun ticketPrice(): Double {
        return departureCheckoutContext.ticketPrice() + (returnDepartureCheckoutContext?.ticketPrice() ?: 0.0)
    }

    /**
     * Example: outward total 300 and return total 200 give 500; with an existing ticket and
     * changeFee 50 the result is 550. The sum can go negative when a change yields money back.
     */
    override fun totalPrice(): Double {
        val total = departureCheckoutContext.totalPrice() + (returnDepartureCheckoutContext?.totalPrice() ?: 0.0)

        if (existingTicket != null) {
            return total + changeFee
        }
        return total
    }

    override fun shownTotalPrice(): String {
        // Negative totals are shown as 0 here, while shownRefund keeps only the negative part: a
        // total of -120 shows 0 here and -120 there, and a total of 80 shows a refund of 0.
        return Math.max(0.0, totalPrice()).formatPrice()
    }

    fun showRefundIfAvailable(): Boolean {
        return Environment.isTelnerex
    }

    fun shownRefund(): String {
        return Math.min(0.0, totalPrice()).formatPrice()
    }

    /**
     * The return leg is accessed with !!, so passing true before returnDepartureCheckoutContext is
     * set throws a NullPointerException.
     */
    fun getOutwardOrReturnDeparture(isReturnDeparture: Boolean): Departure {
        if (isReturnDeparture){
            return returnDepartureCheckoutContext!!.departure
        } else{
            return departureCheckoutContext.departure
        }
    }

    val outgoingArrivalTime: LocalDateTime? get() {
        // The outward arrival time is exposed only while a return departure is being built;
        // otherwise this is null.
        return if (Settings.isCreatingReturnDeparture) departureCheckoutContext.departure.arrivalTime
        else null
    }

    fun setUpdatedDeparture(departure: Departure) {
        currentDepartureCheckoutContext.setUpdatedDeparture(departure)
    }

    override val departure: Departure get() {
        return currentDepartureCheckoutContext.departure
    }
    override val passengers: Passengers get() {
        return currentDepartureCheckoutContext.passengers
    }
    override val extraPurchaseCategories: List<ExtraPurchaseCategory> get() {
        return currentDepartureCheckoutContext.extraPurchaseCategories
    }
    override var passengersNamed: List<Passenger>? get() {
        return currentDepartureCheckoutContext.passengersNamed
    } set(passengersNamed) {
        currentDepartureCheckoutContext.passengersNamed = passengersNamed
    }

    override var selectedTicketType: TicketType get() {
        return currentDepartureCheckoutContext.selectedTicketType
    } set(selectedTicketType) {
        currentDepartureCheckoutContext.selectedTicketType = selectedTicketType
    }

    override var persons: Int? get() {
        return currentDepartureCheckoutContext.persons
    } set(persons) {
        currentDepartureCheckoutContext.persons = persons
    }

    /**
     * Chooses which leg the delegating properties use. It returns the return context only when the
     * flag is set and that context is non-null, so if the flag is on before a return leg exists,
     * the properties fall back to the outward leg.
     */
    private val currentDepartureCheckoutContext: DepartureCheckoutContext
        get() {
            if (Settings.isCreatingReturnDeparture) {
                val returnCtx = returnDepartureCheckoutContext
                if (returnCtx != null) {
                    return returnCtx
                }
            }

            return departureCheckoutContext
        }
}
