package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.ui.shared.BaseViewModel

/// Buttons for buying new agreements
class EmptyAgreementsViewModel : BaseViewModel()
