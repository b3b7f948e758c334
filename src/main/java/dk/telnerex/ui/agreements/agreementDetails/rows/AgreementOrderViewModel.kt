/*
 * Wraps one AgreementOrder for the order row holder.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.model.AgreementOrder
import dk.telnerex.ui.shared.BaseViewModel

class AgreementOrderViewModel(
    val order: AgreementOrder
) : BaseViewModel()
