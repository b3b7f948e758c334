/*
 * Builds the NavDirections that move from the named-passenger selector to its destinations, each
 * pairing an action id with an arguments Bundle. Callers use the companion factory functions.
 * Destinations that take no data get an ActionOnlyNavDirections, and the rest get a private data
 * class whose arguments getter packs each field under a fixed key. Object-typed fields are stored
 * as Parcelable when their class implements it, otherwise as Serializable, and the getter throws
 * if neither applies. The Bundle is rebuilt on each read of arguments from the values held in the
 * data class.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import dk.telnerex.R
import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.shared.fragments.ValuePickerValues

import java.io.Serializable

import org.threeten.bp.LocalDate

/**
 * The constructor is private, so this class is never instantiated and only the companion functions
 * are called.
 */
class PassengerNamedSelectorFragmentDirections private constructor() {
  /**
   * Carries the passenger to edit and a mode string; as a data class, two instances with equal
   * passenger and mode compare equal.
   */
  private data class ActionPassengerNamedSelectorFragmentToEditPassengerDialogFragment(
    val passenger: Passenger,
    val mode: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_passengerNamedSelectorFragment_to_editPassengerDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check is made on the declared class Passenger, not on the runtime object, so the same
      // branch is taken on every call.
      if (Parcelable::class.java.isAssignableFrom(Passenger::class.java)) {
        result.putParcelable("passenger", this.passenger as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Passenger::class.java)) {
        result.putSerializable("passenger", this.passenger as Serializable)
      } else {
        // Reached only when Passenger implements neither interface; the exception is thrown when
        // arguments is read, not when the directions object is created.
        throw UnsupportedOperationException(Passenger::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The mode string is stored as given; its values are not checked here.
      result.putString("mode", this.mode)
      return result
    }
  }

  /**
   * Date picker arguments: a title resource id, an optional earliest date, the preselected date,
   * and whether to open on year selection, which defaults to false.
   */
  private data class ActionPassengerCreationFragmentToDatePickerFragment(
    val title: Int,
    val firstAllowedDate: LocalDate?,
    val selectedDate: LocalDate,
    val showYearSelectorFirst: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_passengerCreationFragment_to_datePickerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // firstAllowedDate may be null; the nullable casts let a null date be stored under its key
        // instead of failing the cast.
        result.putParcelable("firstAllowedDate", this.firstAllowedDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("firstAllowedDate", this.firstAllowedDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The same class check as above picks the branch for both dates, so both dates are always
      // stored the same way.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("selectedDate", this.selectedDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("selectedDate", this.selectedDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
      return result
    }
  }

  /**
   * Value picker arguments: title, accept and cancel resource ids, the values to list, an optional
   * default key and a sort mode string.
   */
  private data class ActionPassengerCreationFragmentToValuePickerDialogFragment(
    val title: Int,
    val accept: Int,
    val cancel: Int,
    val values: ValuePickerValues,
    val defaultKey: String? = null,
    val sortMode: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_passengerCreationFragment_to_valuePickerDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      result.putInt("accept", this.accept)
      result.putInt("cancel", this.cancel)
      // ValuePickerValues goes through the same Parcelable-then-Serializable check, with the same
      // exception if neither applies.
      if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
        result.putParcelable("values", this.values as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
        result.putSerializable("values", this.values as Serializable)
      } else {
        throw UnsupportedOperationException(ValuePickerValues::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // defaultKey may be null; putString then stores a null value, so the key is still present in
      // the Bundle.
      result.putString("defaultKey", this.defaultKey)
      result.putString("sortMode", this.sortMode)
      return result
    }
  }

  /**
   * Public entry points, each returning the NavDirections for one navigation action.
   */
  companion object {
    /**
     * These three destinations take no arguments, so only the action id is carried.
     */
    fun actionPassengerNamedSelectorFragmentToPurchaseOptionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_passengerNamedSelectorFragment_to_purchaseOptionsFragment)

    fun actionPassengerNamedSelectorFragmentToBookingSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_passengerNamedSelectorFragment_to_bookingSummaryFragment)

    fun actionPassengerNamedSelectorFragmentToFindTicketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_passengerNamedSelectorFragment_to_findTicketFragment)

    /**
     * Wraps the arguments in the private data class; no Bundle is built until arguments is read.
     */
    fun actionPassengerNamedSelectorFragmentToEditPassengerDialogFragment(passenger: Passenger,
        mode: String): NavDirections =
            ActionPassengerNamedSelectorFragmentToEditPassengerDialogFragment(passenger, mode)

    /**
     * showYearSelectorFirst defaults to false both here and in the data class, so leaving it out
     * yields false.
     */
    fun actionPassengerCreationFragmentToDatePickerFragment(title: Int,
        firstAllowedDate: LocalDate?, selectedDate: LocalDate,
        showYearSelectorFirst: Boolean = false): NavDirections =
            ActionPassengerCreationFragmentToDatePickerFragment(title, firstAllowedDate, selectedDate,
                showYearSelectorFirst)

    /**
     * defaultKey defaults to null, but sortMode after it has no default, so a caller who skips
     * defaultKey must pass sortMode by name.
     */
    fun actionPassengerCreationFragmentToValuePickerDialogFragment(title: Int, accept: Int,
        cancel: Int, values: ValuePickerValues, defaultKey: String? = null, sortMode: String):
        NavDirections =
            ActionPassengerCreationFragmentToValuePickerDialogFragment(title, accept, cancel, values,
                defaultKey, sortMode)
  }
}
