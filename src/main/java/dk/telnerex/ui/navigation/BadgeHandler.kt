/*
 * Keeps the ticket and catering badges on the bottom navigation in step with repository counts.
 * Each update reads its count on a background thread, then switches to the main thread to change
 * the view. A zero count removes the badge. Any other count creates or reuses the badge and sets
 * its number and colours. Catering badges change only in the Telnerex environment.
 */
package dk.telnerex.ui.navigation

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.databinding.ActivityMainBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository

import splitties.init.appCtx

class BadgeHandler(val binding: ActivityMainBinding) {

    fun updateTicketsBadge() {
        ensureOnBackgroundThread {
            // The count is captured as a plain Int, so the main-thread block shows this snapshot
            // rather than re-reading the repository.
            val activeTicketsCount = UserRepository.shared.user.activeTickets.size
            ensureOnMainThread {
                // For example, 0 active tickets removes the badge, while 3 shows a badge reading
                // 3.
                if (activeTicketsCount == 0) {
                    binding.bottomNavigationView.removeBadge(R.id.ticketsFragment)
                } else {
                    binding.bottomNavigationView.getOrCreateBadge(R.id.ticketsFragment).apply {
                        number = activeTicketsCount
                        backgroundColor = appCtx.getColor(R.color.badge)
                        badgeTextColor = appCtx.getColor(R.color.blackTextColor)
                    }
                }
            }
        }
    }

    fun updateCateringBadge() {
        // Outside the Telnerex environment the catering badge is never touched.
        if (Environment.isTelnerex()) {
            ensureOnBackgroundThread {
                // As with tickets, only the snapshot count reaches the main-thread block.
                val activeCateringCount = CateringOrderRepository.shared.activeOrders.size
                ensureOnMainThread {
                    if (activeCateringCount == 0) {
                        binding.bottomNavigationView.removeBadge(R.id.cateringFragment)
                    } else {
                        binding.bottomNavigationView.getOrCreateBadge(R.id.cateringFragment).apply {
                            number = activeCateringCount
                            backgroundColor = appCtx.getColor(R.color.badge)
                            badgeTextColor = appCtx.getColor(R.color.blackTextColor)
                        }
                    }
                }
            }
        }
    }
}
