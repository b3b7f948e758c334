/*
 * Turns a Departure or a Ticket into display-ready fields for one departure row in the catering
 * overview. Each secondary constructor formats times and the date, picks an icon and resolves
 * place names into a CateringDeparture, then delegates to the primary constructor. The place names
 * are resolved through the application context, so they follow its current locale.
 */
package dk.telnerex.ui.catering.overview.rows

import androidx.annotation.DrawableRes
import dk.telnerex.R
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.Departure
import dk.telnerex.model.Ticket
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.handlers.FormatHandler
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx
import java.util.Locale

/**
 * The location fields are string resource ids, because the same values are passed to getString to
 * build the CateringDeparture names. The three var properties are part of the generated equals and
 * hashCode, so reassigning them changes both.
 */
data class CateringDepartureViewModel(
        val isBought: Boolean,
        val departureTime: String,
        val arrivalTime: String,
        val departureLocation: Int,
        val arrivalLocation: Int,
        val ferryName: String,
        val ferryTime: String,
        val formattedDate: String,
        val isCancelled: Boolean,
        @DrawableRes val ferryImage: Int,
        val isCateringSoldOut: Boolean,
        var departure: CateringDeparture,
        var date: LocalDateTime,
        var order: CateringOrder?
) : BaseViewModel() {
    /**
     * Builds a row from a timetable departure. Sold-out is always false here. A missing ferry
     * gives an empty ferry name. The date pattern has no year, giving something like a weekday, a
     * day number and a month name, with the first letter capitalised in the default locale.
     */
    constructor(departure: Departure, isBought: Boolean, order: CateringOrder? = null) : this(
            isBought,
            departure.departureTime.toFormat("HH:mm"),
            departure.arrivalTime.toFormat("HH:mm"),
            departure.from.description(),
            departure.to().description(),
            departure.ferry?.ferryName() ?: "",
            departure.ferryTimeFormatted(),
            departure.departureTime.toFormat("EEEE d. MMMM").capitalize(Locale.getDefault()),
            departure.isCancelled,
            departure.route.type().departureIcon(),
            false,
            CateringDeparture(
                    departure.timetableId,
                    departure.departureTime,
                    departure.arrivalTime,
                    appCtx.getString(departure.from.description()),
                    appCtx.getString(departure.to().description()),
                    departure.ferry?.ferryName() ?: ""
            ),
            departure.departureTime,
            order
    )

    /**
     * Builds a row from a ticket, so the row is always bought and never cancelled. The icon is a
     * ferry when the ticket has a ferry and a bus otherwise. The date pattern adds the year. The
     * row's ferry name comes from ferry.name, while the CateringDeparture uses ferryName().
     */
    constructor(ticket: Ticket, order: CateringOrder? = null) : this(
            true,
            ticket.departureTime.toFormat("HH:mm"),
            ticket.arrivalTime.toFormat("HH:mm"),
            ticket.startLocation.description(),
            ticket.to().description(),
            ticket.ferry?.name ?: "",
            FormatHandler.ferryTime(
                    ticket.ferryDepartureTime,
                    ticket.ferryArrivalTime,
                    ticket.departureTime,
                    ticket.arrivalTime
            ),
            ticket.departureTime.toFormat("EEEE d. MMMM yyyy").capitalize(Locale.getDefault()),
            false,
            if (ticket.ferry != null) R.drawable.vector_drawable_ferry_2 else R.drawable.vector_drawable_bus,
            false,
            CateringDeparture(
                    ticket.departureTimetableId,
                    ticket.departureTime,
                    ticket.arrivalTime,
                    appCtx.getString(ticket.startLocation.description()),
                    appCtx.getString(ticket.to().description()),
                    ticket.ferry?.ferryName() ?: ""
            ),
            ticket.departureTime,
            order
    )
}
