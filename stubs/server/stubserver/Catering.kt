// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: the onboard catering API (shops
// and products per departure, time slots, orders) and the placeholder images it links to.
package stubserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Base64
import javax.imageio.ImageIO

class CateringOrder(val id: Int, val name: String, val mobileNo: String) {
    var data: Map<String, Any?> = emptyMap()
    var number: String? = null
    var cancelled = false
    var paid = false
    /** The start of the pickup slot, once placed. */
    var pickup: LocalDateTime? = null
    val total get() = objs(data["lines"]).sumOf { num(it["price"]) ?: 0.0 }
    /**
     * The status follows time up to the pickup slot: received until an hour before it (while the
     * app offers cancelling), processing until a quarter of an hour before it, then printed, done
     * from its start.
     */
    val status: String get() {
        val now = LocalDateTime.now()
        val at = pickup
        return when {
            cancelled -> "Cancelled"
            at == null || now.isBefore(at.minusHours(1)) -> "Received"
            now.isBefore(at.minusMinutes(15)) -> "Processing"
            now.isBefore(at) -> "Printed"
            else -> "Done"
        }
    }
}

private class Product(
    val id: String, val itemNo: String, val name: String, val price: Double, val category: String,
    val text: List<String> = emptyList(), val variants: List<String> = emptyList(),
    val addOnPrompt: String = "", val addOns: List<Pair<String, Double>> = emptyList(), val crossSell: List<String> = emptyList()
)

private val CATEGORIES = listOf("popular" to "Populære", "hotBeverages" to "Varme drikke", "coldBeverages" to "Kolde drikke", "cake" to "Kage")

private val PRODUCTS = listOf(
    Product("P1", "1001", "Burgermenu", 119.0, "popular", listOf("Burger med pommes frites"), addOnPrompt = "Tilvalg?",
        addOns = listOf("Ekstra ost" to 10.0, "Bacon" to 15.0), crossSell = listOf("P6")),
    Product("P2", "1002", "Sandwich", 69.0, "popular", listOf("Friskbagt sandwich"), variants = listOf("Kylling", "Skinke", "Vegetar")),
    Product("P3", "1003", "Kaffe", 25.0, "hotBeverages", variants = listOf("Lille", "Stor"), addOnPrompt = "Mælk?",
        addOns = listOf("Mælk" to 0.0, "Havremælk" to 5.0), crossSell = listOf("P8", "P9")),
    Product("P4", "1004", "Te", 22.0, "hotBeverages", variants = listOf("Grøn", "Sort")),
    Product("P5", "1005", "Kakao", 28.0, "hotBeverages", addOnPrompt = "Flødeskum?", addOns = listOf("Flødeskum" to 5.0)),
    Product("P6", "1006", "Sodavand", 28.0, "coldBeverages", listOf("50 cl"), variants = listOf("Cola", "Appelsin", "Citron")),
    Product("P7", "1007", "Vand", 20.0, "coldBeverages", listOf("50 cl")),
    Product("P8", "1008", "Chokoladekage", 35.0, "cake"),
    Product("P9", "1009", "Kanelsnegl", 30.0, "cake")
)

/** Shops: id, store number, name, location, slot capacity, the categories it sells. */
private val SHOPS = listOf(
    listOf("S-CAFE", "10", "Café", "Dæk 7", "6", "popular hotBeverages coldBeverages cake"),
    listOf("S-KIOSK", "20", "Kiosk", "Dæk 5", "10", "hotBeverages coldBeverages cake")
)

class CateringApi(private val s: Store) {
    private val orders = LinkedHashMap<Int, CateringOrder>()
    private var nextOrder = 1001
    private var nextNumber = 1
    private val images = HashMap<String, ByteArray>()
    private val zone get() = ZoneId.systemDefault()

    private fun instant(t: LocalDateTime) = t.atZone(zone).toInstant().toString()

    private fun shopsOn(dep: Dep?) = if (dep != null && dep.route.ferryLine && dep.route.crossing >= 40) SHOPS else emptyList()

    private fun slots(dep: Dep): List<Pair<LocalDateTime, LocalDateTime>> =
        generateSequence(dep.time.plusMinutes(10)) { it.plusMinutes(10) }.takeWhile { !it.plusMinutes(10).isAfter(dep.arrival.minusMinutes(15)) }
            .map { it to it.plusMinutes(10) }.toList()

