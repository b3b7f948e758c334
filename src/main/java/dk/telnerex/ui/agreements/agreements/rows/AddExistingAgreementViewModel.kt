package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.ui.shared.BaseViewModel

/**
 * Row model for the add-existing-agreement form. It carries no data of its own.
 */
class AddExistingAgreementViewModel: BaseViewModel()
