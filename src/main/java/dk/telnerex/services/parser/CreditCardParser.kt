/*
 * Turns the "CreditCards" array of a JSON response into CreditCard objects, one per element and in
 * the same order, each built by parseCreditCard from that element's fields. The array must exist
 * and hold only JSON objects, otherwise the casts throw.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.extensions.safeToString
import dk.telnerex.model.CreditCard

object CreditCardParser {
    fun parse(json: JsonObject): List<CreditCard> {
        val result = mutableListOf<CreditCard>()
        (json["CreditCards"] as JsonArray<*>).forEach { item ->
            result.add(parseCreditCard(item as JsonObject))
        }
        return result
    }

    fun parseCreditCard(json: JsonObject): CreditCard {
        val id = json.safeToString("cardID")
        val cardNumber = json.safeToString("maskedNumber")
        val cardType = json.safeToString("paymentType")
        val expirationMonth = json.safeToString("expirationMonth")
        val expirationYear = json.safeToString("expirationYear")
        val token = json.safeToString("creditCardToken")
        return CreditCard(id, cardNumber, cardType, expirationMonth, expirationYear, token)
    }
}
