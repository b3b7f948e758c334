/*
 * Turns catering shopping steps into Firebase Analytics e-commerce events. Each public function
 * picks an event name and a value, builds item Bundles through makeCateringItem, and logs them
 * with firebaseAnalytics.logEvent, mostly through logCateringItemsEvent, which adds currency,
 * value and shop. Purchase and refund build their own parameters, with a transaction id and
 * affiliation instead of the shop. Names, categories, harbors and the shop are lowercased with the
 * default locale, while ids are sent as they come. The promotion functions send a fixed id, name
 * and slot from CateringPromotion and no items.
 */
package dk.telnerex.core.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import dk.telnerex.R
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.model.shop.CateringProductCrossSelling
import splitties.init.appCtx
import java.util.Locale

/* Catering e-commerce events. Every item carries the shop as brand and the departure it is served
 * on; prices are per unit with add-ons included. */

/**
 * A product row shown in the menu. Rows of the popular section are reported in the "popular" list
 * at their 1-based popular rank; other rows in their category's list at their own index.
 */
fun AnalyticsTracker.trackCateringViewListItem(
    checkoutContext: CateringCheckoutContext,
    product: CateringProduct,
    popularIndex: Int?
) {
    // With a popularIndex the row goes to the shared popular list whatever its category; otherwise
    // it goes to its own category, e.g. id "c12" named "Drinks" gives ("c12", "drinks").
    val (listId, listName) = getCateringListIdAndName(product.categoryId, product.categoryName, popularIndex)
    // This overload takes product fields, so the item has no variant or add-on keys; index prefers
    // the popular rank over the category position.
    val item = makeCateringItem(
        checkoutContext,
        itemId = product.id,
        itemName = product.name,
        categoryName = product.categoryName,
        price = product.price,
        quantity = 1,
        index = popularIndex ?: product.itemListIndex
    )
    // Firebase reads items as an array of Bundles, so even a single item is wrapped with arrayOf.
    val params = bundleOf(
        "item_list_id" to listId,
        "item_list_name" to listName,
        "items" to arrayOf(item)
    )
    firebaseAnalytics.logEvent("view_item_list", params)
}

/**
 * The cross-selling products offered together with a product, reported as one list.
 */
fun AnalyticsTracker.trackCateringViewListItem(
    checkoutContext: CateringCheckoutContext,
    crossSellingId: String,
    crossSellings: List<CateringProductCrossSelling>
) {
    // Each cross-selling product becomes one item at quantity 1; an empty list still logs the
    // event, with an empty items array.
    val items = crossSellings.map {
        makeCateringItem(
            checkoutContext,
            itemId = it.id,
            itemName = it.name,
            categoryName = it.categoryName,
            price = it.price,
            quantity = 1,
            index = it.itemListIndex
        )
    }
    // The name is fixed, so cross-selling lists differ only by the caller's crossSellingId.
    val params = bundleOf(
        "item_list_id" to crossSellingId,
        "item_list_name" to "cross selling",
        "items" to items.toTypedArray()
    )
    firebaseAnalytics.logEvent("view_item_list", params)
}

fun AnalyticsTracker.trackCateringSelectItem(
    checkoutContext: CateringCheckoutContext,
    basketItem: CateringBasketItem,
    itemListIndex: Int,
    popularIndex: Int?
) {
    val (listId, listName) = getCateringListIdAndName(basketItem.categoryId, basketItem.categoryName, popularIndex)
    // The item comes from the basket line, so it carries the line's quantity and any variant and
    // add-ons.
    val item = makeCateringItem(checkoutContext, basketItem, basketItem.quantity, index = popularIndex ?: itemListIndex)
    val params = bundleOf(
        "item_list_id" to listId,
        "item_list_name" to listName,
        "items" to arrayOf(item)
    )
    firebaseAnalytics.logEvent("select_item", params)
}

fun AnalyticsTracker.trackCateringViewItem(checkoutContext: CateringCheckoutContext, basketItem: CateringBasketItem) {
    // value is the line total: a unit price of 45.0 at quantity 2 sends value 90.0 and one item
    // with price 45.0 and quantity 2.
    logCateringItemsEvent(
        "view_item",
        checkoutContext,
        basketItem.singleItemPrice() * basketItem.quantity,
        listOf(makeCateringItem(checkoutContext, basketItem, basketItem.quantity))
    )
}

