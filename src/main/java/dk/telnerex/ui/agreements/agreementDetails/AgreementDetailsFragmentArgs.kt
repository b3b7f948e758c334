/*
 * Carries the single required Agreement argument for the agreement details screen between a
 * navigation Bundle and a typed value. toBundle writes it under the "agreement" key, and
 * fromBundle reads that same key back, so the two must stay in step for a round trip to work.
 * fromBundle rejects a missing or null value.
 */
package dk.telnerex.ui.agreements.agreementDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Agreement
import java.io.Serializable

data class AgreementDetailsFragmentArgs(
  val agreement: Agreement
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
      result.putParcelable("agreement", this.agreement as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
      result.putSerializable("agreement", this.agreement as Serializable)
    } else {
      // Neither interface applies, so no Bundle can hold the value and the call fails instead of
      // returning a partial result.
      throw UnsupportedOperationException(Agreement::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AgreementDetailsFragmentArgs {
      // The bundle gets this class's loader so the stored Agreement class can be resolved when its
      // contents are read.
      bundle.classLoader = AgreementDetailsFragmentArgs::class.java.classLoader
      val __agreement : Agreement?
      if (bundle.containsKey("agreement")) {
        if (Parcelable::class.java.isAssignableFrom(Agreement::class.java) ||
            Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
          __agreement = bundle.get("agreement") as Agreement?
        } else {
          throw UnsupportedOperationException(Agreement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected the same way as a missing key, because
        // agreement is non-null here.
        if (__agreement == null) {
          throw IllegalArgumentException("Argument \"agreement\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"agreement\" is missing and does not have an android:defaultValue")
      }
      return AgreementDetailsFragmentArgs(__agreement)
    }
  }
}
