/*
 * Packs a Ticket navigation argument into a Bundle and reads it back. toBundle chooses Parcelable
 * or Serializable by checking Ticket's class at runtime. fromBundle rebuilds the args and throws
 * IllegalArgumentException when the key is missing or its value is null.
 */
package dk.telnerex.ui.earlyCheckIn.receipt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

import dk.telnerex.model.Ticket

import java.io.Serializable

data class EarlyCheckInReceiptFragmentArgs(
    val ticket: Ticket
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Ticket that implements both is stored as Parcelable.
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
        fun fromBundle(bundle: Bundle): EarlyCheckInReceiptFragmentArgs {
            // Uses this class's loader so that Ticket can be unmarshalled from the bundle.
            bundle.classLoader = EarlyCheckInReceiptFragmentArgs::class.java.classLoader
            val __ticket : Ticket?
            if (bundle.containsKey("ticket")) {
                if (Parcelable::class.java.isAssignableFrom(Ticket::class.java) ||
                        Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
                    // A plain get reads either storage kind; the cast fails if the key holds
                    // another type.
                    __ticket = bundle.get("ticket") as Ticket?
                } else {
                    throw UnsupportedOperationException(Ticket::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is still rejected, since ticket is
                // non-null.
                if (__ticket == null) {
                    throw IllegalArgumentException("Argument \"ticket\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticket\" is missing and does not have an android:defaultValue")
            }
            return EarlyCheckInReceiptFragmentArgs(__ticket)
        }
    }
}
