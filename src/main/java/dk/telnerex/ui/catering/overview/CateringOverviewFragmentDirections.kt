/*
 * Builds the navigation directions that lead away from the catering overview screen. Each
 * direction pairs an action id with the argument Bundle the destination reads. The constructor is
 * private, so the companion factory functions are the only way to get one. Two of them return
 * private data classes whose arguments getter packs the value into a fresh Bundle on every read.
 * The order-history direction carries no arguments.
 */
package dk.telnerex.ui.catering.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.CommuterRouteGroups
import java.io.Serializable

class CateringOverviewFragmentDirections private constructor() {
  private data class ActionCateringFragmentToShopSelectorFragment(val departure: CateringDeparture) :
      NavDirections {
    override val actionId: Int get() = R.id.action_cateringFragment_to_shopSelectorFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a type implementing both is stored as
      // Parcelable under "departure". If it implements neither, reading arguments throws
      // UnsupportedOperationException instead of navigating.
      if (Parcelable::class.java.isAssignableFrom(CateringDeparture::class.java)) {
        result.putParcelable("departure", this.departure as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CateringDeparture::class.java)) {
        result.putSerializable("departure", this.departure as Serializable)
      } else {
        throw UnsupportedOperationException(CateringDeparture::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionCateringFragmentToRouteSelectorDialogFragment(val
      commuterRouteGroups: CommuterRouteGroups?) : NavDirections {
    override val actionId: Int get() = R.id.action_cateringFragment_to_routeSelectorDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
        // A null commuterRouteGroups goes through the nullable cast and is stored as a null entry
        // under "commuterRouteGroups". The key is present even when no groups are passed. Bundle
        // key names must match what the destination reads.
        result.putParcelable("commuterRouteGroups", this.commuterRouteGroups as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
        result.putSerializable("commuterRouteGroups", this.commuterRouteGroups as Serializable?)
      } else {
        throw UnsupportedOperationException(CommuterRouteGroups::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionCateringFragmentToShopSelectorFragment(departure: CateringDeparture): NavDirections =
        ActionCateringFragmentToShopSelectorFragment(departure)

    fun actionCateringFragmentToOrderHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cateringFragment_to_orderHistoryFragment)

    fun actionCateringFragmentToRouteSelectorDialogFragment(commuterRouteGroups: CommuterRouteGroups?): NavDirections =
        ActionCateringFragmentToRouteSelectorDialogFragment(commuterRouteGroups)
  }
}
