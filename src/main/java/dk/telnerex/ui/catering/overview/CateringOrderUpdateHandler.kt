/*
 * Refreshes the locally stored active catering orders from the backend on a repeating timer. Each
 * tick sends the repository's active order ids to CateringService, writes each returned order
 * back, updates the catering badge and reports success, which alone reaches the delegate; failures
 * and empty lists report false.
 */
package dk.telnerex.ui.catering.overview

import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.seconds
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.services.CateringService
import dk.telnerex.ui.navigation.MainActivity
import java.util.Timer
import java.util.TimerTask

class CateringOrderUpdateHandler(
    var delegate: CateringOrderUpdateHandlerDelegate?
) {
    private var timer: Timer? = null

    fun startCateringOrderUpdates(interval: Double = 60.0) {
        // Restarting cancels the previous timer first, so repeated calls never leave two timers
        // firing.
        if (timer != null) {
            stopTimer()
        }

        val newTimer = Timer()
        timer = newTimer
        newTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                updateCateringOrders { completed ->
                    if (completed) {
                        delegate?.didUpdateCateringOrders()
                    }
                }
            }
        },  0L, interval.seconds())
    }

    fun stopCateringOrderUpdates() {
        stopTimer()
    }

    fun updateCateringOrders(completed: (Boolean) -> Unit) {
        // Retrieve local catering orders
        val activeOrders = CateringOrderRepository.shared.getActiveOrders()
        // With no active orders nothing is requested and completed(false) runs straight away on
        // the calling thread, so the delegate is not told.
        if (activeOrders.isEmpty()) {
            completed(false)
            return
        }

        ensureOnBackgroundThread {
            // Retrieve up to date catering order status from backend
            val cateringService = CateringService()
            cateringService.getOrders(
                orderIds = activeOrders.map { it.id },
                onSuccess = { orders ->
                    orders.forEach { CateringOrderRepository.shared.update(it) }

                    MainActivity.shared?.badgeHandler?.updateCateringBadge()
                    ensureOnMainThread {
                        completed(true)
                    }
                },
                onFailure = {
                    ensureOnMainThread {
                        completed(false)
                    }
                }
            )
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }
}
