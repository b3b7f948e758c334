package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.ui.shared.BaseViewModel

/// Button for buying a agreement, shown in the list
class BuyAgreementViewModel : BaseViewModel()
