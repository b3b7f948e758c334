// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: departures (ml20), extras and
// harbour charges (ml40, ml45), reservations and changes (ml70a), bookings (ml80), zero-price
// confirmation (ml110f), information alerts (ml85) and the minimum app version (ml130).
package stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.max
import kotlin.math.min

/** An extra sold with a leg; kind: X extra, F food (sent as "catering"), T trailer (priced into the fare, shown in ml40). */
class ExtraDef(val id: String, val name: String, val price: Double, val capacity: Int, val kind: Char = 'X') {
    val food get() = kind == 'F'
}

val EXTRAS = listOf(
    ExtraDef("969", "Side-by-side seats", 50.0, 20), ExtraDef("970", "Front seat", 75.0, 4),
    ExtraDef("968", "Extra luggage", 40.0, 30), ExtraDef("964", "Bicycle", 60.0, 20),
    ExtraDef("967", "Baby wagon", 0.0, 10), ExtraDef("250", "Roof box", 100.0, 30),
    ExtraDef("252", "Bicycle trailer", 100.0, 10), ExtraDef("68", "Lounge", 149.0, 40),
    ExtraDef("CRET08V", "Buffet, adult", 199.0, 120, 'F'), ExtraDef("CRET08B", "Buffet, child", 99.0, 60, 'F'),
    ExtraDef("CMOR", "Breakfast buffet, adult", 129.0, 120, 'F'), ExtraDef("CBAR", "Breakfast buffet, child", 69.0, 60, 'F'),
    ExtraDef("CKAFFE2", "Coffee and cake", 55.0, 200, 'F'), ExtraDef("CMOR1", "Coffee and bread roll", 45.0, 200, 'F'),
    ExtraDef("CMOR2", "Coffee and croissant", 49.0, 200, 'F'), ExtraDef("CRET07V", "Burger menu", 139.0, 100, 'F'),
    ExtraDef("CRET04V", "Shrimp sandwich", 109.0, 80, 'F'), ExtraDef("CRET06V", "Smørrebrød", 119.0, 80, 'F'),
    ExtraDef("TRAILER300", "Trailer up to 3 m", 100.0, 20, 'T'), ExtraDef("TRAILER500", "Trailer up to 5 m", 125.0, 20, 'T'),
    ExtraDef("TRAILER800", "Trailer up to 8 m", 150.0, 10, 'T'), ExtraDef("TRAILER1000", "Trailer up to 10 m", 175.0, 10, 'T'),
    ExtraDef("MCSIDECAR", "Sidecar", 50.0, 10, 'T'), ExtraDef("MCTRAILER", "Motorcycle trailer", 50.0, 10, 'T'),
    ExtraDef("MCTRAILERSIDECAR", "Motorcycle trailer and sidecar", 75.0, 10, 'T')
).associateBy { it.id }

/** The extras sold on a group's departures. */
fun extrasOffered(g: GroupDef): List<ExtraDef> = when {
    !g.ferryLine -> listOf("969", "970", "968", "964", "967")
    g.id == "-1" -> listOf("968", "964", "967", "250", "252", "68") + EXTRAS.values.filter { it.kind != 'X' }.map { it.id }
    else -> listOf("968", "964", "967", "250", "252") + EXTRAS.values.filter { it.kind == 'T' }.map { it.id }
}.map { EXTRAS.getValue(it) }

class Extra(val def: ExtraDef, val number: Int) {
    val total get() = def.price * number
}

class Leg(
    val dep: Dep, val category: Int, val vehicle: Boolean, val adults: Int, val children: Int, val babies: Int,
    val car: String, val trailer: String, val extras: List<Extra>, val passengerData: List<Map<String, Any?>>,
    val charge: List<Map<String, Any?>>, val earlyCheckin: Boolean, val fare: Double, val cardTrip: Boolean
) {
    val persons get() = adults + children + babies
    val units get() = if (vehicle) 1 else persons
    val price get() = fare + extras.sumOf { it.total }
    /** Changes are allowed up to an hour before departure; ferry Low-price tickets never change. */
    fun changeable(now: LocalDateTime) = (category != 1 || !dep.route.ferryLine) && dep.time.isAfter(now.plusHours(1))
}

/** A change of a booking: its legs, the change fee, and the plate given with it (null: kept). */
class PendingChange(val number: String, val legs: List<Leg>, val fee: Double, val regnumber: String?)

