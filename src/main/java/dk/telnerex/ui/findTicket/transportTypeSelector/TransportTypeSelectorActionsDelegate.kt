/*
 * Callback through which the selector's rows hand the picked transportation back to whoever owns
 * the list.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector

import dk.telnerex.model.Transportation

interface TransportTypeSelectorActionsDelegate {
    fun onSelected(transportation: Transportation)
}
