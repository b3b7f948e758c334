/*
 * Builds Vehicle objects from vehicle responses. parse maps every entry of the "Vehicles" array
 * through parseVehicle, which reads the full record including its size.
 * parseVehicleLicensePlateInfo reads the nested "LicensePlateInfo" object of a plate lookup, which
 * has no id or size, so it reuses the plate and sets both measurements to 0.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.extensions.safeToInt
import dk.telnerex.extensions.safeToObj
import dk.telnerex.extensions.safeToString
import dk.telnerex.model.Vehicle

object VehicleParser {

    fun parse(json: JsonObject): List<Vehicle> {
        val vehicles = mutableListOf<Vehicle>()

        // The key is case-sensitive, with a capital V; the cast throws if it is missing.
        val vehiclesArray = json["Vehicles"] as JsonArray<*>
        for (vehicle in vehiclesArray) {
            vehicles.add(parseVehicle(vehicle as JsonObject))
        }

        return vehicles
    }

    fun parseVehicle(json: JsonObject): Vehicle {
        val vehicleId = json.safeToString("vehicleID")
        val name = json.safeToString("name")
        val licensePlate = json.safeToString("licensePlate")
        val manufacturer = json.safeToString("manufacturer")
        val model = json.safeToString("model")
        // Height and length are read as text and converted to Int with safeToInt.
        val height = json.safeToString("height").safeToInt()
        val length = json.safeToString("length").safeToInt()

        return Vehicle(
            id = vehicleId,
            name = name,
            licensePlate = licensePlate,
            manufacturer = manufacturer,
            model = model,
            length = length,
            height = height
        )
    }

    /**
     * The plate serves as id and name, and length and height are 0 because the lookup carries no
     * measurements.
     */
    fun parseVehicleLicensePlateInfo(json: JsonObject): Vehicle {
        val vehicleInfo = json.safeToObj("LicensePlateInfo")
        val licensePlate = vehicleInfo.safeToString("licensePlate")
        val manufacturer = vehicleInfo.safeToString("manufacturer")
        val model = vehicleInfo.safeToString("model")

        return Vehicle(
            id = licensePlate,
            name = licensePlate,
            licensePlate = licensePlate,
            manufacturer = manufacturer,
            model = model,
            length = 0,
            height = 0
        )
    }

}
