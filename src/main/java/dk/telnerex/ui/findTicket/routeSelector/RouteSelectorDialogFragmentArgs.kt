/*
 * Converts the CommuterRouteGroups navigation argument to and from a Bundle under the key
 * "commuterRouteGroups". toBundle chooses Parcelable or Serializable storage from the argument's
 * class. fromBundle requires the key to be present but accepts a null value.
 */
package dk.telnerex.ui.findTicket.routeSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.CommuterRouteGroups
import java.io.Serializable

data class RouteSelectorDialogFragmentArgs(
    val commuterRouteGroups: CommuterRouteGroups?
): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the class, not the value, so a null argument is still written under
        // the same key.
        if (Parcelable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
            result.putParcelable("commuterRouteGroups", this.commuterRouteGroups as Parcelable?)
        } else {
            // A type that is neither Parcelable nor Serializable cannot be stored, so it throws.
            if (!Serializable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
                throw UnsupportedOperationException(
                    CommuterRouteGroups::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable("commuterRouteGroups", this.commuterRouteGroups as Serializable?)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteSelectorDialogFragmentArgs {
            // Lets the bundle unmarshal the app's own classes when reading a parcelled value.
            bundle.classLoader = RouteSelectorDialogFragmentArgs::class.java.classLoader
            val __commuterRouteGroups: CommuterRouteGroups?
            if (bundle.containsKey("commuterRouteGroups")) {
                if (Parcelable::class.java.isAssignableFrom(CommuterRouteGroups::class.java) || Serializable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
                    __commuterRouteGroups = bundle.get("commuterRouteGroups") as CommuterRouteGroups?
                } else {
                    throw UnsupportedOperationException(
                        CommuterRouteGroups::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"commuterRouteGroups\" is missing and does not have an android:defaultValue")
            }

            return RouteSelectorDialogFragmentArgs(__commuterRouteGroups)
        }
    }
}
