/*
 * Turns a Departure into the display values for a departure row, all computed at construction. If
 * an existing ticket is passed, the row is in editing mode: it checks whether the departure's date
 * is inside the ticket's change window. It also shows the higher of the default price and the
 * ticket's price, and the ticket type with the higher id. Without a ticket, the editing fields are
 * false or null.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Departure
import dk.telnerex.model.Ticket
import dk.telnerex.model.WaitingTimeRisk
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

data class DepartureViewModel (
    val departure: Departure,
    val isBought: Boolean,
    val existingTicket: Ticket?,
    val waitingRisk: WaitingTimeRisk?
) : BaseViewModel() {

    val departureTime: String = departure.departureTime.toFormat("HH:mm")
    val arrivalTime: String = departure.arrivalTime.toFormat("HH:mm")
    val departureLocation: Int = departure.from.description()
    val arrivalLocation: Int = departure.to().description()
    val ferryName: String? = departure.ferry?.ferryName()
    val currency: String = appCtx.getString(R.string.currency)
    /**
     * A cancelled departure is never reported as sold out.
     */
    val isSoldOut: Boolean = departure.defaultPrice().isSoldOut && !departure.isCancelled
    val isCancelled: Boolean = departure.isCancelled
    val departureInfo: String? = departure.departureInfo
    val ferryIcon: Int = departure.route.type().departureIcon()
    /**
     * The few-places note comes only from the departure's default price.
     */
    val priceInfo: String? = if (departure.defaultPrice().fewPlaces) appCtx.getString(R.string.departureCell_fewPlaces) else null
    val isEditing: Boolean
    val maxChangeToDate: LocalDate?
    val changeToDepartureAllowed: Boolean
    val price: String
    val ticketTypeNameId: Int
    val color: Int
    var textColor: Int
    val ferryTime: String = departure.ferryTimeFormatted()

    init {
        val price = departure.defaultPrice()
        var ticketType = price.ticketType
        var priceValue = price.price
        if (existingTicket != null) {
            isEditing = true
            // In editing mode the ticket must have both change dates. The `!!` throws if either is
            // null.
            maxChangeToDate = existingTicket.changeAllowedToDate!!
            val departureDate = departure.departureTime.toLocalDate()
            val existingTicketDateRange = existingTicket.changeAllowedFromDate!!..existingTicket.changeAllowedToDate!!
            // The Kotlin range is inclusive, so a departure on the first or last allowed date
            // counts as allowed.
            changeToDepartureAllowed = departureDate in existingTicketDateRange
            // The shown price never falls below what was already paid: a default price of 200
            // against a ticket price of 250 shows 250.
            if (priceValue < existingTicket.price) {
                priceValue = existingTicket.price
            }
            // Ticket types are ranked by id. The higher one supplies the name and colors set
            // below.
            if (ticketType.id < existingTicket.ticketType.id) {
                ticketType = existingTicket.ticketType
            }
        } else {
            isEditing = false
            maxChangeToDate = null
            changeToDepartureAllowed = false
        }
        this.price = priceValue.formatPrice()
        ticketTypeNameId = ticketType.nameId()
        color = ContextCompat.getColor(appCtx, ticketType.color())
        textColor = ContextCompat.getColor(appCtx, ticketType.textOnBackgroundColor())
    }
}
