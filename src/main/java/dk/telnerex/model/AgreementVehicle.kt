/*
 * A serializable value record for an agreement vehicle: plate, name, manufacturer and model.
 */
package dk.telnerex.model

import java.io.Serializable

data class AgreementVehicle(
    val licensePlate: String,
    val name: String,
    val manufacturer: String,
    val model: String,
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }
}
