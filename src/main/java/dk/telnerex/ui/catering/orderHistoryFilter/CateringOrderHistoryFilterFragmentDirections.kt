/*
 * Describes the one navigation action from the catering order-history filter screen to the date
 * picker. The companion factory wraps the four values in a private data class. The navigation
 * component then reads the action id from it, and the argument bundle is rebuilt from those values
 * each time it is read.
 */
package dk.telnerex.ui.catering.orderHistoryFilter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import java.io.Serializable
import org.threeten.bp.LocalDate

public class CateringOrderHistoryFilterFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding equal values compare equal.
   */
  private data class ActionCateringOrderHistoryFilterFragmentToDatePickerFragment(
    val title: Int,
    val firstAllowedDate: LocalDate?,
    val selectedDate: LocalDate,
    val showYearSelectorFirst: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cateringOrderHistoryFilterFragment_to_datePickerFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("title", this.title)
        // These class checks decide how each date goes into the bundle. Threetenbp's LocalDate is
        // Serializable, so the second branch runs, and a null firstAllowedDate is stored as a null
        // entry.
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
        result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
        return result
      }
  }

  public companion object {
    /**
     * showYearSelectorFirst defaults to false, so callers may pass only the first three values.
     */
    public fun actionCateringOrderHistoryFilterFragmentToDatePickerFragment(
      title: Int,
      firstAllowedDate: LocalDate?,
      selectedDate: LocalDate,
      showYearSelectorFirst: Boolean = false
    ): NavDirections =
        ActionCateringOrderHistoryFilterFragmentToDatePickerFragment(title, firstAllowedDate,
        selectedDate, showYearSelectorFirst)
  }
}
