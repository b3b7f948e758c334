/*
 * Holds one row's state and resolves its name resource and colors once, at construction, through
 * the application context; data class equality compares only the four constructor values.
 */
package dk.telnerex.ui.checkout.ticketType.rows

import dk.telnerex.model.TicketType
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

data class TicketTypeViewModel (
        val ticketType: TicketType,
        val selected: Boolean,
        val soldOut: Boolean,
        val price: Double
): BaseViewModel() {
    val nameId: Int = ticketType.nameId()
    val color: Int = appCtx.getColor(ticketType.color())
    val textOnBackgroundColor: Int = appCtx.getColor(ticketType.textOnBackgroundColor())
}