    private fun taken(fid: Int, storeNo: String, slot: Int) = orders.values.count {
        it.number != null && !it.cancelled && int(it.data["departureId"]) == fid && str(it.data["storeNo"]) == storeNo && int(it.data["timeSlot"]) == slot
    }

    fun handle(r: Req, rest: String): Resp {
        if (rest.startsWith("images/")) return Resp(200, image(rest.removePrefix("images/").removeSuffix(".png")), "image/png")
        val expected = "Basic " + Base64.getEncoder().encodeToString("APIUser:$RETAIL_KEY".toByteArray())
        if (r.header("Authorization") != expected) bad("Unauthorized", 401)
        fun match(pattern: String) = Regex(pattern).matchEntire(rest)?.groupValues?.get(1)
        return synchronized(s) {
            match("departures\\((\\d+)\\)/storeProducts")?.takeIf { r.method == "GET" }?.let { return@synchronized Resp.json(shops(r, it.toInt())) }
            match("timeSlots\\((\\d+)\\)/occupancy")?.takeIf { r.method == "GET" }?.let { return@synchronized Resp.json(timeSlots(it.toInt())) }
            if (rest == "cateringOrders" && r.method == "POST") {
                if (r.p("name").isBlank()) bad("name is required")
                val o = CateringOrder(nextOrder++, r.p("name"), r.p("mobileNo"))
                orders[o.id] = o
                return@synchronized Resp.json(mapOf("iD" to o.id, "name" to o.name, "mobileNo" to o.mobileNo), 201)
            }
            match("cateringOrders\\((\\d+)\\)/data")?.takeIf { r.method == "PATCH" }?.let { id ->
                val o = orders[id.toInt()] ?: bad("Unknown order $id", 404)
                if (o.number != null) bad("The order is already placed")
                o.data = o.data + r.body
                return@synchronized Resp.json(mapOf("iD" to o.id) + o.data)
            }
            match("cateringOrders\\((\\d+)\\)/Microsoft\\.NAV\\.placeOrder")?.takeIf { r.method == "POST" }?.let {
                return@synchronized Resp.json(mapOf("value" to place(orders[it.toInt()] ?: bad("Unknown order $it", 404))))
            }
            match("customerOrders\\('([^']*)'\\)/orderData")?.takeIf { r.method == "GET" }?.let { no ->
                val o = orders.values.firstOrNull { it.number == no } ?: bad("Unknown order $no", 404)
                return@synchronized Resp.json(orderJson(o))
            }
            match("customerOrders\\('([^']*)'\\)/Microsoft\\.NAV\\.cancelOrder")?.takeIf { r.method == "POST" }?.let { no ->
                val o = orders.values.firstOrNull { it.number == no } ?: bad("Unknown order $no", 404)
                if (!o.cancelled && o.status != "Received") bad("The order is already being prepared")
                o.cancelled = true
                return@synchronized Resp.empty()
            }
            bad("Unknown path", 404)
        }
    }

    private fun place(o: CateringOrder): String {
        o.number?.let { return it }
        val dep = Timetable.dep(int(o.data["departureId"]))
        val shop = shopsOn(dep).firstOrNull { it[1] == str(o.data["storeNo"]) } ?: bad("Unknown store or departure")
        val slot = int(o.data["timeSlot"])
        if (slot !in 1..slots(dep!!).size) bad("Unknown time slot")
        if (taken(dep.fid, shop[1], slot) >= shop[4].toInt()) bad("The time slot is fully booked")
        if (!dep.time.isAfter(LocalDateTime.now().minusMinutes(10))) bad("The departure has left")
        val lines = objs(o.data["lines"])
        if (lines.none { it.containsKey("itemNo") }) bad("The order has no lines")
        val known = PRODUCTS.map { it.itemNo } + PRODUCTS.flatMap { p -> p.addOns.indices.map { addOnNo(p, it) } }
        lines.filter { it.containsKey("itemNo") }.forEach { if (str(it["itemNo"]) !in known) bad("Unknown item ${str(it["itemNo"])}") }
        if (o.total > 0 && !o.paid) bad("The order is not paid")
        o.pickup = slots(dep)[slot - 1].first
        return "ORD-%06d".format(nextNumber++).also { o.number = it }
    }

    /** The payment gateway reports a catering order paid (by its id). */
    fun settle(order: String): Boolean {
        val o = order.toIntOrNull()?.let { orders[it] } ?: return false
        o.paid = true
        return true
    }

