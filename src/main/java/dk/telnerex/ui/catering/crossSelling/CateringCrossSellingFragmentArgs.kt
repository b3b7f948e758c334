/*
 * Navigation arguments for the cross-sell dialog, holding a product and a checkout context.
 * toBundle and fromBundle move them to and from a Bundle under the keys "product" and "context".
 * toBundle picks putParcelable or putSerializable by checking each declared class at runtime, and
 * throws UnsupportedOperationException if neither applies. fromBundle requires both keys to be
 * present and non-null, otherwise it throws IllegalArgumentException. The dialog's init calls
 * fromBundle on its arguments.
 */
package dk.telnerex.ui.catering.crossSelling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringProduct
import java.io.Serializable

data class CateringCrossSellingFragmentArgs(
    val product: CateringProduct,
    val context: CateringCheckoutContext,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance. Parcelable is tested first, so
        // a type implementing both interfaces is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CateringProduct::class.java)) {
            result.putParcelable("product", this.product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringProduct::class.java)) {
            result.putSerializable("product", this.product as Serializable)
        } else {
            throw UnsupportedOperationException(CateringProduct::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
            result.putParcelable("context", this.context as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
            result.putSerializable("context", this.context as Serializable)
        } else {
            throw UnsupportedOperationException(CateringCheckoutContext::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):
                CateringCrossSellingFragmentArgs {
            // Sets the class loader so that the app's own Parcelable types can be unmarshalled
            // from the bundle.
            bundle.setClassLoader(CateringCrossSellingFragmentArgs::class.java.classLoader)
            val __product : CateringProduct?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(CateringProduct::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringProduct::class.java)) {
                    // Takes whichever form was stored. A value of another type fails the cast with
                    // ClassCastException.
                    __product = bundle.get("product") as CateringProduct?
                } else {
                    throw UnsupportedOperationException(CateringProduct::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing one.
                if (__product == null) {
                    throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val __context : CateringCheckoutContext?
            if (bundle.containsKey("context")) {
                if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                    __context = bundle.get("context") as CateringCheckoutContext?
                } else {
                    throw UnsupportedOperationException(CateringCheckoutContext::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__context == null) {
                    throw IllegalArgumentException("Argument \"context\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"context\" is missing and does not have an android:defaultValue")
            }
            // Both values were checked for null above, so the non-null constructor parameters
            // accept them.
            return CateringCrossSellingFragmentArgs(__product, __context)
        }
    }
}
