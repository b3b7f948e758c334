/*
 * Callbacks an agreement row uses to request a refill or report a selection. Extending
 * Serializable makes implementing types serializable.
 */
package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.Agreement
import java.io.Serializable

interface AgreementRowDelegate: Serializable {
    fun goToRefillAgreement(agreement: Agreement)
    fun selectedAgreement(agreement: Agreement)
    companion object {
        const val serialVersionUID: Long = 1
    }
}
