/*
 * Refreshes stored commuter agreements by asking CommuterService once per distinct commuter id and
 * saving the results in CommuterAgreementRepository. The work runs through
 * ensureOnBackgroundThread. A Semaphore starting at zero gets one release per finished request,
 * and the thread waits for all of them before reporting. The callback runs on the main thread with
 * true and an empty list when nothing failed, or nothing was stored, and otherwise with false and
 * the failed ids.
 */
package dk.telnerex.ui.agreements.agreements

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.services.CommuterService
import java.util.concurrent.Semaphore

class CommuterAgreementUpdateHandler {

    fun updateCommuterAgreements(completed: (Boolean, List<String>) -> Unit) {
        ensureOnBackgroundThread {
            val existingAgreements = CommuterAgreementRepository.shared.getAll()
            // With nothing stored there is nothing to refresh, so success is reported at once.
            if (existingAgreements.isEmpty()) {
                ensureOnMainThread {
                    completed(true, listOf())
                }

                return@ensureOnBackgroundThread
            }

            val semaphore = Semaphore(0)
            val failedCommuterIds = mutableListOf<String>()
            // distinct makes each commuter id be requested once, so the number of releases
            // expected equals commuterIds.size.
            val commuterIds = existingAgreements.map { it.commuterId }.distinct()

            commuterIds.forEach { commuterId ->
                CommuterService().getCommuterAgreements(commuterId) { commuterAgreements ->
                    if (commuterAgreements != null) {
                        CommuterAgreementRepository.shared.addOrUpdate(commuterAgreements)
                    } else {
                        Logger.logCritical(CriticalLog("Failed to update commuter agreements: $commuterId"))
                        failedCommuterIds.add(commuterId)
                    }

                    // The release runs after both success and failure; without it the acquire loop
                    // below would block forever.
                    semaphore.release()
                }
            }

            // Block until every commuter request has reported back
            commuterIds.forEach { commuterId ->
                semaphore.acquire()
            }

            ensureOnMainThread {
                completed(failedCommuterIds.isEmpty(), failedCommuterIds)
            }
        }
    }
}
