/*
 * Carries the checkout context as a navigation argument, writing it into a Bundle under the key
 * "context" with toBundle and reading it back with fromBundle. Both directions choose Parcelable
 * before Serializable and throw UnsupportedOperationException for a type that is neither.
 */
package dk.telnerex.ui.catering.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.CateringCheckoutContext
import java.io.Serializable

data class CateringSummaryFragmentArgs(
    val context: CateringCheckoutContext
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the class rather than the instance, so the branch taken is fixed for
        // CateringCheckoutContext, and Parcelable wins if it implements both.
        if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
            result.putParcelable("context", this.context as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
            result.putSerializable("context", this.context as Serializable)
        } else {
            throw UnsupportedOperationException(CateringCheckoutContext::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): CateringSummaryFragmentArgs {
            // Sets the class loader so a parcelled context can be rebuilt with this app's classes.
            bundle.classLoader = CateringSummaryFragmentArgs::class.java.classLoader
            val __context : CateringCheckoutContext?
            if (bundle.containsKey("context")) {
                if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java) ||
                    Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                    // Bundle.get reads either storage kind, and the cast is to a nullable type, so
                    // a stored null passes here and is rejected by the check below.
                    __context = bundle.get("context") as CateringCheckoutContext?
                } else {
                    throw UnsupportedOperationException(CateringCheckoutContext::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__context == null) {
                    throw IllegalArgumentException("Argument \"context\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is an error because the argument has no default value.
                throw IllegalArgumentException("Required argument \"context\" is missing and does not have an android:defaultValue")
            }
            return CateringSummaryFragmentArgs(__context)
        }
    }
}
