package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.Agreement
import dk.telnerex.ui.shared.BaseViewModel

/// Agreement display in the list
data class AgreementViewModel(
    val agreement: Agreement,
    val isLast: Boolean,
    val isRefillAvailable: Boolean = true,
    val showBarCode: Boolean = false,
) : BaseViewModel()