class Booking(
    val number: String, var legs: List<Leg>, val phone: String, val prefix: String, val email: String,
    val zip: String, var regnumber: String, val masterId: String?, val companyId: String?,
    val commuterId: String?, val cardNumber: String?, val created: LocalDateTime
) {
    var confirmed = false
    var pending: PendingChange? = null
    val total get() = legs.sumOf { it.price }
    /** What a change costs on top of the booking: the difference in price and the change fee. */
    fun cost(change: PendingChange) = change.legs.sumOf { it.price } - total + change.fee
    /** Unpaid reservations hold their seats for 20 minutes (the app's reservation expiry). */
    fun live(now: LocalDateTime = LocalDateTime.now()) = confirmed || created.plusMinutes(20).isAfter(now)
}

/** The fee for moving a leg to another departure (ml20's tillag_price), charged once per change. */
const val CHANGE_FEE = 25.0

val categoryNames = mapOf(1 to "LAV", 2 to "FLEX", 3 to "STD", 4 to "BLUE", 5 to "PEND")

class BookingApi(private val s: Store) {

    private fun legsOn(dep: Dep, except: Booking?) =
        s.bookings.values.filter { it !== except && it.live() }.flatMap { it.legs }.filter { it.dep.fid == dep.fid }

    /** Units (vehicles, or persons when walking) still for sale in a ticket type on a departure. */
    fun remaining(dep: Dep, cat: Int, vehicle: Boolean, except: Booking? = null): Int {
        val cap = if (vehicle) dep.vehicleCapacity else dep.personCapacity
        if (dep.fullyBooked || cap == 0) return 0
        val legs = legsOn(dep, except)
        val sold = cap * dep.baseLoad / 100
        var rem = cap - sold - legs.filter { it.vehicle == vehicle }.sumOf { it.units }
        if (cat == 1) {
            val quota = if (dep.lowPriceGone) 0 else cap * 3 / 10 - sold * 3 / 10
            rem = min(rem, quota - legs.filter { it.vehicle == vehicle && it.category == 1 }.sumOf { it.units })
        }
        if (cat == 4) rem = min(rem, dep.blueCapacity * (100 - dep.baseLoad) / 100 - legs.filter { it.category == 4 }.sumOf { it.persons })
        return max(0, rem)
    }

    private fun need(cat: Int, vehicle: Boolean, persons: Int) = if (vehicle && cat != 4) 1 else max(1, persons)

    fun extraRemaining(dep: Dep, def: ExtraDef, except: Booking? = null) = max(0, def.capacity - legsOn(dep, except).sumOf { l ->
        if (def.kind == 'T') (if (l.trailer == def.id) 1 else 0) else l.extras.filter { it.def === def }.sumOf { it.number }
    })

    // region ml20

