/*
 * Holds the dialog's two navigation arguments and converts them to and from a Bundle under the
 * keys passenger and mode. toBundle stores the passenger as Parcelable if Passenger implements it,
 * else as Serializable, and otherwise throws UnsupportedOperationException. fromBundle reverses
 * this and throws IllegalArgumentException when either key is absent or holds null.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.profile.Passenger
import java.io.Serializable

data class EditPassengerDialogFragmentArgs(
    val passenger: Passenger,
    val mode: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Passenger that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Passenger::class.java)) {
            result.putParcelable("passenger", this.passenger as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
            result.putSerializable("passenger", this.passenger as Serializable)
        } else {
            throw UnsupportedOperationException(Passenger::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("mode", this.mode)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPassengerDialogFragmentArgs {
            // The class loader is set so the bundle can rebuild app classes such as Passenger when
            // reading values.
            bundle.classLoader = EditPassengerDialogFragmentArgs::class.java.classLoader
            val __passenger: Passenger?
            if (bundle.containsKey("passenger")) {
                if (Parcelable::class.java.isAssignableFrom(Passenger::class.java) || Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
                    // bundle.get reads either storage form; a value of another type makes the cast
                    // throw ClassCastException.
                    __passenger = bundle.get("passenger") as Passenger?
                } else {
                    throw UnsupportedOperationException(Passenger::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__passenger == null) {
                    throw IllegalArgumentException("Argument \"passenger\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"passenger\" is missing and does not have an android:defaultValue")
            }
            val __mode: String?
            if (bundle.containsKey("mode")) {
                // A key present with a null string is rejected just like a missing key.
                __mode = bundle.getString("mode")
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return EditPassengerDialogFragmentArgs(__passenger, __mode)
        }
    }
}
