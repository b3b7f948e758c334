/*
 * Navigation directions from the transport type selector. The companion factory wraps the chosen
 * transportation id in an action object. That object puts the id into its arguments bundle under
 * the key newTransportationId and points at the action leading to the passenger selector dialog.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector

import android.os.Bundle

import androidx.navigation.NavDirections

import dk.telnerex.R

class TransportTypeSelectorDialogFragmentDirections private constructor() {
  companion object {
    fun actionTransportTypeSelectorDialogFragmentToPassengerSelectorDialogFragment(newTransportationId: String?): NavDirections = ActionTransportTypeSelectorDialogFragmentToPassengerSelectorDialogFragment(newTransportationId)
  }

  private data class ActionTransportTypeSelectorDialogFragmentToPassengerSelectorDialogFragment(
    val newTransportationId: String?
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      // A null id is stored as a null string under the same key, so the key is always present.
      result.putString("newTransportationId", this.newTransportationId)
      return result
    }

    override val actionId: Int = R.id.action_transportTypeSelectorDialogFragment_to_passengerSelectorDialogFragment
  }
}
