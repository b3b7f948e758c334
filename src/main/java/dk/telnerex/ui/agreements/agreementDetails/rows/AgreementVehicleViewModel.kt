/*
 * Holds the AgreementVehicle that the vehicle row shows, edits or removes.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.model.AgreementVehicle
import dk.telnerex.ui.shared.BaseViewModel

class AgreementVehicleViewModel(
    val vehicle: AgreementVehicle
) : BaseViewModel()