    fun ml20(r: Req): Map<String, Any?> {
        val routeIds = listOf(r.p("route")) + generateSequence(1) { it + 1 }.map { r.p("route$it") }.takeWhile { it.isNotEmpty() }
        val group = Timetable.groupForRoutes(routeIds) ?: biz("Ukendt rute")
        val date = parseYmd(r.p("date")) ?: biz("Ugyldig dato")
        val place = r.p("place")
        val outward = when (place) {
            group.from.id -> true
            group.to.id -> false
            in group.routes.map { it.from.id } -> true
            in group.routes.map { it.to.id } -> false
            else -> biz("Ukendt afgangssted: $place")
        }
        val now = LocalDateTime.now()
        val vehicle = group.ferryLine && !r.has("adults") && !r.p("car").startsWith("WALK")
        var adults = int(r.p("adults"))
        val children = int(r.p("children"))
        val babies = int(r.p("babies"))
        if (!vehicle && adults + children + babies == 0) adults = int(r.p("passengers"))
        if (!vehicle && adults + children + babies == 0) biz("Vælg mindst én passager")
        val persons = adults + children + babies
        val car = r.p("car")
        val trailer = if (vehicle) r.p("trailer") else ""
        if (trailer.isNotEmpty() && EXTRAS[trailer]?.kind != 'T') biz("Ukendt trailer")

        // A return leg departs after the outward leg arrives.
        var earliest: LocalDateTime? = null
        if (r.p("direction") == "RETURN") {
            val exitDate = parseYmd(r.p("exit_date")) ?: biz("Mangler udrejsens dato")
            val exitTime = runCatching { java.time.LocalTime.parse(r.p("exit_time"), hm) }.getOrNull() ?: biz("Mangler udrejsens tid")
            val exitRoute = Timetable.routes[r.p("exit_route").removePrefix(r.p("exit_place"))]
            earliest = exitDate.atTime(exitTime).plusMinutes((exitRoute?.crossing ?: 30).toLong())
        }

        // Changing a booking: the window of the old leg, its price for the difference, its own seats.
        var changing: Booking? = null
        var oldLeg: Leg? = null
        if (r.p("change") == "1") {
            val b = liveBooking(r.p("reservation"))
            changing = b
            oldLeg = b.legs.firstOrNull { it.dep.time.format(hm) == r.p("time_ret") && it.dep.from.id + it.dep.route.id == r.p("routeid_ret") }
                ?: b.legs[if (r.has("exit_date") && b.legs.size > 1) 1 else 0]
            if (!oldLeg.changeable(now)) biz("Billetten kan ikke ændres")
            if (date.isBefore(now.toLocalDate()) || date.isAfter(now.toLocalDate().plusYears(1))) return mapOf("schedule" to emptyList<Any>())
        }

        val commuterOk = r.p("pendlerAftaleId").takeIf { it.isNotEmpty() }?.let { s.agreements.commuterValid(it, group, date) } ?: false
        val cardCategory = r.p("cardNumber").takeIf { it.isNotEmpty() && group.ferryLine }?.let { s.agreements.cardCategory(it, date) }

        val schedule = group.routes.filter { routeIds.size == 1 || it.id in routeIds }.map { route ->
            val deps = Timetable.departures(route, outward, date)
                .filter { d -> d.time.isAfter(now) || (r.p("undervejs") == "J" && d.arrival.isAfter(now)) }
                .filter { d -> earliest == null || !d.time.isBefore(earliest) }
            mapOf("route" to route.id, "departures" to deps.map { d ->
                val common = linkedMapOf<String, Any?>(
                    "place" to d.from.id, "routeid" to d.route.id, "departuredate" to d.date.format(ymd),
                    "departuretime" to d.time.format(hm), "crossing" to d.crossingText, "fartplanId" to d.fid.toString(),
                    "ferry" to d.ferry, "car" to car, "carid" to car, "trailerid" to trailer,
                    "adults" to adults.toString(), "children" to children.toString(), "babies" to babies.toString(),
                    "passengers" to (if (vehicle) 1 else persons).toString(), "vehicle" to if (vehicle) "1" else "0",
                    "category" to if (vehicle) "AUTO" else "PERSON"
                )
                val cats = (group.ticketTypes + listOfNotNull(cardCategory, if (commuterOk) 5 else null)).distinct()
                val prices = cats.map { cat ->
                    val rem = remaining(d, cat, vehicle, changing)
                    val p = LinkedHashMap(common)
                    p["ml_category"] = cat.toString()
                    p["tickettype"] = cat.toString()
                    p["departuretype"] = categoryNames[cat]
                    if (!d.time.isAfter(now) || rem < need(cat, vehicle, persons)) {
                        p += mapOf("price" to "0", "sold_out" to "1", "departureid" to "", "few_places" to "0")
                    } else {
                        val price = if (cat == 5 || cat == cardCategory) 0.0 else Timetable.fare(d, cat, vehicle, adults, children, car, trailer)
                        p += mapOf(
                            "price" to money(price), "sold_out" to "0", "departureid" to d.id,
                            "few_places" to if (rem < 10) "1" else "0",
                            "maxpassengers" to (if (vehicle) 9 else min(9, rem)).toString(),
                            "tillag_price" to money(if (oldLeg == null || oldLeg.dep.fid == d.fid) 0.0 else CHANGE_FEE)
                        )
                    }
                    p
                }
                mapOf(
                    "id" to d.id, "fartplanId" to d.fid.toString(), "departuretime" to d.time.format(hm),
                    "crossing" to d.crossingText, "ferry_departure" to d.ferryTimes.first, "ferry_arrivale" to d.ferryTimes.second,
                    "divtext" to if (d.lowPriceGone && 1 in cats) "Lavpris er udsolgt på denne afgang" else "",
                    "prices" to prices
                )
            })
        }
        return mapOf("schedule" to schedule)
    }

