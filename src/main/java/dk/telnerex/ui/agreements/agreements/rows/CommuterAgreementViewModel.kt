package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.CommuterAgreement
import dk.telnerex.ui.shared.BaseViewModel

/// Commuter Agreement display in the list
data class CommuterAgreementViewModel(
    val commuterAgreement: CommuterAgreement
) : BaseViewModel()