/**
 * quantity is the number added, which may be fewer than the item's quantity in the basket.
 */
fun AnalyticsTracker.trackCateringAddToCart(
    checkoutContext: CateringCheckoutContext,
    addedItem: CateringBasketItem,
    quantity: Int = addedItem.quantity
) {
    // value uses the count added, not the basket quantity: adding 2 of a 40.0 item already at 5
    // sends value 80.0 and item quantity 2.
    logCateringItemsEvent(
        "add_to_cart",
        checkoutContext,
        addedItem.singleItemPrice() * quantity,
        listOf(makeCateringItem(checkoutContext, addedItem, quantity))
    )
}

/**
 * quantity is the number removed, a positive count.
 */
fun AnalyticsTracker.trackCateringRemoveFromCart(
    checkoutContext: CateringCheckoutContext,
    removedItem: CateringBasketItem,
    quantity: Int
) {
    // The removed count keeps value positive; only the event name marks the direction.
    logCateringItemsEvent(
        "remove_from_cart",
        checkoutContext,
        removedItem.singleItemPrice() * quantity,
        listOf(makeCateringItem(checkoutContext, removedItem, quantity))
    )
}

fun AnalyticsTracker.trackCateringViewCart(checkoutContext: CateringCheckoutContext) {
    // view_cart, begin_checkout and add_payment_info send the same payload: every basket line,
    // with totalPrice as value; an empty basket gives an empty items array.
    logCateringItemsEvent("view_cart", checkoutContext, checkoutContext.totalPrice(), makeBasketItems(checkoutContext))
}

fun AnalyticsTracker.trackBeginCateringCheckout(checkoutContext: CateringCheckoutContext) {
    logCateringItemsEvent("begin_checkout", checkoutContext, checkoutContext.totalPrice(), makeBasketItems(checkoutContext))
}

fun AnalyticsTracker.trackCateringAddPaymentInfo(checkoutContext: CateringCheckoutContext) {
    logCateringItemsEvent("add_payment_info", checkoutContext, checkoutContext.totalPrice(), makeBasketItems(checkoutContext))
}

/**
 * The order id is the transaction id; the basket of the checkout is what was bought.
 */
fun AnalyticsTracker.trackCateringPurchase(checkoutContext: CateringCheckoutContext, cateringOrder: CateringOrder) {
    // Built without logCateringItemsEvent, so there is no shop key here.
    val params = bundleOf(
        "transaction_id" to cateringOrder.id,
        "affiliation" to "app",
        "currency" to appCtx.getString(R.string.currency),
        "value" to checkoutContext.totalPrice(),
        "items" to makeBasketItems(checkoutContext).toTypedArray()
    )
    firebaseAnalytics.logEvent("purchase", params)
}

/**
 * A cancelled order is refunded in full, so only the transaction id and its value are sent.
 */
fun AnalyticsTracker.trackRefundCateringOrder(cateringOrder: CateringOrder) {
    // value comes from the order itself rather than a checkout.
    val params = bundleOf(
        "transaction_id" to cateringOrder.id,
        "affiliation" to "app",
        "currency" to appCtx.getString(R.string.currency),
        "value" to cateringOrder.totalPrice()
    )
    firebaseAnalytics.logEvent("refund", params)
}

/* Promotions of catering: the booking created dialog offers it after a ticket purchase (new) or
 * after a rebooking with catering orders (reorder); the ticket details show a banner. */

fun AnalyticsTracker.trackViewAfterTicketPurchasePromotion() {
    logCateringPromotionEvent("view_promotion", CateringPromotion.AfterTicketPurchase)
}

fun AnalyticsTracker.trackSelectAfterTicketPurchasePromotion() {
    logCateringPromotionEvent("select_promotion", CateringPromotion.AfterTicketPurchase)
}

fun AnalyticsTracker.trackViewReorderPromotion() {
    logCateringPromotionEvent("view_promotion", CateringPromotion.Reorder)
}

fun AnalyticsTracker.trackSelectReorderPromotion() {
    logCateringPromotionEvent("select_promotion", CateringPromotion.Reorder)
}

fun AnalyticsTracker.trackViewShowTicketPromotion() {
    logCateringPromotionEvent("view_promotion", CateringPromotion.ShowTicket)
}

fun AnalyticsTracker.trackSelectShowTicketPromotion() {
    logCateringPromotionEvent("select_promotion", CateringPromotion.ShowTicket)
}