    // endregion

    // region ml40, ml45

    fun ml40(r: Req): Map<String, Any?> {
        val dep = Timetable.dep(r.p("departure")) ?: biz("Afgangen findes ikke")
        val (food, other) = extrasOffered(dep.group).partition { it.food }
        fun products(list: List<ExtraDef>) = mapOf("travel_exit" to mapOf("products" to list.map {
            mapOf("id" to it.id, "name" to it.name, "default_price" to money(it.price), "capacity" to extraRemaining(dep, it).toString())
        }))
        return mapOf("extra" to products(other), "catering" to products(food))
    }

    fun ml45(r: Req): Map<String, Any?> {
        val route = Timetable.routes[r.p("route")] ?: biz("Ukendt rute")
        // Goods vehicles pay a harbour charge by cargo weight; the code goes with the booking ("charge").
        val goods = r.p("car").substringBefore('-') in setOf("LORRY", "SEMI", "LORRYTRAILER")
        val products = if (route.ferryLine && goods) listOf(mapOf("tickettype" to "HAVN${route.id}", "price_per_ton" to "12,50")) else emptyList()
        return mapOf("harborCharge" to mapOf("products" to products))
    }

    // endregion

    // region ml70a

    fun ml70a(r: Req): Map<String, Any?> {
        val b = obj(r.body["booking"]) ?: biz("Mangler booking")
        val exit = obj(b["travel_exit"]) ?: biz("Mangler travel_exit")
        val contact = obj(b["contact"]) ?: biz("Mangler kontaktoplysninger")
        if (str(exit["car"]) in setOf("691", "781") && str(contact["cardtype"]) in setOf("3", "4")) return s.agreements.reserve(b, exit, contact)

        // An app older than the minimum version (its AppSource header names its version code) must upgrade.
        Regex("\\((\\d+)\\)").find(r.header("AppSource").orEmpty())?.let { if (it.groupValues[1].toLong() < s.minimumVersionCode) biz("Upgrade version") }
        val now = LocalDateTime.now()
        val phone = str(contact["telephone"])
        if (digits(phone).length < 8) biz("Ugyldigt telefonnummer")
        val email = str(contact["email"])
        if (email.isNotEmpty() && !validEmail(email)) biz("Ugyldig e-mail")
        val existing = str(b["reservation"]).takeIf { it.isNotEmpty() }?.let { liveBooking(it) }
        val commuterId = str(b["pendlerAftaleId"]).takeIf { it.isNotEmpty() && it != "0" } ?: existing?.commuterId
        val cardNumber = str(contact["cardnumber"]).takeIf { it.isNotEmpty() } ?: existing?.cardNumber

        val rawLegs = listOfNotNull(exit, obj(b["travel_return"]))
        if (int(b["number_of_trips"], rawLegs.size) != rawLegs.size) biz("number_of_trips passer ikke med rejserne")
        val legs = rawLegs.mapIndexed { i, m -> parseLeg(m, existing, existing?.legs?.getOrNull(i), commuterId, cardNumber, now) }
        if (legs.size == 2 && legs[1].dep.time.isBefore(legs[0].dep.arrival)) biz("Hjemrejsen skal ligge efter udrejsen")
        val cardTrips = legs.count { it.cardTrip } - (existing?.legs?.count { it.cardTrip } ?: 0)
        if (cardNumber != null && cardTrips > 0) s.agreements.ensureTrips(cardNumber, cardTrips)

        if (existing != null) {
            val moved = legs.indices.any { legs[it].dep.fid != existing.legs.getOrNull(it)?.dep?.fid }
            val plate = normPlate(str(contact["regnumber"])).takeIf { it.isNotEmpty() }
            val change = PendingChange(s.newReservationNumber(), legs, if (moved) CHANGE_FEE else 0.0, plate)
            s.changeNumbers[change.number] = existing.number
            existing.pending = change
            // A change that costs nothing more takes effect at once; otherwise when it is paid.
            if (existing.cost(change) <= 0) applyChange(existing)
            return mapOf("reservation" to existing.number, "reservation_change" to change.number)
        }

        val master = str(b["masterID"]).takeIf { it.isNotEmpty() && s.accounts.users.containsKey(it) }
        val booking = Booking(
            s.newReservationNumber(), legs, phone, str(contact["mobileprefix"]).ifEmpty { "+45" }, email,
            str(contact["zipcode"]), str(contact["regnumber"]).uppercase().filter { it.isLetterOrDigit() },
            master, str(b["companyID"]).takeIf { it.isNotEmpty() && master != null }, commuterId, cardNumber, now
        )
        s.bookings[booking.number] = booking
        if (master != null) s.accounts.profile(master, booking.companyId).orders += booking.number
        return mapOf("reservation" to booking.number)
    }

