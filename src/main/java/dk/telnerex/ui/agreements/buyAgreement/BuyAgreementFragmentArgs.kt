/*
 * Carries the two navigation arguments of the buy-agreement screen, the optional agreement to
 * refill and the standard flag, to and from a Bundle. toBundle and fromBundle must use the same
 * key strings, and fromBundle throws when either key is absent, even though agreementToRefill
 * itself may be null.
 */
package dk.telnerex.ui.agreements.buyAgreement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Agreement
import java.io.Serializable

data class BuyAgreementFragmentArgs(
    val agreementToRefill: Agreement?,
    val isStandard: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Chooses the Bundle method by checking at runtime which interface Agreement implements,
        // Parcelable first; a null agreement is still stored under the key, so fromBundle finds
        // it.
        if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
            result.putParcelable("agreementToRefill", this.agreementToRefill as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
            result.putSerializable("agreementToRefill", this.agreementToRefill as Serializable?)
        } else {
            throw UnsupportedOperationException(Agreement::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isStandard", this.isStandard)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyAgreementFragmentArgs {
            // The class loader lets the Bundle rebuild the app's Agreement class when reading it
            // back.
            bundle.classLoader = BuyAgreementFragmentArgs::class.java.classLoader
            // No default is defined, so a missing key throws instead of falling back to null.
            if (!bundle.containsKey("agreementToRefill")) {
                throw IllegalArgumentException("Required argument \"agreementToRefill\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(Agreement::class.java)
                    && !Serializable::class.java.isAssignableFrom(Agreement::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Agreement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    // get returns null when null was stored, which the cast to Agreement? allows,
                    // while a stored value of another type makes the cast throw
                    // ClassCastException.
                    val agreementToRefill = bundle.get("agreementToRefill") as Agreement?
                    if (!bundle.containsKey("isStandard")) {
                        throw IllegalArgumentException("Required argument \"isStandard\" is missing and does not have an android:defaultValue")
                    } else {
                        val isStandard = bundle.getBoolean("isStandard")
                        return BuyAgreementFragmentArgs(agreementToRefill, isStandard)
                    }
                }
            }
        }
    }
}
