/*
 * Carries the single required ticket argument for the ticket details dialog, converting between a
 * Bundle and a typed object. toBundle writes the ticket under the "ticket" key, and fromBundle
 * reads that same key back, so the two must agree on it. fromBundle throws instead of falling back
 * to a default when the key is absent or holds null.
 */
package dk.telnerex.ui.tickets.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Ticket
import java.io.Serializable

data class TicketDetailsDialogFragmentArgs(
    val ticket: Ticket
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a Ticket that implements both is stored as
        // Parcelable. If it implements neither, writing fails with UnsupportedOperationException.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketDetailsDialogFragmentArgs {
            // The class loader is set so that a Parcelable Ticket can be unmarshalled with the
            // app's classes when the bundle is read.
            bundle.classLoader = TicketDetailsDialogFragmentArgs::class.java.classLoader
            val __ticket : Ticket?
            if (bundle.containsKey("ticket")) {
                if (Parcelable::class.java.isAssignableFrom(Ticket::class.java) ||
                        Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
                    __ticket = bundle.get("ticket") as Ticket?
                } else {
                    throw UnsupportedOperationException(Ticket::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, because the ticket property is non-null.
                if (__ticket == null) {
                    throw IllegalArgumentException("Argument \"ticket\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticket\" is missing and does not have an android:defaultValue")
            }
            return TicketDetailsDialogFragmentArgs(__ticket)
        }
    }
}