    private fun parseLeg(m: Map<String, Any?>, booking: Booking?, old: Leg?, commuterId: String?, cardNumber: String?, now: LocalDateTime): Leg {
        val dep = Timetable.dep(str(m["departureid"])) ?: biz("Afgangen findes ikke")
        val cat = int(m["ml_category"])
        if (cat !in 1..5) biz("Ukendt billettype")
        val vehicle = str(m["vehicle"]) == "1" && dep.route.ferryLine
        var adults = int(m["adults"])
        val children = int(m["children"])
        val babies = int(m["babies"])
        if (adults + children + babies == 0) adults = max(if (vehicle) 1 else 0, int(m["passengers"]))
        val persons = adults + children + babies
        if (persons == 0) biz("Der skal være mindst én passager")
        if (vehicle && persons > 9) biz("Højst 9 personer i et køretøj")
        val same = old != null && old.dep.fid == dep.fid && old.category == cat && old.units == (if (vehicle) 1 else persons)
        if (!same) {
            if (old != null && !old.changeable(now)) biz("Billetten kan ikke ændres")
            if (!dep.time.isAfter(now)) biz("Afgangen er afgået")
            val cardCat = cardNumber?.let { s.agreements.cardCategory(it, dep.date) }
            if (cat !in dep.group.ticketTypes && cat != 5 && cat != cardCat) biz("Billettypen sælges ikke på afgangen")
            if (cat == 5 && (commuterId == null || !s.agreements.commuterValid(commuterId, dep.group, dep.date))) biz("Pendleraftalen gælder ikke denne afgang")
            if (remaining(dep, cat, vehicle, booking) < need(cat, vehicle, persons)) biz("Afgangen er udsolgt")
        }
        val offered = extrasOffered(dep.group).filter { it.kind != 'T' }.associateBy { it.id }
        val extras = (objs(m["extra"]) + objs(m["catering"])).filter { int(it["number"]) > 0 }.map { x ->
            val def = offered[str(x["id"])] ?: biz("Tilkøbet ${str(x["id"])} sælges ikke på afgangen")
            val number = int(x["number"])
            val had = old?.takeIf { it.dep.fid == dep.fid }?.extras?.filter { it.def === def }?.sumOf { it.number } ?: 0
            if (number > had && number - had > extraRemaining(dep, def, booking)) biz("Der er ikke flere af ${def.name} på afgangen")
            Extra(def, number)
        }
        val trailer = if (vehicle) str(m["trailerid"]) else ""
        if (trailer.isNotEmpty()) {
            val def = EXTRAS[trailer]?.takeIf { it.kind == 'T' } ?: biz("Ukendt trailer")
            if (!same && extraRemaining(dep, def, booking) < 1) biz("Der er ikke plads til flere trailere på afgangen")
        }
        // A leg kept as it was (the other leg of a change) keeps its fare.
        val cardTrip = if (same) old!!.cardTrip else cardNumber != null && dep.route.ferryLine && cat == s.agreements.cardCategory(cardNumber, dep.date)
        val fare = if (same) old!!.fare else if (cat == 5 || cardTrip) 0.0 else Timetable.fare(dep, cat, vehicle, adults, children, str(m["car"]), trailer)
        var guest = 0
        val passengers = objs(m["passengerdata"]).map { p ->
            val id = str(p["companionID"]).ifEmpty { "G${++guest}" }
            mapOf(
                "companionID" to id, "firstname" to str(p["firstname"]), "lastname" to str(p["lastname"]),
                "sex" to str(p["sex"]).ifEmpty { "M" }, "nationality" to str(p["nationality"]).ifEmpty { "DK" },
                "birthdate" to str(p["birthdate"]), "birthyear" to str(p["birthyear"])
            )
        }
        return Leg(
            dep, cat, vehicle, adults, children, babies, str(m["car"]), trailer, extras, passengers,
            objs(m["charge"]), str(m["earlycheckin"]) == "1" && dep.group.id == "-1", fare, cardTrip
        )
    }

