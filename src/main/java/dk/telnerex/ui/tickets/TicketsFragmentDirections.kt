/*
 * Builds the navigation action from the tickets screen to the ticket details dialog, carrying the
 * chosen ticket as the "ticket" argument. The companion factory is the only way to create the
 * action, since the class's constructor is private. The arguments Bundle is built anew on each
 * read, and how the ticket is stored depends on the interface its class implements.
 */
package dk.telnerex.ui.tickets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.Ticket
import java.io.Serializable

class TicketsFragmentDirections private constructor() {
  private data class ActionTicketsFragmentToTicketDetailsDialogFragment(
    val ticket: Ticket
  ) : NavDirections {
    override val actionId: Int = R.id.action_ticketsFragment_to_ticketDetailsDialogFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class that implements both is stored as
        // a Parcelable; a class that implements neither throws UnsupportedOperationException when
        // the arguments are read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Ticket::class.java)) {
          result.putParcelable("ticket", this.ticket as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
          result.putSerializable("ticket", this.ticket as Serializable)
        } else {
          throw UnsupportedOperationException(Ticket::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionTicketsFragmentToTicketDetailsDialogFragment(ticket: Ticket): NavDirections =
        ActionTicketsFragmentToTicketDetailsDialogFragment(ticket)
  }
}
