/*
 * Keeps CommuterAgreement objects in a BaseCollectionRepository under commuteragreements.json,
 * matched by commuterAgreementId and reached through the shared instance.
 */
package dk.telnerex.repositories

import dk.telnerex.model.CommuterAgreement
import dk.telnerex.repositories.helpers.BaseCollectionRepository

class CommuterAgreementRepository private constructor() : BaseCollectionRepository<CommuterAgreement>(
    fileName = "commuteragreements.json",
    CommuterAgreement::class.java
) {
    @Synchronized
    fun addOrUpdate(agreementList: List<CommuterAgreement>) {
        // Each incoming id is removed first and the whole incoming list appended afterwards, so
        // replaced agreements move to the end, and two incoming agreements sharing an id are both
        // kept.
        val list = get().toMutableList()
        agreementList.forEach { agreement ->
            list.removeAll { item -> item.commuterAgreementId == agreement.commuterAgreementId }
        }
        agreementList.forEach { agreement ->
            list.add(agreement)
        }

        save(list)
    }

    @Synchronized
    fun getAll(): List<CommuterAgreement> {
        return get()
    }

    @Synchronized
    fun get(commuterAgreementId: String): CommuterAgreement? {
        return get().firstOrNull { order -> order.commuterAgreementId == commuterAgreementId }
    }

    @Synchronized
    fun clear() {
        save(listOf())
    }

    companion object {
        val shared = CommuterAgreementRepository()
    }
}
