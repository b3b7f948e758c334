/*
 * Builds the navigation actions that leave the early check-in passenger selector dialog, one to a
 * date picker and one to a value picker. Callers use the two companion factory functions, which
 * return a NavDirections holding the action id and a Bundle that is rebuilt on every read of
 * arguments. The concrete action classes are private, and the outer class cannot be instantiated.
 * Each arguments getter writes every field under its own key, storing object values as Parcelable
 * when possible and otherwise as Serializable, and throws UnsupportedOperationException when a
 * type supports neither.
 */
package dk.telnerex.ui.earlyCheckIn.details.passengerSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import java.io.Serializable
import org.threeten.bp.LocalDate

class EarlyCheckInPassengerSelectorDialogFragmentDirections private constructor() {
  private data class ActionEarlyCheckInPassengerSelectorDialogFragmentToDatePickerFragment(
    val title: Int,
    val firstAllowedDate: LocalDate?,
    val selectedDate: LocalDate,
    val showYearSelectorFirst: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_earlyCheckInPassengerSelectorDialogFragment_to_datePickerFragment

    /**
     * Casts run only after the runtime check confirms the interface. firstAllowedDate may be null
     * and is cast to a nullable type, so a null date is stored under its key.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("firstAllowedDate", this.firstAllowedDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("firstAllowedDate", this.firstAllowedDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("selectedDate", this.selectedDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("selectedDate", this.selectedDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Stored even when left at its default of false, so the receiving side always finds this
      // key.
      result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
      return result
    }
  }

  private data class ActionEarlyCheckInPassengerSelectorDialogFragmentToValuePickerDialogFragment(
    val title: Int,
    val accept: Int,
    val cancel: Int,
    val values: ValuePickerValues,
    val defaultKey: String? = null,
    val sortMode: String
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_earlyCheckInPassengerSelectorDialogFragment_to_valuePickerDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      result.putInt("accept", this.accept)
      result.putInt("cancel", this.cancel)
      if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
        result.putParcelable("values", this.values as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
        result.putSerializable("values", this.values as Serializable)
      } else {
        throw UnsupportedOperationException(ValuePickerValues::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // defaultKey defaults to null and is stored as null, while sortMode is a required string.
      result.putString("defaultKey", this.defaultKey)
      result.putString("sortMode", this.sortMode)
      return result
    }
  }

  companion object {
    /**
     * Only title, firstAllowedDate and selectedDate must be given. For example, omitting
     * showYearSelectorFirst yields false in the Bundle.
     */
    fun actionEarlyCheckInPassengerSelectorDialogFragmentToDatePickerFragment(
      title: Int,
      firstAllowedDate: LocalDate?,
      selectedDate: LocalDate,
      showYearSelectorFirst: Boolean = false
    ): NavDirections =
        ActionEarlyCheckInPassengerSelectorDialogFragmentToDatePickerFragment(title,
        firstAllowedDate, selectedDate, showYearSelectorFirst)

    /**
     * sortMode comes after the defaulted defaultKey, so a caller who leaves defaultKey out must
     * pass sortMode by name.
     */
    fun actionEarlyCheckInPassengerSelectorDialogFragmentToValuePickerDialogFragment(
      title: Int,
      accept: Int,
      cancel: Int,
      values: ValuePickerValues,
      defaultKey: String? = null,
      sortMode: String
    ): NavDirections =
        ActionEarlyCheckInPassengerSelectorDialogFragmentToValuePickerDialogFragment(title, accept,
        cancel, values, defaultKey, sortMode)
  }
}
