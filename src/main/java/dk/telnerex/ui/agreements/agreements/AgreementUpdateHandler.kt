/*
 * Refreshes the stored user's agreements on a background thread and reports whether the refresh
 * succeeded, plus the numbers of agreements that could not be refreshed. An authenticated user
 * gets the whole list replaced by what the service returns. Otherwise each stored agreement is
 * fetched again by its number, the thread waits for every reply, and the merged list is saved
 * before completion runs on the main thread.
 */
package dk.telnerex.ui.agreements.agreements

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Agreement
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AgreementsService
import java.util.concurrent.Semaphore

class AgreementUpdateHandler {
    fun updateAgreements(completed: (updateSucceeded: Boolean, failedIds: List<String>) -> Unit) {
        ensureOnBackgroundThread {
            if (Settings.isUserAuthenticated()) {
                AgreementsService().getAgreements(
                    { agreements ->
                        val user = UserRepository.shared.user
                        user.agreements = agreements
                        UserRepository.shared.save(user)
                        completed(true, arrayListOf())
                    },
                    {
                        completed(false, arrayListOf())
                    }
                )
            } else {
                var agreements = UserRepository.shared.user.agreements
                // With nothing stored, this returns success at once, because there is nothing to
                // fetch and nothing to wait for.
                if (agreements.isEmpty()) {
                    ensureOnMainThread { completed(true, listOf()) }
                    return@ensureOnBackgroundThread
                }
                // Starts with zero permits. Each reply releases one and the loop below acquires
                // once per agreement, so the thread blocks until all replies have come back.
                var semaphore = Semaphore(0)
                val failedIds = mutableListOf<String>()
                // Keyed by agreement number, in the stored order. A fetched agreement replaces its
                // entry in place and a failed one keeps its old copy; for stored A, B, C where B
                // fails, the saved list is new A, old B, new C.
                val agreementMap = LinkedHashMap<String, Agreement>()
                agreements.forEach { agreement ->
                    agreementMap[agreement.number] = agreement
                }
                agreements.forEach { agreement ->
                    AgreementsService().getAgreement(null, agreement.number) { updatedAgreement ->
                        if (updatedAgreement != null) {
                            agreementMap[updatedAgreement.number] = updatedAgreement
                        } else {
                            Logger.logCritical(CriticalLog("Failed to update agreement: ${agreement.number}"))
                            failedIds.add(agreement.number)
                        }
                        semaphore.release()
                    }
                }
                // Wait until every agreement request has reported back
                agreements.forEach {
                    semaphore.acquire()
                }
                val user = UserRepository.shared.user
                user.agreements = agreementMap.values.toMutableList()
                UserRepository.shared.save(user)
                // Success is reported only when no agreement failed.
                ensureOnMainThread { completed(failedIds.isEmpty(), failedIds) }
            }
        }
    }
}
