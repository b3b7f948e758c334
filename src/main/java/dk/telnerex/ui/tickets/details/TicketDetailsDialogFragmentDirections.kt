/*
 * Builds the navigation action from the ticket details dialog to the early check-in details
 * screen. The companion factory wraps the three nullable values in a private NavDirections. Its
 * arguments getter packs them into a fresh Bundle on every read, and its actionId names the
 * navigation action.
 */
package dk.telnerex.ui.tickets.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.Ticket
import java.io.Serializable

class TicketDetailsDialogFragmentDirections private constructor() {
    companion object {
        fun actionTicketDetailsDialogFragmentToEarlyCheckInDetailsFragment(
            ticket: Ticket?,
            phoneNumber: String?,
            reservationNumber: String?
        ): NavDirections =
            ActionTicketDetailsDialogFragmentToEarlyCheckInDetailsFragment(ticket, phoneNumber,
                reservationNumber)
    }

    private data class ActionTicketDetailsDialogFragmentToEarlyCheckInDetailsFragment(
        val ticket: Ticket?,
        val phoneNumber: String?,
        val reservationNumber: String?
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // Unlike the args class, a null ticket is allowed here. The cast is to a nullable
            // type, so null is stored under "ticket" instead of failing.
            if (Parcelable::class.java.isAssignableFrom(Ticket::class.java)) {
                result.putParcelable("ticket", this.ticket as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
                result.putSerializable("ticket", this.ticket as Serializable?)
            } else {
                throw UnsupportedOperationException(Ticket::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Null strings are stored too, so both keys are present in the bundle even when their
            // values are null.
            result.putString("phoneNumber", this.phoneNumber)
            result.putString("reservationNumber", this.reservationNumber)
            return result
        }

        override val actionId: Int get() = R.id.action_ticketDetailsDialogFragment_to_earlyCheckInDetailsFragment
    }
}
