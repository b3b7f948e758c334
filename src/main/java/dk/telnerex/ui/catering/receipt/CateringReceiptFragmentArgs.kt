/*
 * Carries the receipt screen's arguments, an order plus two strings, to and from an Android
 * Bundle. toBundle stores the order as Parcelable or Serializable, depending on which one
 * CateringOrder implements, and stores the strings under "shopImageUrl" and "shopDescription".
 * fromBundle reads those same three keys back and rejects any that is missing or null. It passes
 * the values positionally into imageUrl and location, so a round trip gives back equal arguments.
 */
package dk.telnerex.ui.catering.receipt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.shop.CateringOrder
import java.io.Serializable

data class CateringReceiptFragmentArgs(
    val order: CateringOrder,
    val imageUrl: String,
    val location: String
) : NavArgs {
    // Navigator passes imageUrl and location; the receipt reads them under these names.
    val shopImageUrl: String get() = imageUrl
    /**
     * shopDescription has no storage of its own; it returns the location value under another name.
     */
    val shopDescription: String get() = location

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The type check chooses the storage form at run time. Parcelable wins when CateringOrder
        // implements both, and a type implementing neither makes toBundle throw
        // UnsupportedOperationException before any key is written.
        if (Parcelable::class.java.isAssignableFrom(CateringOrder::class.java)) {
            __result.putParcelable("order", this.order as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringOrder::class.java)) {
            __result.putSerializable("order", this.order as Serializable)
        } else {
            throw UnsupportedOperationException(CateringOrder::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The keys use the shop names rather than the constructor names, and fromBundle must read
        // exactly these keys.
        __result.putString("shopImageUrl", this.shopImageUrl)
        __result.putString("shopDescription", this.shopDescription)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CateringReceiptFragmentArgs {
            // Sets the class loader so the bundle can rebuild a CateringOrder from its stored form
            // using the app's classes.
            bundle.classLoader = CateringReceiptFragmentArgs::class.java.classLoader
            val __order : CateringOrder?
            if (bundle.containsKey("order")) {
                if (Parcelable::class.java.isAssignableFrom(CateringOrder::class.java) ||
                        Serializable::class.java.isAssignableFrom(CateringOrder::class.java)) {
                    // Both storage forms are read back through bundle.get and cast to
                    // CateringOrder.
                    __order = bundle.get("order") as CateringOrder?
                } else {
                    throw UnsupportedOperationException(CateringOrder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected the same way as a missing key,
                // with IllegalArgumentException.
                if (__order == null) {
                    throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            }
            val __shopImageUrl : String?
            if (bundle.containsKey("shopImageUrl")) {
                __shopImageUrl = bundle.getString("shopImageUrl")
                if (__shopImageUrl == null) {
                    throw IllegalArgumentException("Argument \"shopImageUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shopImageUrl\" is missing and does not have an android:defaultValue")
            }
            val __shopDescription : String?
            if (bundle.containsKey("shopDescription")) {
                __shopDescription = bundle.getString("shopDescription")
                if (__shopDescription == null) {
                    throw IllegalArgumentException("Argument \"shopDescription\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shopDescription\" is missing and does not have an android:defaultValue")
            }
            // The position of each value matters. The second value lands in imageUrl and the third
            // in location, and the getters expose them again as shopImageUrl and shopDescription.
            return CateringReceiptFragmentArgs(__order, __shopImageUrl, __shopDescription)
        }
    }
}
