/*
 * Reads the "Messages" array into InfoAlert objects in array order. "Messages" and each entry's
 * ID, heading and message are required, since !! throws when one is absent, while routeID and
 * versionAndroid go through nullIfEmpty.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonObject
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.InfoAlert

class InfoAlertParser {
    fun parse(json: JsonObject): List<InfoAlert> {
        val result = mutableListOf<InfoAlert>()
        json.array<JsonObject>("Messages")!!.forEach {
            val id = it.string("ID")!!
            val heading = it.string("heading")!!
            val message = it.string("message")!!
            val routeId = it.string("routeID").nullIfEmpty()
            val androidBuildVersion = it.string("versionAndroid").nullIfEmpty()
            val alert = InfoAlert(id, heading, message, routeId, androidBuildVersion)
            result.add(alert)
        }

        return result
    }
}
