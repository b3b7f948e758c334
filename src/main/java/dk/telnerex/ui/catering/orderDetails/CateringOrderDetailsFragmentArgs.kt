/*
 * Carries one CateringOrder between screens in a Bundle under the key "order". toBundle stores the
 * order as a Parcelable if its class implements that interface, otherwise as a Serializable, and
 * throws if neither applies. fromBundle checks the same rules in reverse and rejects a missing key
 * or a null value. The details fragment calls fromBundle in its init.
 */
package dk.telnerex.ui.catering.orderDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.shop.CateringOrder
import java.io.Serializable

data class CateringOrderDetailsFragmentArgs(
    val order: CateringOrder
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is stored as a
        // parcel.
        if (Parcelable::class.java.isAssignableFrom(CateringOrder::class.java)) {
            result.putParcelable("order", this.order as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringOrder::class.java)) {
            result.putSerializable("order", this.order as Serializable)
        } else {
            throw UnsupportedOperationException(CateringOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragmentArgs {
            // The bundle's class loader is set before anything is read, so the app's own order
            // class can be rebuilt from the stored data.
            bundle.classLoader = dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragmentArgs::class.java.classLoader
            // The argument has no default value, so a missing key throws instead of producing an
            // empty holder.
            if (!bundle.containsKey("order")) {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(CateringOrder::class.java) && !Serializable::class.java.isAssignableFrom(CateringOrder::class.java)) {
                throw UnsupportedOperationException(CateringOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The plain get returns the value whichever way it was stored, and the cast
                // restores the order type.
                val order = bundle["order"]
                if (order == null) {
                    throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
                } else {
                    return dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragmentArgs(order as CateringOrder)
                }
            }
        }
    }
}
