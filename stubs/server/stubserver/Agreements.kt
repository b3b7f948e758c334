// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: multi-trip cards (ml120, ml15,
// the agreement reservation of ml70a, ml210, ml220, ml250, ml251) and commuter agreements (ml340, ml320).
package stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.abs

class Card(val number: String, val type: String, var trips: Int, var validTo: LocalDate, val email: String, val phone: String, val customer: String) {
    val plates = mutableListOf<Map<String, String>>()
    /** The ticket type (ml_category) a trip on the card gives: Standard, or BlueClass for business cards. */
    val category get() = if (type == "081") 4 else 3
}

/** A card bought or refilled, waiting for payment under its temporary number. */
class CardOrder(val temp: String, val type: String, val quantity: Int, val total: Int, val phone: String, val email: String, val refill: String?) {
    var cardNumber: String? = null
}

class CommuterAgreement(val id: String, val typeId: String, val from: LocalDate, val to: LocalDate, val text: String, val transport: String, val groups: List<String>, val trips: Int)

class CommuterAccount(val id: String, val email: String, val password: String, val business: Boolean, val agreements: List<CommuterAgreement>)

class AgreementApi(private val s: Store) {
    val cards = LinkedHashMap<String, Card>()
    private val orders = LinkedHashMap<String, CardOrder>()
    private val commuters = mutableListOf<CommuterAccount>()
    private var nextTemp = 700001
    private var nextCard = mapOf("041" to 4100000000000000101, "081" to 8100000000000000101).toMutableMap()

    init {
        // The server's own customers: two multi-trip cards (19-digit numbers, as the app's add field takes) and two commuter accounts.
        val today = LocalDate.now()
        listOf(
            Card("4100000000000000001", "041", 10, today.plusYears(1), "kort@example.dk", "12345678", ""),
            Card("8100000000000000001", "081", 25, today.plusDays(20), "firma@example.dk", "87654321", "Firma A/S")
        ).forEach { cards[it.number] = it }
        commuters += CommuterAccount("P1001", "pendler@example.dk", "pendler1", false, listOf(
            CommuterAgreement("PA5001", "1", today.minusDays(30), today.plusDays(335), "Pendlerkort Aarhus-København", "8888BUS", listOf("4"), 40),
            CommuterAgreement("PA5002", "1", today.minusDays(10), today.plusDays(80), "Pendlerkort Aalborg-Aarhus", "8888BUS16", listOf("16"), 20),
            CommuterAgreement("PA5004", "3", today.minusDays(5), today.plusDays(360), "Pendlerkort Mols, bil", "CAR", listOf("-1"), 50)
        ))
        commuters += CommuterAccount("P1002", "firmapendler@example.dk", "firma123", true, listOf(
            CommuterAgreement("PA5003", "2", today.minusDays(60), today.plusDays(305), "Erhvervspendler", "8888BUS", listOf("4", "15"), 100)
        ))
    }

    // region Multi-trip cards

    private fun validCard(number: String, date: LocalDate) = cards[number]?.takeIf { it.trips > 0 && !date.isAfter(it.validTo) }

    fun cardCategory(number: String, date: LocalDate): Int? = validCard(number, date)?.category

    fun ensureTrips(number: String, n: Int) {
        val card = validCard(number, LocalDate.now()) ?: biz("Klippekortet er ugyldigt eller udløbet")
        if (card.trips < n) biz("Klippekortet har ikke ture nok")
    }

    fun useTrips(number: String, n: Int) {
        cards[number]?.let { it.trips -= n }
    }

