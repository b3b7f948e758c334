/*
 * Reads the travel time in seconds from the first route's summary of a routing response; an empty
 * "routes" array makes first() throw.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

class AzureMapsParser {
    fun parseArrivalTimeInSeconds(json: JsonObject): Int {
        val routes = json.get("routes") as JsonArray<*>
        val route = routes.first() as JsonObject
        val summary = route.get("summary") as JsonObject
        val seconds = summary.get("travelTimeInSeconds")

        return seconds.toString().toInt()
    }
}
