/*
 * Carries the optional transportation id to the passenger dialog through a Bundle, in both
 * directions.
 */
package dk.telnerex.ui.findTicket.passengerSelector

import android.os.Bundle

import androidx.navigation.NavArgs

data class PassengerSelectorDialogFragmentArgs(
    val newTransportationId: String?,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Always writes the key, even for a null id, so fromBundle on this bundle never throws.
        result.putString("newTransportationId", newTransportationId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PassengerSelectorDialogFragmentArgs {
            bundle.classLoader = PassengerSelectorDialogFragmentArgs::class.java.classLoader
            val __newTransportationId: String?
            if (bundle.containsKey("newTransportationId")) {

                __newTransportationId = bundle.getString("newTransportationId")
            } else {
                throw IllegalArgumentException("Required argument \"newTransportationId\" is missing and does not have an android:defaultValue")
            }
            return PassengerSelectorDialogFragmentArgs(
                __newTransportationId
            )
        }
    }
}
