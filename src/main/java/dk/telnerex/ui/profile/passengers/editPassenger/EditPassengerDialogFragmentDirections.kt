/*
 * Builds navigation directions for two actions out of the edit-passenger dialog: one to a date
 * picker and one to a value picker. Callers use the companion factory functions, which return
 * private data classes typed only as NavDirections. Navigation reads actionId and the arguments
 * Bundle, which is rebuilt on every read under fixed string keys that the receiving destinations
 * must read with the same names. LocalDate and ValuePickerValues are stored as Parcelable or
 * Serializable, whichever the class implements at runtime.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class EditPassengerDialogFragmentDirections private constructor() {
  /**
   * Being a data class, two directions with equal arguments compare equal.
   */
  private data class ActionEditPassengerDialogFragmentToDatePickerFragment(
    @IdRes
    val title: Int,
    val firstAllowedDate: LocalDate?,
    val selectedDate: LocalDate,
    val showYearSelectorFirst: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_editPassengerDialogFragment_to_datePickerFragment

    /**
     * Each read builds a new Bundle, so changes to a returned Bundle do not carry over.
     */
    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putInt("title", this.title)
        // Parcelable is checked before Serializable; if LocalDate implements neither, reading
        // arguments throws UnsupportedOperationException. A null firstAllowedDate is still stored
        // under its key.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("firstAllowedDate", this.firstAllowedDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("firstAllowedDate", this.firstAllowedDate as Serializable?)
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // selectedDate is non-null, so the cast is to a non-null type.
          result.putParcelable("selectedDate", this.selectedDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("selectedDate", this.selectedDate as Serializable)
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // When the caller omits it, false is stored.
        result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
        return result
      }
  }

  private data class ActionEditPassengerDialogFragmentToValuePickerDialogFragment(
    @IdRes
    val title: Int,
    @IdRes
    val accept: Int,
    @IdRes
    val cancel: Int,
    val values: ValuePickerValues,
    val defaultKey: String? = null,
    val sortMode: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_editPassengerDialogFragment_to_valuePickerDialogFragment

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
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
        // A null defaultKey is stored as a null string under the key.
        result.putString("defaultKey", this.defaultKey)
        result.putString("sortMode", this.sortMode)
        return result
      }
  }

  companion object {
    public fun actionEditPassengerDialogFragmentToDatePickerFragment(
      @IdRes
      title: Int,
      firstAllowedDate: LocalDate?,
      selectedDate: LocalDate,
      showYearSelectorFirst: Boolean = false
    ): NavDirections = ActionEditPassengerDialogFragmentToDatePickerFragment(title,
        firstAllowedDate, selectedDate, showYearSelectorFirst)

    /**
     * Because the defaulted defaultKey comes before the required sortMode, a caller that skips
     * defaultKey must pass sortMode by name.
     */
    public fun actionEditPassengerDialogFragmentToValuePickerDialogFragment(
      @IdRes
      title: Int,
      @IdRes
      accept: Int,
      @IdRes
      cancel: Int,
      values: ValuePickerValues,
      defaultKey: String? = null,
      sortMode: String
    ): NavDirections = ActionEditPassengerDialogFragmentToValuePickerDialogFragment(title,
        accept, cancel, values, defaultKey, sortMode)
  }
}