/* Helpers */

/**
 * The values are reported as they stand; changing one splits the reports.
 */
private enum class CateringPromotion(val id: String, val promotionName: String, val location: String) {
    /**
     * AfterTicketPurchase and Reorder share a creative slot and differ by id and name.
     */
    AfterTicketPurchase("catering-after-ticket-purchase", "catering after ticket purchase", "booking created dialog"),
    Reorder("catering-reorder", "catering reorder", "booking created dialog"),
    ShowTicket("catering-show-ticket", "catering on ticket", "ticket details"),
}

/**
 * View and select events send the same three parameters; location fills creative_slot.
 */
private fun AnalyticsTracker.logCateringPromotionEvent(eventName: String, promotion: CateringPromotion) {
    val params = bundleOf(
        "promotion_id" to promotion.id,
        "promotion_name" to promotion.promotionName,
        "creative_slot" to promotion.location
    )
    firebaseAnalytics.logEvent(eventName, params)
}

/**
 * value is taken as given, so each caller decides whether it is a line total or the checkout
 * total.
 */
private fun AnalyticsTracker.logCateringItemsEvent(
    eventName: String,
    checkoutContext: CateringCheckoutContext,
    value: Double,
    items: List<Bundle>
) {
    val params = bundleOf(
        "currency" to appCtx.getString(R.string.currency),
        "value" to value,
        "shop" to checkoutContext.shop.name.lowercase(Locale.getDefault()),
        "items" to items.toTypedArray()
    )
    firebaseAnalytics.logEvent(eventName, params)
}

private fun getCateringListIdAndName(categoryId: String, categoryName: String, popularIndex: Int?): Pair<String, String> =
    if (popularIndex != null) {
        Pair("popular", "popular")
    } else {
        Pair(categoryId, categoryName.lowercase(Locale.getDefault()))
    }

/**
 * One item per basket line, in basket order, each at its line quantity and with no index key.
 */
private fun AnalyticsTracker.makeBasketItems(checkoutContext: CateringCheckoutContext): List<Bundle> =
    checkoutContext.basket.map { makeCateringItem(checkoutContext, it, it.quantity) }

private fun AnalyticsTracker.makeCateringItem(
    checkoutContext: CateringCheckoutContext,
    basketItem: CateringBasketItem,
    quantity: Int,
    index: Int? = null
): Bundle {
    // price is the line's unit price even for a partial count, so price times quantity matches the
    // value callers send.
    val item = makeCateringItem(
        checkoutContext,
        itemId = basketItem.id,
        itemName = basketItem.name,
        categoryName = basketItem.categoryName,
        price = basketItem.singleItemPrice(),
        quantity = quantity,
        index = index
    )
    // Optional keys are added after building, so an item without a variant or add-ons lacks those
    // keys.
    basketItem.variant?.let {
        item.putString("item_variant", it.name.lowercase(Locale.getDefault()))
    }
    if (basketItem.addOns.isNotEmpty()) {
        // Names are joined with a bare comma, then lowercased: "Ketchup" and "Extra Cheese" give
        // "ketchup,extra cheese".
        item.putString("add_ons", basketItem.addOns.joinToString(",") { it.name }.lowercase(Locale.getDefault()))
    }
    return item
}

private fun AnalyticsTracker.makeCateringItem(
    checkoutContext: CateringCheckoutContext,
    itemId: String,
    itemName: String,
    categoryName: String,
    price: Double,
    quantity: Int,
    index: Int? = null
): Bundle {
    // Read once so all fields of the item are lowercased with one locale.
    val locale = Locale.getDefault()
    val departure = checkoutContext.departure
    // item_category is always "catering", and the product's own category goes in item_category2;
    // the departure fields tie the item to the sailing of the checkout.
    val item = bundleOf(
        "item_id" to itemId,
        "item_name" to itemName.lowercase(locale),
        "item_category" to "catering",
        "item_category2" to categoryName.lowercase(locale),
        "item_brand" to checkoutContext.shop.name.lowercase(locale),
        "price" to price,
        "quantity" to quantity,
        "departure_date" to departure.departureTime.toFormat(AnalyticsTracker.dateFormat),
        "origin" to departure.departureHarborName.lowercase(locale),
        "destination" to departure.arrivalHarborName.lowercase(locale)
    )
    // index is put only when given, so a null leaves the key out.
    index?.let { item.putInt("index", it) }
    return item
}
