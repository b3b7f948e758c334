package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

class ExtraChargeParser {
    // Returns the ticket type of the first harbor charge product, or null if there are none
    fun parseChargeTicketType(json: JsonObject): String? {
        val products = (json["harborCharge"] as JsonObject)["products"] as JsonArray<*>
        for (product in products) {
            return (product as JsonObject).string("tickettype")!!
        }
        return null
    }
}
