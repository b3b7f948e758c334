/*
 * Turns a decoded Klaxon JSON object of stores into Shop models by walking stores, then
 * categories, then products, and within each product its variants, cross-sells and add-ons with
 * their selections. Only parse is public; each private helper builds one model level and hands it
 * back to its caller, which keeps results in source array order. Each shop's square and wide image
 * URLs are passed down so that products and cross-sells without their own images reuse them. Each
 * category's name, id and a 1-based position are copied onto its products and cross-sells.
 * Required arrays are cast with "as", so a missing or null key throws instead of producing an
 * empty list.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.safeToDouble
import dk.telnerex.extensions.safeToString
import dk.telnerex.model.shop.CateringCategory
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.model.shop.CateringProductAddOn
import dk.telnerex.model.shop.CateringProductAddOnSelection
import dk.telnerex.model.shop.CateringProductCrossSelling
import dk.telnerex.model.shop.CateringProductVariant
import dk.telnerex.model.shop.Shop

object ShopParser {

    /**
     * Builds one Shop per entry of "stores", in array order; an empty array gives an empty list,
     * while a missing key or a non-object entry makes the cast throw.
     */
    fun parse(json: JsonObject): List<Shop> {
        val shops = mutableListOf<Shop>()

        val jsonStores = json["stores"] as JsonArray<*>
        jsonStores.forEach { jsonStore ->
            shops.add(parseShop(jsonStore as JsonObject))
        }

        return shops
    }

    /**
     * Reads the shop's scalar fields first, because the square and wide URLs must be known before
     * the categories are parsed and used as product image fallbacks.
     */
    private fun parseShop(json: JsonObject): Shop {
        val id = json.safeToString("id")
        val number = json.safeToString("storeNo")
        val name = json.safeToString("storeName")
        val squareImageUrl = json.safeToString("squareImageUrl")
        val bannerImageUrl = json.safeToString("bannerImageUrl")
        val wideImageUrl = json.safeToString("wideImageUrl")
        val location = json.safeToString("storeLocation")

        val categories = mutableListOf<CateringCategory>()
        val jsonCategories = json["categories"] as JsonArray<*>
        jsonCategories.forEach { jsonCategory ->
            val category = parseCategory(jsonCategory as JsonObject, squareImageUrl, wideImageUrl)
            categories.add(category)
        }

        return Shop(
            id = id,
            storeNo = number,
            name = name,
            squareImageUrl = squareImageUrl,
            bannerImageUrl = bannerImageUrl,
            wideImageUrl = wideImageUrl,
            location = location,
            categories = categories
        )
    }

    /**
     * The shop URLs are only passed through here; the category's own name and id are what this
     * level adds to each product.
     */
    private fun parseCategory(
        json: JsonObject,
        shopSquareImageUrl: String,
        shopWideImageUrl: String
    ): CateringCategory {
        val id = json.safeToString("id")
        val name = json.safeToString("name")
        val iconType = CateringCategory.IconType(json.safeToString("iconType"))

        val products = mutableListOf<CateringProduct>()
        val jsonProducts = json["products"] as JsonArray<*>
        // Positions are 1-based within the category, so the third product gets itemListIndex 3.
        jsonProducts.forEachIndexed { i, jsonProduct ->
            val categoryTitle = name
            val categoryId = id
            val product = parseProduct(jsonProduct as JsonObject, shopSquareImageUrl, shopWideImageUrl, categoryTitle, categoryId, i + 1)
            products.add(product)
        }

        return CateringCategory(
            id = id,
            name = name,
            iconType = iconType,
            products = products
        )
    }

    /**
     * Each optional section ("modifier", "crossSelling", "addOn", "itemExtendedText", "imageUrls")
     * is checked with containsKey, so a product lacking it gets an empty list or an empty string.
     * A present section must have the expected shape, or the casts and !! throw.
     */
    private fun parseProduct(
        json: JsonObject,
        shopSquareImageUrl: String,
        shopWideImageUrl: String,
        categoryTitle: String,
        categoryId: String,
        itemListIndex: Int
    ): CateringProduct {
        val variantPrompt: String
        val variants = mutableListOf<CateringProductVariant>()
        // A modifier with a null or missing prompt still gets an empty-string title, and its
        // "modifiers" array is required once the modifier exists.
        if (json.containsKey("modifier")) {
            val jsonModifier = json.obj("modifier")!!
            variantPrompt = jsonModifier.string("promt")?.nullIfEmpty() ?: ""
            val jsonModifiers = jsonModifier["modifiers"] as JsonArray<*>
            jsonModifiers.forEach { jsonVariant ->
                val variant = parseProductVariant(jsonVariant as JsonObject)
                variants.add(variant)
            }
        } else {
            variantPrompt = ""
        }

        val crossSellingId: String
        val crossSellingPrompt: String
        val crossSellings = mutableListOf<CateringProductCrossSelling>()
        // The group id and prompt fall back to empty strings separately, so a cross-selling block
        // may carry items with no id or title.
        if (json.containsKey("crossSelling")) {
            val jsonCrossSelling = json.obj("crossSelling")!!
            crossSellingId = jsonCrossSelling.string("id")?.nullIfEmpty() ?: ""
            crossSellingPrompt = jsonCrossSelling.string("promt")?.nullIfEmpty() ?: ""
            val jsonCrossSellings = jsonCrossSelling["crossSellings"] as JsonArray<*>
            // Cross-sell positions restart at 1 for each product and are independent of the
            // product's own index in its category. They still carry the parent product's category
            // name and id.
            jsonCrossSellings.forEachIndexed { i, jsonCrossSellingItem ->
                val crossSelling = parseProductCrossSelling(
                    json = jsonCrossSellingItem as JsonObject,
                    shopSquareImageUrl = shopSquareImageUrl,
                    shopWideImageUrl = shopWideImageUrl,
                    categoryTitle = categoryTitle,
                    categoryId = categoryId,
                    itemListIndex = i + 1
                )
                crossSellings.add(crossSelling)
            }
        } else {
            crossSellingId = ""
            crossSellingPrompt = ""
        }

        val addOns = mutableListOf<CateringProductAddOn>()
        // Unlike modifier and crossSelling, "addOn" is read directly as an array of add-on groups.
        if (json.containsKey("addOn")) {
            val jsonAddOns = json["addOn"] as JsonArray<*>
            jsonAddOns.forEach { jsonAddOn ->
                val addOn = parseProductAddOn(jsonAddOn as JsonObject)
                addOns.add(addOn)
            }
        }

        val id = json.safeToString("id")
        val number = json.safeToString("itemNo")
        val title = json.safeToString("itemDescription")
        val price = json.safeToDouble("price")
        // Text lines are joined with newlines and no trailing one; for example ["Warm", "Serves
        // 4"] becomes "Warm\nServes 4", and an empty array leaves "".
        var description = ""
        if (json.containsKey("itemExtendedText")) {
            val descriptions = json["itemExtendedText"] as JsonArray<*>
            descriptions.forEachIndexed { i, d -> description += d.toString() + (if (i < descriptions.size - 1) "\n" else "") }
        }
        val squareImageUrl: String
        val wideImageUrl: String
        // The first URL is used as the square image and the last as the wide one. A one-element
        // array therefore sets both to the same URL. An empty array, or a non-string at either
        // end, falls back to the shop's URL for that slot only.
        if (json.containsKey("imageUrls")) {
            val imageUrls = json["imageUrls"] as JsonArray<*>
            squareImageUrl = imageUrls.firstOrNull() as? String ?: shopSquareImageUrl
            wideImageUrl = imageUrls.lastOrNull() as? String ?: shopWideImageUrl
        } else {
            squareImageUrl = shopSquareImageUrl
            wideImageUrl = shopWideImageUrl
        }

        // Every product is built with isSoldOut false; nothing in the JSON is read for it.
        return CateringProduct(
            id = id,
            itemNo = number,
            name = title,
            description = description,
            price = price,
            squareimageUrl = squareImageUrl,
            wideImageUrl = wideImageUrl,
            isSoldOut = false,
            categoryName = categoryTitle,
            categoryId = categoryId,
            itemListIndex = itemListIndex,
            variantTitle = variantPrompt,
            variants = variants,
            addOns = addOns,
            crossSellingTitle = crossSellingPrompt,
            crossSellingId = crossSellingId,
            crossSellings = crossSellings
        )
    }

    /**
     * A variant keeps only its id and its "description" text as the title.
     */
    private fun parseProductVariant(json: JsonObject): CateringProductVariant {
        val id = json.safeToString("id")
        val title = json.safeToString("description")

        return CateringProductVariant(
            id = id,
            title = title
        )
    }

    /**
     * Each add-on group has a prompt and a required "selections" array; a missing array makes the
     * cast throw.
     */
    private fun parseProductAddOn(json: JsonObject): CateringProductAddOn {
        val prompt = json.safeToString("promt")

        val selections = mutableListOf<CateringProductAddOnSelection>()
        val jsonSelections = json["selections"] as JsonArray<*>
        jsonSelections.forEach { jsonSelection ->
            val selection = parseProductAddOnSelection(jsonSelection as JsonObject)
            selections.add(selection)
        }

        return CateringProductAddOn(
            name = prompt,
            selections = selections
        )
    }

    /**
     * Selections are priced items like products but carry no images, category or position.
     */
    private fun parseProductAddOnSelection(json: JsonObject): CateringProductAddOnSelection {
        val id = json.safeToString("id")
        val number = json.safeToString("itemNo")
        val title = json.safeToString("itemDescription")
        val price = json.safeToDouble("price")
        var description = ""
        if (json.containsKey("itemExtendedText")) {
            val descriptions = json["itemExtendedText"] as JsonArray<*>
            descriptions.forEachIndexed { i, d -> description += d.toString() + (if (i < descriptions.size - 1) "\n" else "") }
        }

        return CateringProductAddOnSelection(
            id = id,
            itemNo = number,
            name = title,
            description = description,
            price = price
        )
    }

    /**
     * Reads the same item fields as parseProduct, including the newline-joined text and first/last
     * image fallback. It does not read variants, add-ons or nested cross-sells.
     */
    private fun parseProductCrossSelling(
        json: JsonObject,
        shopSquareImageUrl: String,
        shopWideImageUrl: String,
        categoryTitle: String,
        categoryId: String,
        itemListIndex: Int
    ): CateringProductCrossSelling {
        val id = json.safeToString("id")
        val number = json.safeToString("itemNo")
        val title = json.safeToString("itemDescription")
        val price = json.safeToDouble("price")
        var description = ""
        if (json.containsKey("itemExtendedText")) {
            val descriptions = json["itemExtendedText"] as JsonArray<*>
            descriptions.forEachIndexed { i, d -> description += d.toString() + (if (i < descriptions.size - 1) "\n" else "") }
        }
        val squareImageUrl: String
        val wideImageUrl: String
        // As with products, a cross-sell with no "imageUrls" key shows the shop's own images.
        if (json.containsKey("imageUrls")) {
            val imageUrls = json["imageUrls"] as JsonArray<*>
            squareImageUrl = imageUrls.firstOrNull() as? String ?: shopSquareImageUrl
            wideImageUrl = imageUrls.lastOrNull() as? String ?: shopWideImageUrl
        } else {
            squareImageUrl = shopSquareImageUrl
            wideImageUrl = shopWideImageUrl
        }

        return CateringProductCrossSelling(
            id = id,
            itemNo = number,
            name = title,
            description = description,
            price = price,
            squareImageUrl = squareImageUrl,
            wideImageUrl = wideImageUrl,
            categoryName = categoryTitle,
            categoryId = categoryId,
            itemListIndex = itemListIndex
        )
    }
}
