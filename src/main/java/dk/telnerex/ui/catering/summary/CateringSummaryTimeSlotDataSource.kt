/*
 * Holds catering time slots and the chosen index, turning each slot into a row model marked
 * selected only when its position equals activeIndex.
 */
package dk.telnerex.ui.catering.summary

import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.ui.catering.summary.rows.TimeSlotViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class CateringSummaryTimeSlotDataSource(
    private val delegate: CateringSummaryActionsDelegate
) : BaseDataSource() {
    var timeSlots: List<CateringTimeSlot> = listOf()
    var activeIndex: Int = 0

    override fun buildViewModels(): List<BaseViewModel> {
        return timeSlots.mapIndexed { index, cateringTimeSlot ->
            TimeSlotViewModel(cateringTimeSlot, activeIndex == index)
        }
    }

    fun getCurrentlySelectedTimeSlot(): CateringTimeSlot? {
        // With an empty list, index 0 is out of range, so no row is marked selected and null is
        // returned.
        if (activeIndex !in timeSlots.indices) {
            return null
        }
        return timeSlots[activeIndex]
    }
}
