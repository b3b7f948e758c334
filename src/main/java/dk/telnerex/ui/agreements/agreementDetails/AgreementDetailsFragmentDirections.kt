/*
 * Builds the navigation actions that leave the agreement details screen, each pairing a
 * destination action id with a Bundle of its arguments. Callers use only the companion factory
 * functions, which return NavDirections and keep the action classes private. The find-ticket
 * action has no arguments, so it uses ActionOnlyNavDirections. Every arguments getter builds a
 * fresh Bundle on each read and picks Parcelable or Serializable per argument type at runtime. It
 * throws UnsupportedOperationException when a type is neither.
 */
package dk.telnerex.ui.agreements.agreementDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementVehicle
import dk.telnerex.model.Vehicle
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to obtain directions.
 */
class AgreementDetailsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same agreementToRefill and isStandard compare equal.
   */
  private data class ActionAgreementDetailsFragmentToBuyAgreementFragment(
    val agreementToRefill: Agreement?,
    val isStandard: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_agreementDetailsFragment_to_buyAgreementFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
        // A null agreementToRefill is still stored under its key with a null value, so the
        // receiving side finds the key present.
        result.putParcelable("agreementToRefill", this.agreementToRefill as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
        result.putSerializable("agreementToRefill", this.agreementToRefill as Serializable?)
      } else {
        throw UnsupportedOperationException(Agreement::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // isStandard is written on every call, so false is stored explicitly rather than left
      // absent.
      result.putBoolean("isStandard", this.isStandard)
      return result
    }
  }

  /**
   * The single argument is nullable, so the "selectedVehicle" key is always written, possibly
   * holding null.
   */
  private data class ActionAgreementDetailsFragmentToCheckoutVehicleSelectorDialogFragment(
    val selectedVehicle: Vehicle?
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_agreementDetailsFragment_to_checkoutVehicleSelectorDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Vehicle::class.java)) {
        result.putParcelable("selectedVehicle", this.selectedVehicle as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Vehicle::class.java)) {
        result.putSerializable("selectedVehicle", this.selectedVehicle as Serializable?)
      } else {
        throw UnsupportedOperationException(Vehicle::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Nothing else is added, so the Bundle contains only the vehicle entry.
      return result
    }
  }

  /**
   * All three arguments are non-null and are written one after another into the same Bundle. An
   * unsupported type throws partway through, so the partly filled Bundle is never returned.
   */
  private data class ActionAgreementDetailsFragmentToEditAgreementVehicleDialogFragment(
    val agreement: Agreement,
    val vehicle: AgreementVehicle,
    val delegate: AgreementDetailsActionsDelegate
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_agreementDetailsFragment_to_editAgreementVehicleDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
        result.putParcelable("agreement", this.agreement as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
        result.putSerializable("agreement", this.agreement as Serializable)
      } else {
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
      // The delegate travels through the Bundle like the data arguments, so its type must itself
      // be Parcelable or Serializable, or reading arguments throws.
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
  }

  companion object {
    /**
     * A null agreementToRefill is accepted and passed through unchanged.
     */
    fun actionAgreementDetailsFragmentToBuyAgreementFragment(
      agreementToRefill: Agreement?,
      isStandard: Boolean
    ): NavDirections = ActionAgreementDetailsFragmentToBuyAgreementFragment(agreementToRefill,
        isStandard)

    /**
     * Only the action id is sent, so the destination receives no arguments from this screen.
     */
    fun actionAgreementDetailsFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_agreementDetailsFragment_to_findTicketFragment)

    fun actionAgreementDetailsFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle: Vehicle?): NavDirections =
        ActionAgreementDetailsFragmentToCheckoutVehicleSelectorDialogFragment(selectedVehicle)

    /**
     * Unsupported argument types are not detected here; the exception appears only later, when the
     * direction's arguments are read during navigation.
     */
    fun actionAgreementDetailsFragmentToEditAgreementVehicleDialogFragment(
      agreement: Agreement,
      vehicle: AgreementVehicle,
      delegate: AgreementDetailsActionsDelegate
    ): NavDirections =
        ActionAgreementDetailsFragmentToEditAgreementVehicleDialogFragment(agreement, vehicle,
        delegate)
  }
}