    private fun expiry(c: Card): Pair<Int, Int> {
        val days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), c.validTo).toInt()
        return if (days in 0..30 && c.trips > 0) c.trips to days else 0 to 0
    }

    fun profileJson(c: Card): Map<String, Any?> {
        val (trips, days) = expiry(c)
        return mapOf("id" to c.number, "cardType" to c.type, "validUntil" to c.validTo.format(ymd), "remainingTickets" to c.trips.toString(),
            "canRefill" to "J", "customer" to c.customer, "expireTrips" to trips.toString(), "expireDays" to days.toString())
    }

    fun ml120(r: Req): Map<String, Any?> {
        val c = cards[r.p("cardnumber")] ?: biz("Kortet findes ikke")
        if (r.p("email").isNotEmpty() && c.email.isNotEmpty() && !c.email.equals(r.p("email"), true)) biz("Kortet findes ikke")
        val (trips, days) = expiry(c)
        return mapOf("cardtype" to c.type, "remainingtrips" to c.trips.toString(), "refill" to "J", "validToDate" to c.validTo.format(ymd),
            "customer" to c.customer, "expireTrips" to trips.toString(), "expireDays" to days.toString())
    }

    private fun perTicket(type: String, n: Int): Double = when (type) {
        "041" -> when { n >= 50 -> 120.0; n >= 20 -> 130.0; n >= 10 -> 140.0; else -> 150.0 }
        "081" -> when { n >= 101 -> 135.0; n >= 50 -> 145.0; n >= 20 -> 155.0; n >= 10 -> 165.0; else -> 180.0 }
        else -> biz("Ukendt korttype")
    }

    fun ml15(r: Req): Map<String, Any?> {
        val n = int(r.p("number_of_tickets"))
        if (n !in 1..500) biz("Ugyldigt antal ture")
        return mapOf("BBCPrice" to mapOf("price_per_ticket" to money(perTicket(r.p("cardtype"), n)), "number_of_tickets" to n.toString()))
    }

    /** ml70a for a card: the quantity and the total must match the price tiers. */
    fun reserve(b: Map<String, Any?>, exit: Map<String, Any?>, contact: Map<String, Any?>): Map<String, Any?> {
        val type = if (str(contact["cardtype"]) == "4") "081" else "041"
        if (str(exit["car"]) != (if (type == "081") "781" else "691")) biz("Korttype og bil passer ikke sammen")
        val n = int(exit["passengers"])
        if (n !in 1..500) biz("Ugyldigt antal ture")
        val total = int(exit["price"])
        if (abs(total - n * perTicket(type, n)) > 1) biz("Prisen er ikke korrekt")
        val phone = str(contact["telephone"])
        if (digits(phone).length < 8) biz("Ugyldigt telefonnummer")
        val refill = str(contact["refillcardnumber"]).takeIf { it.isNotEmpty() }
        if (refill != null && cards[refill]?.type != type) biz("Kortet der skal fyldes op findes ikke")
        val order = CardOrder("T${nextTemp++}", type, n, total, phone, str(contact["email"]), refill)
        orders[order.temp] = order
        return mapOf("reservation" to order.temp)
    }

    /** The gateway reports a card order paid: the card is made, or refilled. */
    fun settle(order: String): Boolean {
        val o = orders[order] ?: return false
        if (o.cardNumber != null) return true
        val card = o.refill?.let { cards[it] }
            ?: Card((nextCard.getValue(o.type)).toString().also { nextCard[o.type] = it.toLong() + 1 }, o.type, 0, LocalDate.now(), o.email, o.phone, "")
                .also { cards[it.number] = it }
        card.trips += o.quantity
        card.validTo = maxOf(card.validTo, LocalDate.now().plusYears(2))
        o.cardNumber = card.number
        return true
    }

    fun ml210(r: Req): Map<String, Any?> {
        val o = orders[r.p("ticketno")]?.takeIf { samePhone(it.phone, r.p("telephone")) } ?: biz("Bestillingen findes ikke")
        val number = o.cardNumber ?: biz("Betalingen er ikke gennemført")
        return mapOf("tripcardbooking" to mapOf("tripcardno" to number, "tickets" to o.quantity.toString(), "amount" to money(o.total.toDouble())))
    }

    fun ml220(r: Req): Map<String, Any?> {
        val c = cards[r.p("cardnumber")] ?: biz("Kortet findes ikke")
        val now = LocalDateTime.now()
        val trips = s.bookings.values.filter { it.confirmed && it.cardNumber == c.number }.flatMap { b ->
            b.legs.filter { it.cardTrip }.map { l ->
                mapOf("departureDate" to l.dep.date.format(ymd), "departureTime" to "${l.dep.minute / 60}${"%02d".format(l.dep.minute % 60)}",
                    "departureFrom" to l.dep.from.name, "plateId" to b.regnumber, "used" to if (l.dep.time.isBefore(now)) "J" else "N", "valid" to "J")
            }
        }
        return mapOf("trips" to trips)
    }

    fun ml251(r: Req): Map<String, Any?> {
        val c = cards[r.p("tripCardId")] ?: biz("Kortet findes ikke")
        if (r.p("action") != "GETLIST") biz("Ukendt handling")
        return mapOf("plates" to c.plates)
    }

    fun ml250(r: Req): Map<String, Any?> {
        val c = cards[r.p("tripCardId")] ?: biz("Kortet findes ikke")
        val plate = normPlate(r.p("plateId"))
        when (r.p("action")) {
            "CREATE" -> {
                if (plate.length !in 2..10) biz("Ugyldig nummerplade")
                if (c.plates.any { it["plateId"] == plate }) biz("Køretøjet er allerede tilknyttet kortet")
                if (c.plates.size >= 5) biz("Der kan højst tilknyttes 5 køretøjer")
                val info = plateInfo(plate)
                c.plates += mapOf("plateId" to plate, "nameId" to r.p("nameId").ifEmpty { plate },
                    "manufacturer" to (info?.get("manufacturer") ?: ""), "model" to (info?.get("model") ?: ""))
            }
            "DELETE" -> if (!c.plates.removeIf { it["plateId"] == plate }) biz("Køretøjet er ikke tilknyttet kortet")
            else -> biz("Ukendt handling")
        }
        return emptyMap()
    }

    // endregion

    // region Commuter

    private fun agreement(id: String) = commuters.flatMap { it.agreements }.firstOrNull { it.id == id }

    private fun used(a: CommuterAgreement) = s.bookings.values.filter { it.confirmed && it.commuterId == a.id }.sumOf { b -> b.legs.count { it.category == 5 } }

    fun commuterValid(id: String, group: GroupDef, date: LocalDate): Boolean {
        val a = agreement(id) ?: return false
        return group.id in a.groups && !date.isBefore(a.from) && !date.isAfter(a.to) && used(a) < a.trips
    }

    fun ml340(r: Req): Map<String, Any?> {
        val c = commuters.firstOrNull { it.email.equals(r.p("email").trim(), true) && it.password == r.p("password") }
            ?: biz("Forkert e-mail eller adgangskode")
        return mapOf("pendlerId" to c.id, "business" to c.business.toString())
    }

    fun ml320(r: Req): Map<String, Any?> {
        val c = commuters.firstOrNull { it.id == r.p("pendlerId") } ?: biz("Pendleren findes ikke")
        return mapOf("pendlerAftaler" to c.agreements.map { a ->
            val used = used(a)
            mapOf("pendlerAftaleId" to a.id, "pendlerAftaleTypeId" to a.typeId, "validFromDate" to a.from.format(ymd),
                "validToDate" to a.to.format(ymd), "textId" to a.text, "textIdNummer" to "1", "textIdOpdater" to "false",
                "transporttype" to a.transport, "approved" to "J", "bizzId" to "", "paymentType" to if (c.business) "FAKTURA" else "KORT",
                "cardNumber" to "", "allowDelete" to "false", "numberUsed" to used.toString(), "remainingtrips" to (a.trips - used).toString(),
                "ruter" to a.groups.map { mapOf("rute" to it) })
        })
    }

    // endregion
}
