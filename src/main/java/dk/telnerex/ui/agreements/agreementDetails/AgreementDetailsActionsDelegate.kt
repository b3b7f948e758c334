/*
 * Declares the actions the agreement details code can trigger: finding a ticket and adding,
 * removing and editing vehicles, on top of the row delegate's callbacks.
 */
package dk.telnerex.ui.agreements.agreementDetails

import dk.telnerex.model.AgreementVehicle
import dk.telnerex.ui.agreements.agreements.rows.AgreementRowDelegate

import java.io.Serializable

interface AgreementDetailsActionsDelegate : AgreementRowDelegate, Serializable {
    fun findTicket()
    fun addVehicle()
    fun removeVehicle(vehicle: AgreementVehicle)
    fun editVehicle(vehicle: AgreementVehicle)
    fun onVehicleEdited()

    /**
     * Pins serialVersionUID to 1 instead of a computed one.
     */
    private companion object {
        const val serialVersionUID: Long = 1
    }
}
