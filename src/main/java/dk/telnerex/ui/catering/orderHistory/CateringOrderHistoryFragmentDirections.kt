/*
 * Packs the three filter dates into a NavDirections for the action from the order history screen
 * to its filter screen. Callers can get one only through the companion factory, because the outer
 * constructor and the data class are both private. The arguments getter builds a new Bundle on
 * every read, keying each date by its parameter name.
 */
package dk.telnerex.ui.catering.orderHistory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import org.threeten.bp.LocalDate
import java.io.Serializable

class CateringOrderHistoryFragmentDirections private constructor() {
  private data class ActionOrderHistoryFragmentToOrderHistoryFilterFragment(
    val earliestDate: LocalDate,
    val selectedMin: LocalDate?,
    val selectedMax: LocalDate?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_orderHistoryFragment_to_orderHistoryFilterFragment

    /**
     * For each date, the branch picks Parcelable or Serializable by checking LocalDate's class at
     * runtime. The threetenbp LocalDate is Serializable, so that branch is the one taken.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("earliestDate", this.earliestDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("earliestDate", this.earliestDate as Serializable)
        } else {
          // Reached only if LocalDate implements neither interface; the same check guards all
          // three dates.
          throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // A null selectedMin is still stored under its key, as a null value, so the filter
          // screen sees the key with no date.
          result.putParcelable("selectedMin", this.selectedMin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("selectedMin", this.selectedMin as Serializable?)
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("selectedMax", this.selectedMax as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // A null selectedMax is likewise written under its key as a null value.
          result.putSerializable("selectedMax", this.selectedMax as Serializable?)
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
  }

  companion object {
    /**
     * The only way to build this action. Callers pass the earliest allowed date plus the currently
     * selected bounds, either of which may be null.
     */
    fun actionOrderHistoryFragmentToOrderHistoryFilterFragment(
      earliestDate: LocalDate,
      selectedMin: LocalDate?,
      selectedMax: LocalDate?
    ): NavDirections = ActionOrderHistoryFragmentToOrderHistoryFilterFragment(earliestDate,
        selectedMin,
        selectedMax)
  }
}
