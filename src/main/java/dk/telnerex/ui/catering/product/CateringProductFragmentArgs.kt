/*
 * Carries the catering product screen's two required navigation arguments, a checkout context and
 * a product, to and from a Bundle. toBundle stores each under its own key. fromBundle reads them
 * back in the same order and throws on a missing, null or unsupported argument, so the constructor
 * only ever receives both values.
 */
package dk.telnerex.ui.catering.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringProduct
import java.io.Serializable

data class CateringProductFragmentArgs(
    val context: CateringCheckoutContext,
    val product: CateringProduct,
): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable; either way fromBundle reads it back with bundle.get under the same key.
        if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
            result.putParcelable("context", this.context as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
            result.putSerializable("context", this.context as Serializable)
        } else {
            throw UnsupportedOperationException(CateringCheckoutContext::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CateringProduct::class.java)) {
            result.putParcelable("product", this.product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringProduct::class.java)) {
            result.putSerializable("product", this.product as Serializable)
        } else {
            throw UnsupportedOperationException(CateringProduct::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CateringProductFragmentArgs {
            // The class loader is set before any read so that the Bundle can rebuild the app's own
            // Parcelable classes when it unparcels.
            bundle.classLoader = CateringProductFragmentArgs::class.java.classLoader
            val __context : CateringCheckoutContext?
            if (bundle.containsKey("context")) {
                if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)
                ) {
                    // The cast throws ClassCastException if the key holds some other type, so only
                    // a null value reaches the check below.
                    __context = bundle.get( "context") as CateringCheckoutContext?
                    if (__context == null) {
                        throw IllegalArgumentException("Argument \"context\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CateringCheckoutContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key is a separate failure from a key that holds null, which is handled
                // above.
                throw IllegalArgumentException("Required argument \"context\" is missing and does not have an android:defaultValue")
            }
            val __product : CateringProduct?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(CateringProduct::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringProduct::class.java)
                ) {
                    __product = bundle.get( "product") as CateringProduct?
                    if (__product == null) {
                        throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CateringProduct::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null here because every other path above throws.
            return CateringProductFragmentArgs(__context,
                    __product)
        }
    }
}
