/*
 * Builds the list of extra-purchase categories from a response's optional "catering" object and
 * required "extra" object. parse fills one shared map from category type to items by passing each
 * object in turn to parseExtraPurchases. That method walks the object's "travel_exit" products and
 * asks parseExtraPurchase to turn each one into a category type and a typed item, skipping
 * products it returns null for. Each map entry then becomes one ExtraPurchaseCategory.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.safeToDoubleWithComma
import dk.telnerex.extensions.safeToInt
import dk.telnerex.model.Trailer
import dk.telnerex.model.extraPurchase.BaseExtraPurchase
import dk.telnerex.model.extraPurchase.CarriersExtraPurchase
import dk.telnerex.model.extraPurchase.CarriersExtraPurchaseType
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ComfortExtraPurchaseType
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.extraPurchase.FoodExtraPurchaseType
import dk.telnerex.model.extraPurchase.LuggageExtraPurchase
import dk.telnerex.model.extraPurchase.LuggageExtraPurchaseType
import dk.telnerex.model.extraPurchase.SeatsExtraPurchase
import dk.telnerex.model.extraPurchase.SeatsExtraPurchaseType
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.model.extraPurchase.VehicleExtraPurchase
import dk.telnerex.model.extraPurchase.VehicleExtraPurchaseType

class ExtraPurchaseParser {
    fun parse(json: JsonObject): List<ExtraPurchaseCategory> {
        // mutableMapOf keeps insertion order, so categories come out in the order their first item
        // was met, with catering products placed before extra products.
        val extraPurchases = mutableMapOf<ExtraPurchaseCategoryType, MutableList<BaseExtraPurchase>>()
        (json["catering"] as? JsonObject)?.let { catering ->
            parseExtraPurchases(catering, extraPurchases)
        }
        // Unlike catering, "extra" is required: the plain cast throws if it is missing or is not
        // an object.
        val extra = json["extra"] as JsonObject
        parseExtraPurchases(extra, extraPurchases)

        return extraPurchases.entries.map { (key, value) ->
            ExtraPurchaseCategory(key, value)
        }
    }

    private fun parseExtraPurchases(
        json: JsonObject,
        extraPurchases: MutableMap<ExtraPurchaseCategoryType, MutableList<BaseExtraPurchase>>
    ) {
        // Both "travel_exit" and its "products" array must be present; a product with a missing or
        // unknown id is left out through the null return.
        val travelExit = json["travel_exit"] as JsonObject
        (travelExit["products"] as JsonArray<*>).forEach {
            val extraPurchase = parseExtraPurchase(it as JsonObject) ?: return@forEach
            val (type, item) = extraPurchase
            // Gets the list for this type or creates an empty one and stores it, so a category's
            // first item creates its map entry and later items append to it.
            val extraPurchaseList = extraPurchases[type] ?: mutableListOf()
            extraPurchases[type] = extraPurchaseList
            extraPurchases[type]!!.add(item)
        }
    }

    private fun parseExtraPurchase(json: JsonObject): Pair<ExtraPurchaseCategoryType, BaseExtraPurchase>? {
        // Without an "id" the product cannot be classed, so it is skipped.
        val id = json.string("id") ?: return null
        val price = json.string("default_price").safeToDoubleWithComma()
        val availableCount = json.string("capacity").safeToInt()
        // rawData keeps the whole product JSON as a string next to the parsed fields.
        val rawData = json.toJsonString()

        val extraPurchaseCategoryType = ExtraPurchaseCategoryType.getById(id)
        if (extraPurchaseCategoryType == null) {
            // Unknown ids that end in "350" or equal "68" are dropped without a log entry; any
            // other unknown id is logged as critical and then dropped as well.
            if (!id.endsWith("350") && id != "68") {
                Logger.logCritical(CriticalLog("$id: Extra purchase type not found"))
            }
            return null
        }

        // This when has no else, so every ExtraPurchaseCategoryType value needs a branch here;
        // each branch looks up the subtype with the same id and !!, so an id that maps to a
        // category must also map to that category's subtype, or parsing throws.
        val extraPurchase = when(extraPurchaseCategoryType) {
            ExtraPurchaseCategoryType.Seats -> SeatsExtraPurchase(
                SeatsExtraPurchaseType.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
            ExtraPurchaseCategoryType.Luggage -> LuggageExtraPurchase(
                LuggageExtraPurchaseType.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
            ExtraPurchaseCategoryType.Carriers -> CarriersExtraPurchase(
                CarriersExtraPurchaseType.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
            ExtraPurchaseCategoryType.Trailers -> TrailerExtraPurchase(
                Trailer.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
            ExtraPurchaseCategoryType.Food -> FoodExtraPurchase(
                FoodExtraPurchaseType.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
            ExtraPurchaseCategoryType.Comfort -> ComfortExtraPurchase(
                ComfortExtraPurchaseType.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
            ExtraPurchaseCategoryType.Vehicle -> VehicleExtraPurchase(
                VehicleExtraPurchaseType.getById(id)!!,
                rawData,
                id,
                price,
                availableCount
            )
        }

        // The category type travels with the item so that parseExtraPurchases can file it under
        // the right map key.
        return Pair(extraPurchaseCategoryType, extraPurchase)
    }
}