    fun applyChange(b: Booking) {
        val change = b.pending ?: return
        val cardTrips = change.legs.count { it.cardTrip } - b.legs.count { it.cardTrip }
        if (b.confirmed && b.cardNumber != null && cardTrips != 0) s.agreements.useTrips(b.cardNumber, cardTrips)
        b.legs = change.legs
        change.regnumber?.let { b.regnumber = it }
        b.pending = null
    }

    fun confirm(b: Booking) {
        if (b.confirmed) return
        b.confirmed = true
        if (b.cardNumber != null) s.agreements.useTrips(b.cardNumber, b.legs.count { it.cardTrip })
    }

    /** A payment that the gateway reports paid: a reservation or a change of one. */
    fun settle(order: String): Boolean {
        s.bookings[order]?.let { confirm(it); return true }
        val b = s.changeNumbers[order]?.let { s.bookings[it] } ?: return false
        if (b.pending?.number == order) applyChange(b)
        confirm(b)
        return true
    }

    // endregion

    // region ml80, ml110f

    fun liveBooking(number: String): Booking {
        val b = s.bookings[number] ?: s.changeNumbers[number]?.let { s.bookings[it] }
        if (b == null || !b.live()) biz("Reservationsnr. findes ikke")
        return b
    }

    fun ml80(r: Req): Map<String, Any?> {
        val b = liveBooking(r.p("reservation"))
        if (!samePhone(b.phone, r.p("telephone"))) biz("Reservationsnr. findes ikke eller passer ikke med telefonnummeret")
        val booking = linkedMapOf<String, Any?>(
            "reservation" to b.number, "pendlerAftaleId" to (b.commuterId ?: "0"), "linkedReservation" to "",
            "contact" to mapOf("regnumber" to b.regnumber, "telephone" to b.phone, "email" to b.email, "zipcode" to b.zip),
            "travel_exit" to legJson(b, b.legs[0])
        )
        b.legs.getOrNull(1)?.let { booking["travel_return"] = legJson(b, it) }
        return mapOf("booking" to booking, "customer" to customerJson(b))
    }

    fun customerJson(b: Booking): Map<String, Any?> {
        val card = b.cardNumber?.let { s.agreements.cards[it] }
        return mapOf("cardtype" to (card?.type ?: ""), "cardnumber" to (card?.number ?: ""), "customer" to (card?.customer ?: ""))
    }

    private fun barcode(b: Booking, leg: Leg, kind: String) = "$kind${b.number}${b.legs.indexOf(leg) + 1}"

    fun legJson(b: Booking, leg: Leg): Map<String, Any?> {
        val d = leg.dep
        val today = LocalDate.now()
        fun extraList(food: Boolean) = leg.extras.filter { it.def.food == food }.map {
            mapOf("id" to it.def.id, "number" to it.number.toString(), "price" to money(it.total), "name" to it.def.name)
        }
        val unit = Timetable.fare(d, leg.category, false, 1, 0, "", "").takeIf { leg.fare > 0 } ?: 0.0
        val m = linkedMapOf<String, Any?>(
            "place" to d.from.id, "routeid" to d.from.id + d.route.id, "departuredate" to d.date.format(ymd),
            "departuretime" to d.time.format(hm), "crossing" to d.crossingText, "extra" to extraList(false),
            "catering" to extraList(true), "mindato" to today.format(ymd), "maxdato" to today.plusYears(1).format(ymd),
            "ml_category" to leg.category.toString(), "car" to leg.car, "carid" to leg.car, "trailerid" to leg.trailer,
            "ferry" to d.ferry, "departureid" to d.id, "fartplanId" to d.fid.toString(), "price" to money(leg.fare),
            "adults" to leg.adults.toString(), "children" to leg.children.toString(), "babies" to leg.babies.toString(),
            "passengers" to leg.persons.toString(), "vehicle" to if (leg.vehicle) "1" else "0",
            "change" to if (leg.changeable(LocalDateTime.now())) "1" else "0", "earlyCheckin" to if (leg.earlyCheckin) "1" else "0",
            "ferry_departure" to d.ferryTimes.first, "ferry_arrivale" to d.ferryTimes.second, "tickettype" to leg.category.toString(),
            "category" to if (leg.vehicle) "AUTO" else "PERSON", "departuretype" to categoryNames[leg.category],
            "adult_category" to "VOKSEN", "adult" to leg.adults.toString(), "adult_price" to money(if (leg.vehicle) 0.0 else unit),
            "kid_category" to "BARN", "kid" to leg.children.toString(), "kid_price" to money(if (leg.vehicle) 0.0 else unit / 2),
            "smallkid_category" to "SPÆD", "smallkid" to leg.babies.toString(), "smallkid_price" to money(0.0),
            "charge" to leg.charge
        )
        if (leg.passengerData.isNotEmpty()) m["passengerdata"] = leg.passengerData
        if (leg.extras.any { it.def.food }) m["cateringBarcode"] = barcode(b, leg, "C")
        if (leg.extras.any { it.def.id == "68" }) m["loungeBarcode"] = barcode(b, leg, "L")
        return m
    }

