/*
 * Data-free model that only marks the add-vehicle row.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.ui.shared.BaseViewModel

class AgreementDetailsAddVehicleViewModel : BaseViewModel()
