/*
 * Moves the shop selector's departure argument between a Bundle and a typed object. toBundle
 * writes it under the key "departure" as Parcelable or Serializable, chosen by reflection on the
 * CateringDeparture class. fromBundle reads the same key back and throws when the key is absent,
 * the value is null or the type supports neither.
 */
package dk.telnerex.ui.catering.shopSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.CateringDeparture
import java.io.Serializable

data class CateringShopSelectorFragmentArgs(
    val cateringDeparture: CateringDeparture
) : NavArgs {
    // Navigator passes cateringDeparture; the shop selector reads it as departure.
    val departure: CateringDeparture get() = cateringDeparture

    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(CateringDeparture::class.java)) {
            result.putParcelable("departure", this.departure as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringDeparture::class.java)) {
            result.putSerializable("departure", this.departure as Serializable)
        } else {
            throw UnsupportedOperationException(
                CateringDeparture::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CateringShopSelectorFragmentArgs {
            // Setting the class loader before reading lets the bundle rebuild app-defined
            // Parcelable classes.
            bundle.classLoader = CateringShopSelectorFragmentArgs::class.java.classLoader
            val __departure: CateringDeparture?
            if (bundle.containsKey("departure")) {
                if (Parcelable::class.java.isAssignableFrom(CateringDeparture::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringDeparture::class.java)) {
                    __departure = bundle.get("departure") as CateringDeparture?
                } else {
                    throw UnsupportedOperationException(
                        CateringDeparture::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key holding null is rejected separately from a missing key, giving a
                // distinct message.
                if (__departure == null) {
                    throw IllegalArgumentException("Argument \"departure\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"departure\" is missing and does not have an android:defaultValue")
            }
            return CateringShopSelectorFragmentArgs(__departure)
        }
    }
}
