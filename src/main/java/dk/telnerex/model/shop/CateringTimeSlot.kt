package dk.telnerex.model.shop

import org.threeten.bp.LocalDateTime
import java.io.Serializable

class CateringTimeSlot(
  val id: Int,
  val storeId: String,
  val occupancyRate: Int,
  val fullyBooked: Boolean,
  val startDateTime: LocalDateTime,
  val endDateTime: LocalDateTime
) : Serializable {
  companion object {
    const val serialVersionUID: Long = 1L
    /**
     * Returns null only for an empty list. Ties keep the earlier slot because the comparison is
     * strict.
     */
    fun getNearestFutureTimeSlot(timeSlots: List<CateringTimeSlot>): CateringTimeSlot? {
      // Start from the first upcoming slot; fall back to the first slot when none lie in the future
      return (timeSlots.firstOrNull { it.startDateTime >= LocalDateTime.now() } ?: timeSlots.firstOrNull())?.let { startItem ->
        timeSlots.fold(startItem) { nearestSoFar, timeSlot ->
          if (timeSlot.startDateTime >= LocalDateTime.now() &&
            timeSlot.startDateTime < nearestSoFar.startDateTime
          ) timeSlot else nearestSoFar
        }
      }
    }
  }
}
