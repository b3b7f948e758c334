/*
 * Converts the "Brobizz" array of a JSON object into Brobizz models, one per element, each built
 * by parseBrobizz from the "brobizzID" and "brobizzNumber" keys; an element that is not an object
 * makes the cast throw.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.extensions.safeToString
import dk.telnerex.model.Brobizz

object BrobizzParser {
    fun parse(json: JsonObject): List<Brobizz> {
        val list = mutableListOf<Brobizz>()
        val array = json.get("Brobizz") as JsonArray<*>

        for (item in array) {
            val jsonItem = item as JsonObject
            val vehicle = parseBrobizz(jsonItem)
            list.add(vehicle)
        }
        return list
    }

    fun parseBrobizz(json: JsonObject): Brobizz {
        val id = json.safeToString("brobizzID")
        val number = json.safeToString("brobizzNumber")
        return Brobizz(id = id, number = number)
    }
}
