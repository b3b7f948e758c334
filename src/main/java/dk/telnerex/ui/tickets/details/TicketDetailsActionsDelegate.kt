/*
 * Declares the actions a ticket details view can hand off, adding catering shop selection, early
 * check-in and barcode state changes to the shared base actions.
 */
package dk.telnerex.ui.tickets.details

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.ui.shared.BaseActionsDelegate

interface TicketDetailsActionsDelegate : BaseActionsDelegate {
    fun cateringShopSelector()
    fun earlyCheckIn()
    /**
     * Implementers receive the barcode layout, the layouts around it and an index into
     * stackLayout.
     */
    fun changeBarcodeState(barcodeLayout: ConstraintLayout, layoutBeforeBarcode:ConstraintLayout, stackLayout: LinearLayout, barcodeGuideLayout: ConstraintLayout, scrollViewContainer: ConstraintLayout, stackIndex: Int)
}