    /** One leg as the profile's order list (wmOrders) has it: camelCase names, HHmm times. */
    fun ticketJson(b: Booking, leg: Leg): Map<String, Any?> {
        val l = legJson(b, leg)
        return mapOf(
            "reservation" to b.number, "telephone" to b.phone, "isReturnTrip" to (b.legs.indexOf(leg) == 1).toString(),
            "pendlerAftaleId" to (b.commuterId ?: ""), "departureId" to leg.dep.id, "fartplanId" to leg.dep.fid.toString(),
            "place" to l["place"], "routeId" to l["routeid"], "departureDate" to l["departuredate"],
            "departureTime" to leg.dep.time.format(hmCompact), "arrivalDate" to leg.dep.arrival.format(ymd),
            "arrivalTime" to leg.dep.arrival.format(hmCompact), "ferry_departure" to leg.dep.ferryTimes.first, "ferry_arrival" to leg.dep.ferryTimes.second,
            "price" to l["price"], "adults" to l["adults"], "children" to l["children"], "babies" to l["babies"],
            "change" to l["change"], "minDato" to l["mindato"], "maxDato" to l["maxdato"], "ml_category" to l["ml_category"],
            "car" to leg.car, "trailerId" to leg.trailer, "ferry" to leg.dep.ferry, "extra" to l["extra"], "catering" to l["catering"],
            "passengerData" to leg.passengerData.map {
                mapOf("companionID" to it["companionID"], "firstName" to it["firstname"], "lastName" to it["lastname"],
                    "sex" to it["sex"], "nationality" to it["nationality"], "birthdate" to it["birthdate"], "birthyear" to it["birthyear"])
            },
            "licensePlate" to b.regnumber, "earlyCheckin" to l["earlyCheckin"], "cateringBarcode" to l["cateringBarcode"],
            "loungeBarcode" to l["loungeBarcode"], "customer" to customerJson(b)
        )
    }

    fun ml110f(r: Req): Map<String, Any?> {
        val order = r.p("orderid")
        val pendingOf = s.changeNumbers[order]?.let { s.bookings[it] }?.takeIf { it.pending?.number == order }
        if (pendingOf != null) {
            if (pendingOf.cost(pendingOf.pending!!) > 0) biz("Betalingen er ikke gennemført")
            applyChange(pendingOf)
            return emptyMap()
        }
        val b = s.bookings[order] ?: s.changeNumbers[order]?.let { s.bookings[it] } ?: biz("Ordren findes ikke")
        if (b.confirmed) return emptyMap()
        if (!b.live()) biz("Reservationen er udløbet")
        if (b.total > 0 && !s.paid.containsKey(order)) biz("Betalingen er ikke gennemført")
        confirm(b)
        return emptyMap()
    }

    // endregion

    fun ml85(r: Req): Map<String, Any?> = mapOf("Messages" to s.infoAlerts.filter { it["app"] == null || it["app"] == r.p("app") }
        .map { it - "app" })

    fun ml130(r: Req): Map<String, Any?> {
        if (r.p("platform").isNotEmpty() && r.p("platform") != "ANDROID") biz("Ukendt platform")
        return mapOf("minimumVersionCode" to s.minimumVersionCode)
    }
}
