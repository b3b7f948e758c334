/*
 * Holds the three navigation arguments of the early check-in details screen and turns them into
 * and back from a Bundle under the keys "ticket", "phoneNumber" and "reservationNumber". toBundle
 * picks how the ticket is stored by checking at runtime whether Ticket is Parcelable or
 * Serializable. fromBundle needs all three keys to be present, but any of their values may be
 * null.
 */
package dk.telnerex.ui.earlyCheckIn.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Ticket
import java.io.Serializable

data class EarlyCheckInDetailsFragmentArgs(
    val ticket: Ticket?,
    val phoneNumber: String?,
    val reservationNumber: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Ticket that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Ticket::class.java)) {
            result.putParcelable("ticket", this.ticket as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
            result.putSerializable("ticket", this.ticket as Serializable?)
        } else {
            throw UnsupportedOperationException(Ticket::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("reservationNumber", this.reservationNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : EarlyCheckInDetailsFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the app's Ticket class when it
            // reads the value.
            bundle.classLoader = EarlyCheckInDetailsFragmentArgs::class.java.classLoader

            val __ticket : Ticket?
            if (bundle.containsKey("ticket")) {
                if (Parcelable::class.java.isAssignableFrom(Ticket::class.java) ||
                        Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
                    // A plain get reads the value whether it was stored as a Parcelable or as a
                    // Serializable, and then casts it to Ticket.
                    __ticket = bundle.get("ticket") as Ticket?
                } else {
                    throw UnsupportedOperationException(Ticket::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticket\" is missing and does " +
                        "not have an android:defaultValue")
            }

            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and " +
                        "does not have an android:defaultValue")
            }

            val __reservationNumber : String?
            if (bundle.containsKey("reservationNumber")) {
                __reservationNumber = bundle.getString("reservationNumber")
            } else {
                throw IllegalArgumentException("Required argument \"reservationNumber\" is missing " +
                        "and does not have an android:defaultValue")
            }

            return EarlyCheckInDetailsFragmentArgs(__ticket, __phoneNumber, __reservationNumber)
        }
    }
}
