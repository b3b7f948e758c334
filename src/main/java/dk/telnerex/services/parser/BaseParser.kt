/*
 * Gives subclasses shared entry points that parse a JSON string with Klaxon and hand the root
 * value to a callback, chosen by whether the root should be an object or an array. Each returns
 * null when the root is of the other kind or when anything throws, including the callback itself,
 * since the callback runs inside the try.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.KlaxonException
import com.beust.klaxon.Parser
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.parseString
import dk.telnerex.extensions.typeName

open class BaseParser {
    protected fun <T> parse(
        jsonString: String,
        parse: (JsonObject) -> T?,
    ): T? {
        try {
            val json = Parser.default().parseString(jsonString)
            if (json is JsonObject) {
                return parse(json)
            }
        } catch (error: Exception) {
            // Only this one Klaxon message is swallowed silently; every other exception is logged
            // with its message, type name and the full body.
            if (error is KlaxonException && error.message?.contains("\"No processor found for: (INIT, EOF)\"") == true) {
                // Known Klaxon end-of-input error, ignored without logging
            } else {
                Logger.logCritical(CriticalLog(error.localizedMessage + ". ${error.typeName} Body: $jsonString"))
            }
        }
        return null
    }

    protected fun <J, T> parseRootArray(
        jsonString: String,
        parse: (JsonArray<J>) -> T?,
    ): T? {
        try {
            val json = Parser.default().parseString(jsonString)
            if (json is JsonArray<*>) {
                // The cast does not check element types, so a mismatched element fails later
                // inside the callback, where the catch below logs it.
                @Suppress("UNCHECKED_CAST")
                return parse(json as JsonArray<J>)
            }
        } catch (error: Exception) {
            Logger.logCritical(CriticalLog(error.localizedMessage + ". ${error.typeName} Body: $jsonString"))
        }
        return null
    }

    protected fun <T> parseRootJsonArray(
        jsonString: String,
        parse: (JsonArray<JsonObject>) -> T?,
    ): T? {
        try {
            val json = Parser.default().parseString(jsonString)
            if (json is JsonArray<*>) {
                @Suppress("UNCHECKED_CAST")
                return parse(json as JsonArray<JsonObject>)
            }
        } catch (error: Exception) {
            Logger.logCritical(CriticalLog(error.localizedMessage + ". ${error.typeName} Body: $jsonString"))
        }
        return null
    }
}
