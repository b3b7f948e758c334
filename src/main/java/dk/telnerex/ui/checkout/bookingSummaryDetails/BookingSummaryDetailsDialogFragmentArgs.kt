/*
 * Carries the dialog's single navigation argument, isReturnDeparture, into and out of a Bundle
 * under one shared key.
 */
package dk.telnerex.ui.checkout.bookingSummaryDetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookingSummaryDetailsDialogFragmentArgs(
  val isReturnDeparture: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isReturnDeparture", this.isReturnDeparture)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookingSummaryDetailsDialogFragmentArgs {
      // The class loader is set on the bundle before it is read.
      bundle.classLoader = BookingSummaryDetailsDialogFragmentArgs::class.java.classLoader
      val __isReturnDeparture : Boolean
      // A bundle without the key yields false, the same as the constructor default.
      if (bundle.containsKey("isReturnDeparture")) {
        __isReturnDeparture = bundle.getBoolean("isReturnDeparture")
      } else {
        __isReturnDeparture = false
      }
      return BookingSummaryDetailsDialogFragmentArgs(__isReturnDeparture)
    }
  }
}
