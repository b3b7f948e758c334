/*
 * Builds an ApiResponse from a JSON string through BaseParser's parse, keeping the "success" flag,
 * the "message" text and the whole JSON object.
 */
package dk.telnerex.services.parser

import dk.telnerex.extensions.safeToBoolean
import dk.telnerex.model.dto.ApiResponse

object RequestParser : BaseParser() {
    fun parse(jsonString: String): ApiResponse? =
        parse(jsonString) { json ->
            val success = json.safeToBoolean("success")
            val failedMessage = json.string("message")
            ApiResponse(success, failedMessage, json)
        }
}
