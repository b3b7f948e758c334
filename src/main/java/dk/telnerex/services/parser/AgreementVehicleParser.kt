/*
 * Maps the "plates" array of a JSON response to AgreementVehicle models, one per element with no
 * filtering, by passing each object to parseVehicle, which reads the plate, name, manufacturer and
 * model keys.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.extensions.safeToString
import dk.telnerex.model.AgreementVehicle

class AgreementVehicleParser {
    fun parse(json: JsonObject): List<AgreementVehicle> {
        val list = mutableListOf<AgreementVehicle>()
        val array = json.get("plates") as JsonArray<*>

        // Each element must be a JSON object; anything else makes the cast throw.
        for (item in array) {
            val jsonItem = item as JsonObject
            val vehicle = parseVehicle(jsonItem)
            list.add(vehicle)
        }
        return list
    }

    fun parseVehicle(json: JsonObject): AgreementVehicle {
        val id = json.safeToString("plateId")
        val shortName = json.safeToString("nameId")
        val manufacturer = json.safeToString("manufacturer")
        val model = json.safeToString("model")
        return AgreementVehicle(licensePlate = id, name = shortName, manufacturer = manufacturer, model = model)
    }
}
