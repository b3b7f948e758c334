/*
 * Pairs a catering time slot with whether its row shows as selected.
 */
package dk.telnerex.ui.catering.summary.rows

import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.ui.shared.BaseViewModel

data class TimeSlotViewModel(
    val timeSlot: CateringTimeSlot,
    val isSelected: Boolean
) : BaseViewModel()
