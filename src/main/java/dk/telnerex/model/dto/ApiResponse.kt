/*
 * A success flag with optional error text and a Klaxon JSON object that defaults to null.
 */
package dk.telnerex.model.dto

import com.beust.klaxon.JsonObject

data class ApiResponse(val success: Boolean, val errorMessage: String?, val json: JsonObject? = null)
