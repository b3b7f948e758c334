/*
 * Data-free model that marks the info row; it has nothing to bind.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.ui.shared.BaseViewModel

class AgreementDetailsInfoViewModel : BaseViewModel()
