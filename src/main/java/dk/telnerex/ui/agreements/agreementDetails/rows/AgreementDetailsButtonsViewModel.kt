/*
 * Holds the agreement that the buttons row passes to refill.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.model.Agreement
import dk.telnerex.ui.shared.BaseViewModel

class AgreementDetailsButtonsViewModel(
    val agreement: Agreement
) : BaseViewModel()