    private fun orderJson(o: CateringOrder): Map<String, Any?> {
        val dep = Timetable.dep(int(o.data["departureId"]))
        val slot = dep?.let { slots(it).getOrNull(int(o.data["timeSlot"]) - 1) }
        return mapOf("orderNo" to o.number, "name" to str(o.data["name"]).ifEmpty { o.name }, "mobileNo" to str(o.data["mobileNo"]).ifEmpty { o.mobileNo },
            "email" to str(o.data["email"]), "departureId" to int(o.data["departureId"]), "storeNo" to str(o.data["storeNo"]),
            "timeSlot" to int(o.data["timeSlot"]), "orderStatus" to o.status, "lines" to objs(o.data["lines"]), "total" to o.total,
            "estimatedServingTimeStart" to (slot?.first?.let(::instant) ?: ""), "estimatedServingTimeEnd" to (slot?.second?.let(::instant) ?: ""))
    }

    private fun addOnNo(p: Product, i: Int) = "2${p.itemNo.drop(1)}${i + 1}"

    private fun productJson(p: Product, root: String, nested: Boolean = true): Map<String, Any?> {
        val m = linkedMapOf<String, Any?>("id" to p.id, "itemNo" to p.itemNo, "itemDescription" to p.name, "price" to p.price,
            "itemExtendedText" to p.text, "imageUrls" to listOf("$root/retail/images/${p.id}-square.png", "$root/retail/images/${p.id}-wide.png"))
        if (!nested) return m
        if (p.variants.isNotEmpty()) m["modifier"] = mapOf("promt" to "Vælg", "modifiers" to p.variants.mapIndexed { i, v -> mapOf("id" to "${p.id}-V${i + 1}", "description" to v) })
        if (p.addOns.isNotEmpty()) m["addOn"] = listOf(mapOf("promt" to p.addOnPrompt, "selections" to p.addOns.mapIndexed { i, (name, price) ->
            mapOf("id" to "${p.id}-A${i + 1}", "itemNo" to addOnNo(p, i), "itemDescription" to name, "price" to price, "itemExtendedText" to emptyList<String>())
        }))
        if (p.crossSell.isNotEmpty()) m["crossSelling"] = mapOf("id" to "${p.id}-X", "promt" to "Måske også?",
            "crossSellings" to p.crossSell.map { id -> productJson(PRODUCTS.first { it.id == id }, root, false) })
        return m
    }

    private fun shops(r: Req, fid: Int): Map<String, Any?> = mapOf("stores" to shopsOn(Timetable.dep(fid)).map { sh ->
        val img = "${r.root}/retail/images/${sh[0]}"
        mapOf("id" to sh[0], "storeNo" to sh[1], "storeName" to sh[2], "storeLocation" to sh[3], "squareImageUrl" to "$img-square.png",
            "bannerImageUrl" to "$img-banner.png", "wideImageUrl" to "$img-wide.png",
            "categories" to CATEGORIES.filter { it.first in sh[5].split(' ') }.map { (icon, name) ->
                mapOf("id" to "C-$icon", "name" to name, "iconType" to icon,
                    "products" to PRODUCTS.filter { it.category == icon }.map { productJson(it, r.root) })
            })
    })

    private fun timeSlots(fid: Int): Map<String, Any?> {
        val dep = Timetable.dep(fid)
        return mapOf("stores" to shopsOn(dep).map { sh ->
            val cap = sh[4].toInt()
            mapOf("id" to sh[0], "timeSlots" to slots(dep!!).mapIndexed { i, (from, to) ->
                val n = taken(fid, sh[1], i + 1)
                mapOf("id" to i + 1, "occupancyRate" to n * 100 / cap, "fullyBooked" to (n >= cap), "startDateTime" to instant(from), "endDateTime" to instant(to))
            })
        })
    }

    /** A small placeholder PNG, its colour taken from the name, wide when the name says so. */
    private fun image(name: String): ByteArray = synchronized(images) {
        images.getOrPut(name) {
            val wide = name.endsWith("wide") || name.endsWith("banner")
            val img = BufferedImage(if (wide) 160 else 80, 80, BufferedImage.TYPE_INT_RGB)
            val g = img.createGraphics()
            val h = mix(name.hashCode().toLong())
            g.color = Color(Color.HSBtoRGB((h % 360) / 360f, 0.45f, 0.85f))
            g.fillRect(0, 0, img.width, img.height)
            g.color = Color(255, 255, 255, 160)
            g.fillOval(img.width / 2 - 20, 20, 40, 40)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }
    }
}
