/*
 * Converts the products screen's checkout context argument to and from a Bundle under the key
 * "context". Both directions choose Parcelable or Serializable handling by checking
 * CateringCheckoutContext's type at runtime, and they reject a type that implements neither.
 * fromBundle also rejects a missing or null value, so a returned instance always holds a non-null
 * context.
 */
package dk.telnerex.ui.catering.products

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.CateringCheckoutContext
import java.io.Serializable

data class CateringProductsFragmentArgs(
    val context: CateringCheckoutContext
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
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
        fun fromBundle(bundle: Bundle): CateringProductsFragmentArgs {
            // Sets the class loader so the stored object's class can be resolved when it is read
            // back.
            bundle.setClassLoader(CateringProductsFragmentArgs::class.java.classLoader)
            val __context : CateringCheckoutContext?
            if (bundle.containsKey("context")) {
                if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                    // Reads the same key back, whichever form was used to store it.
                    __context = bundle.get("context") as CateringCheckoutContext?
                } else {
                    throw UnsupportedOperationException(CateringCheckoutContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__context == null) {
                    throw IllegalArgumentException("Argument \"context\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is an error because the argument has no default value.
                throw IllegalArgumentException("Required argument \"context\" is missing and does not have an android:defaultValue")
            }
            return CateringProductsFragmentArgs(__context)
        }
    }
}
