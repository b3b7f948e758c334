/*
 * Stand-in for the app's hand-off to the Facebook app-events SDK: ad services are not rebuilt
 * here, so this only records what the app hands over (setup, ticket purchases, products added).
 */
package dk.telnerex.core.facebook

import android.util.Log

object FacebookHandler {

    /** One recorded hand-off. quantity is null for a purchase. */
    data class Event(
        val name: String,
        val contentId: String? = null,
        val contentName: String? = null,
        val contentType: String? = null,
        val currency: String? = null,
        val value: Double? = null,
        val quantity: Int? = null,
    )

    /** Stand-in only: what was handed over, oldest first. */
    val events: MutableList<Event> = java.util.Collections.synchronizedList(mutableListOf())

    fun setup() = record(Event("setup"))

    fun trackTicketPurchase(contentId: String, contentName: String, contentType: String, currency: String, value: Double) =
        record(Event("purchase", contentId, contentName, contentType, currency, value))

    fun trackProductAdded(contentId: String, contentName: String, contentType: String, currency: String, value: Double, quantity: Int) =
        record(Event("add_to_cart", contentId, contentName, contentType, currency, value, quantity))

    private fun record(event: Event) {
        events.add(event)
        Log.d("FacebookHandler", event.toString())
    }
}
