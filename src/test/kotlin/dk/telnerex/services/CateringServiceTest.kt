/*
 * Checks CateringService's shop listing, time slots and order creation against canned answers
 * under the /retail paths, with 98765 as the departure id. shopsJson nests store, category,
 * product, modifier and add-on. The first test checks where each level lands in Shop,
 * CateringCategory and the product fields, and that the request carries Basic auth. The order test
 * builds a CateringCheckoutContext, then checks the returned id and the posted body.
 */
package dk.telnerex.services

import android.app.Application
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.shop.CateringCategory
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.model.shop.Shop
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CateringServiceTest {

    @Before
    fun setUp() = ServiceTestServer.setUp()

    /**
     * Keys are spelled as the parser reads them, including "promt". The product's square image URL
     * and category name come from the enclosing store and category.
     */
    private val shopsJson = """{"stores":[{"id":"S1","storeNo":"10","storeName":"Cafe","squareImageUrl":"sq.png","bannerImageUrl":"b.png",
        "wideImageUrl":"w.png","storeLocation":"Deck 5","categories":[{"id":"C1","name":"Drinks","iconType":"hotBeverages","products":[
          {"id":"P1","itemNo":"1001","itemDescription":"Coffee","price":25.5,"itemExtendedText":["Fresh","Hot"],
           "modifier":{"promt":"Size","modifiers":[{"id":"V1","description":"Large"}]},
           "addOn":[{"promt":"Milk?","selections":[{"id":"A1","itemNo":"2001","itemDescription":"Oat milk","price":5}]}]}]}]}]}"""

    @Test
    fun shopsProductsAndTimeSlots() {
        ServiceTestServer.answer("GET", "/retail/departures(98765)/storeProducts", shopsJson)
        // The failure callback also answers with an empty list, so a failed call makes `single()`
        // throw.
        val shop = awaitCallback<List<Shop>> { done -> CateringService().getShopsAndProducts("98765", done) { done(emptyList()) } }.single()
        assertEquals("10", shop.storeNo)
        assertEquals("Deck 5", shop.location)
        val category = shop.categories.single()
        assertEquals(CateringCategory.IconType.HotBeverages, category.iconType)
        val coffee = category.products.single()
        assertEquals("1001", coffee.itemNo)
        assertEquals("Coffee", coffee.name)
        // A delta of 0.0 means the price must come through exactly.
        assertEquals(25.5, coffee.price, 0.0)
        // The itemExtendedText lines are joined with a newline.
        assertEquals("Fresh\nHot", coffee.description)
        // Taken from the store's squareImageUrl, not from the product.
        assertEquals("sq.png", coffee.squareimageUrl)
        // The variant title comes from the modifier's prompt.
        assertEquals("Size", coffee.variantTitle)
        assertEquals(1, coffee.variants.size)
        assertEquals("Oat milk", coffee.addOns.single().selections.single().name)
        assertEquals("Drinks", coffee.categoryName)
        // The catering API is called with Basic auth
        assertEquals(
            Credentials.basic("APIUser", "retail-its-api-key"),
            ServiceTestServer.request("GET", "/retail/departures(98765)/storeProducts").getHeader("Authorization")
        )

        // Fully booked slots and other shops' slots are left out
        ServiceTestServer.answer(
            "GET", "/retail/timeSlots(98765)/occupancy",
            """{"stores":[{"id":"S1","timeSlots":[
                 {"id":1,"occupancyRate":40,"fullyBooked":false,"startDateTime":"2030-05-01T08:00:00Z","endDateTime":"2030-05-01T08:15:00Z"},
                 {"id":2,"occupancyRate":100,"fullyBooked":true,"startDateTime":"2030-05-01T08:15:00Z","endDateTime":"2030-05-01T08:30:00Z"}]},
               {"id":"S2","timeSlots":[{"id":3,"occupancyRate":0,"fullyBooked":false,"startDateTime":"2030-05-01T08:00:00Z","endDateTime":"2030-05-01T08:15:00Z"}]}]}"""
        )
        // Slots are asked for by store id S1, so S2's slot and fully booked slot 2 drop out and
        // only slot 1 remains.
        val slots = awaitCallback<List<CateringTimeSlot>> { done -> CateringService().getTimeSlots("S1", "98765", done) }
        assertEquals(listOf(1), slots.map { it.id })
        assertFalse(slots.single().fullyBooked)
    }

    @Test
    fun createOrder() {
        // A 201 answer whose id key is spelled iD; the service returns the id as the string "123".
        ServiceTestServer.answer("POST", "/retail/cateringOrders", """{"iD":123}""", code = 201)
        val shop = Shop("S1", "10", "Cafe", "", "", "", "", emptyList())
        val departure = CateringDeparture("98765", LocalDateTime.of(2030, 5, 1, 9, 0), LocalDateTime.of(2030, 5, 1, 10, 15), "Aarhus", "Odden", "KE1")
        val context = CateringCheckoutContext(departure, shop).apply {
            name = "Ann"
            phoneNumberCode = "+45"
            phoneNumber = "12345678"
            // The chosen slot lies within the departure's 09:00 to 10:15 span.
            selectedTimeSlot = CateringTimeSlot(1, "S1", 40, false, LocalDateTime.of(2030, 5, 1, 9, 0), LocalDateTime.of(2030, 5, 1, 9, 15))
        }
        val orderId = awaitCallback<String?> { done -> CateringService().createOrder(context, { done(it) }, { done(null) }) }
        assertEquals("123", orderId)
        val body = ServiceTestServer.request("POST", "/retail/cateringOrders").body.readUtf8()
        // The phone prefix and number are sent joined, as a single mobileNo value.
        assertTrue(body, body.contains(""""name":"Ann"""") && body.contains(""""mobileNo":"+4512345678""""))
    }
}
