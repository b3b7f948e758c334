/*
 * Wraps a server reply as a status code, a network status, optional error text and a JSON object
 * that is never null.
 */
package dk.telnerex.model.dto

import com.beust.klaxon.JsonObject
import dk.telnerex.services.helpers.NetworkStatus

class ServerResponse(val errorMessage: String?, val statusCode: Int, val networkStatus: NetworkStatus, val json: JsonObject) {
    companion object {
        fun unknown(networkStatus: NetworkStatus = NetworkStatus.UnknownError): ServerResponse {
            // Uses status code -1000 with no message and an empty JSON body.
            return ServerResponse(null, -1000, networkStatus, JsonObject())
        }

        fun error(statusCode: Int, networkStatus: NetworkStatus, errorMessage: String? = null, json: JsonObject? = null): ServerResponse {
            // A null json is replaced by an empty JsonObject, so readers of json never get null.
            return ServerResponse(errorMessage, statusCode, networkStatus, json ?: JsonObject())
        }
    }
}
