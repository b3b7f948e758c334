/*
 * Carries the three arguments the vehicle edit dialog needs (agreement, vehicle and delegate) into
 * and out of an Android Bundle. toBundle stores each value under a fixed key, and fromBundle reads
 * it back under the same key, so both sides must keep the keys "agreement", "vehicle" and
 * "delegate" in step. Each value goes in as a Parcelable or as a Serializable, depending on its
 * declared type. The edit dialog calls fromBundle on its fragment arguments before it fills its
 * fields.
 */
package dk.telnerex.ui.agreements.editAgreementVehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementVehicle
import dk.telnerex.ui.agreements.agreementDetails.AgreementDetailsActionsDelegate
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * None of the three fields is nullable, so fromBundle must reject a missing or null entry before
 * it can build an instance.
 */
data class EditAgreementVehicleDialogFragmentArgs(
  val agreement: Agreement,
  val vehicle: AgreementVehicle,
  val delegate: AgreementDetailsActionsDelegate
) : NavArgs {
  /**
   * The casts to Parcelable or Serializable are only reached after isAssignableFrom has confirmed
   * the declared type, which the compiler cannot see.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is always stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
      result.putParcelable("agreement", this.agreement as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
      result.putSerializable("agreement", this.agreement as Serializable)
    } else {
      // The test uses only the declared class, so this either throws on every call or on none.
      throw UnsupportedOperationException(Agreement::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(AgreementVehicle::class.java)) {
      result.putParcelable("vehicle", this.vehicle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AgreementVehicle::class.java)) {
      result.putSerializable("vehicle", this.vehicle as Serializable)
    } else {
      throw UnsupportedOperationException(AgreementVehicle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // For an interface type such as this delegate, the check passes only if the interface itself
    // extends Parcelable or Serializable; the concrete object's class is not consulted.
    if (Parcelable::class.java.isAssignableFrom(AgreementDetailsActionsDelegate::class.java)) {
      result.putParcelable("delegate", this.delegate as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AgreementDetailsActionsDelegate::class.java)) {
      result.putSerializable("delegate", this.delegate as Serializable)
    } else {
      throw UnsupportedOperationException(AgreementDetailsActionsDelegate::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditAgreementVehicleDialogFragmentArgs {
      // The bundle needs the app's class loader to rebuild app classes such as Agreement when it
      // reads them back.
      bundle.classLoader = EditAgreementVehicleDialogFragmentArgs::class.java.classLoader
      val __agreement : Agreement?
      if (bundle.containsKey("agreement")) {
        if (Parcelable::class.java.isAssignableFrom(Agreement::class.java) || Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
          // get returns the stored object whichever way it was put, and the cast throws
          // ClassCastException if a different type was stored under this key.
          __agreement = bundle.get("agreement") as Agreement?
        } else {
          throw UnsupportedOperationException(Agreement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own error, separate from the missing-key
        // error below.
        if (__agreement == null) {
          throw IllegalArgumentException("Argument \"agreement\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"agreement\" is missing and does not have an android:defaultValue")
      }
      val __vehicle : AgreementVehicle?
      if (bundle.containsKey("vehicle")) {
        if (Parcelable::class.java.isAssignableFrom(AgreementVehicle::class.java) || Serializable::class.java.isAssignableFrom(AgreementVehicle::class.java)) {
          __vehicle = bundle.get("vehicle") as AgreementVehicle?
        } else {
          throw UnsupportedOperationException(AgreementVehicle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__vehicle == null) {
          throw IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue")
      }
      val __delegate : AgreementDetailsActionsDelegate?
      if (bundle.containsKey("delegate")) {
        if (Parcelable::class.java.isAssignableFrom(AgreementDetailsActionsDelegate::class.java) || Serializable::class.java.isAssignableFrom(AgreementDetailsActionsDelegate::class.java)) {
          __delegate = bundle.get("delegate") as AgreementDetailsActionsDelegate?
        } else {
          throw UnsupportedOperationException(AgreementDetailsActionsDelegate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__delegate == null) {
          throw IllegalArgumentException("Argument \"delegate\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"delegate\" is missing and does not have an android:defaultValue")
      }
      // The arguments are read in the order agreement, vehicle, delegate, so when several are bad,
      // the agreement error is the one raised.
      return EditAgreementVehicleDialogFragmentArgs(__agreement, __vehicle, __delegate)
    }
  }
}
