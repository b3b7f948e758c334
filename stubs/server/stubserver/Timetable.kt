// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: the server's own timetable, from
// the places, routes and route groups that the app's model names (model/Place.kt, Route.kt,
// RouteGroup.kt), with departures, fares and capacities computed from it.
package stubserver

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/** Places: name, place id (Place.id() in the app), latitude, longitude. */
private const val PLACES = """
        Aarhus JYL 56.1522 10.1991; Randers JYL 56.4681 9.9834; Jutland JYL 56.1616 10.2219; Esbjerg JYL 55.4695 8.4587
        Ebeltoft JYL 56.1543 10.6667; Silkeborg JYL 56.1644 9.5440; Soenderborg JYL 54.9108 9.7939; Vejle JYL 55.7057 9.5354
        Kolding JYL 55.4923 9.4824; Copenhagen SJÆ 55.6692 12.5653; Kalundborg SJÆ 55.6770 11.0897; Zealand SJÆ 55.9755 11.2984
        Hilleroed SJÆ 55.9270 12.3111; Roskilde SJÆ 55.6367 12.0882; Holbaek SJÆ 55.6981 11.6872; Koege SJÆ 55.4562 12.1940
        Odense FYN 55.3808 10.4356; Faaborg FYN 55.1076 10.2393; Boejden FYN 55.1033 10.0806; Aalborg AAL 57.0413 9.9184
        Viborg VIB 56.4475 9.3984; Skive SKI 56.5620 9.0262; Ballerup BAL 55.7297 12.3589; Bagsvaerd BAG 55.7620 12.4536
        Lyngby LYN 55.7683 12.5028; Holstebro HOL 56.3655 8.6207; Herning HER 56.1319 8.9781; Helsingoer HEL 56.0327 12.6121
        Ronne BOR 55.1015 14.6904; Ystad SVE 55.4246 13.8304; Ballen SAM 55.8078 10.6411; Fynshav ALS 54.9940 9.9823
        Spodsbjerg LAN 54.9349 10.8265; Taars LOL 54.8760 11.0282; Fanoe FAN 55.4499 8.4085; Slagelse SLA 55.4081 11.3476
        Fredericia FRE 55.5312 9.7156; CopenhagenAirport KBL 55.6299 12.6524; Odden ODD 55.9755 11.2984
"""

/**
 * Route groups: group id, the two places of its default direction, then its routes in the app's
 * order, each as route id plus kind: F ferry, B bus, R bridge, S shuttle, M several busses.
 */
private const val GROUPS = """
        -1 Jutland Zealand 3F 2F; 4 Copenhagen Aarhus 4F 48R CIM; 7 Ystad Ronne 7F; 8 Koege Ronne 8F; 10 Kalundborg Ballen 10F
        11 Boejden Fynshav 11F; 12 Spodsbjerg Taars 12F; 13 Esbjerg Fanoe 13F; 14 Copenhagen Ronne 14F 24S; 15 Copenhagen Aalborg 15F AIM
        16 Aalborg Aarhus 16B ALB; 17 Copenhagen Randers 17F BIM; 19 Copenhagen Viborg 19F EIM; 20 Aalborg Randers 20B AKB; 27 Aarhus Holstebro 27B
        28 Herning Aarhus 28B GKB; 29 Holbaek Helsingoer 29B IAB; 32 Copenhagen Silkeborg 32F FIM; 33 Viborg Aarhus 33B EKB; 34 Slagelse Soenderborg 34B
        35 Helsingoer Aarhus 35F CEM; 36 Hilleroed Aarhus 36F CDM; 37 Roskilde Aarhus 37F CCM; 38 Holbaek Aarhus 38F CBM; 39 Copenhagen Slagelse 39B
        40 Copenhagen Soenderborg 40F; 41 Copenhagen Odense 41R; 42 Copenhagen Faaborg 42R; 43 Soenderborg Odense 43B; 44 Slagelse Odense 44R
        45 Slagelse Faaborg 45R; 47 Copenhagen Vejle 47R; 49 Odense Vejle 49B; 50 Odense Aarhus 50B; 51 Slagelse Vejle 51R
        52 Slagelse Aarhus 52R; 53 Copenhagen Kolding 53R; 54 Copenhagen Esbjerg 54R; 55 Odense Esbjerg 55B; 56 Slagelse Kolding 56R
        57 Copenhagen Fredericia 57R; 58 Copenhagen Herning 31F 58R GIM; 59 Copenhagen Holstebro 59R; 60 Odense Herning 60B; 61 Odense Holstebro 61B
        62 Fredericia Herning 62B; 63 Fredericia Holstebro 63B; 64 Slagelse Fredericia 64R; 65 Slagelse Herning 65R; 66 Slagelse Holstebro 66R
        67 Slagelse Esbjerg 67R; 68 Kolding Odense 68B; 70 Vejle Holstebro 70B; 80 CopenhagenAirport Ronne 80F 81S; 85 CopenhagenAirport Aalborg 85F AJM
        86 CopenhagenAirport Randers 86F BJM; 87 CopenhagenAirport Aarhus 87F CJM; 88 CopenhagenAirport Viborg 88F EJM; 89 CopenhagenAirport Holstebro 89F; 90 CopenhagenAirport Herning 90F GJM
        91 CopenhagenAirport Silkeborg 91F FJM; AA Aalborg Odden AAB; AB Aalborg Holbaek ABM; AC Aalborg Roskilde ACM; AD Aalborg Hilleroed ADM
        AE Aalborg Helsingoer AEM; AF Aalborg Ballerup AFM; AG Aalborg Bagsvaerd AGM; AH Aalborg Lyngby AHM; BA Randers Odden BAB
        BB Randers Holbaek BBM; BC Randers Roskilde BCM; BD Randers Hilleroed BDM; BE Randers Helsingoer BEM; BF Randers Ballerup BFM
        BG Randers Bagsvaerd BGM; BH Randers Lyngby BHM; CA Aarhus Odden CAB; CF Aarhus Ballerup CFM; CG Aarhus Bagsvaerd CGM
        CH Aarhus Lyngby CHM; DA Skive Odden DAB; DB Skive Holbaek DBM; DC Skive Roskilde DCM; DD Skive Hilleroed DDM
        DE Skive Helsingoer DEM; DF Skive Ballerup DFM; DG Skive Bagsvaerd DGM; DH Skive Lyngby DHM; DI Skive Copenhagen DIM
        DJ Skive CopenhagenAirport DJM; DK Skive Aarhus DKB; EA Viborg Odden EAB; EB Viborg Holbaek EBM; EC Viborg Roskilde ECM
        ED Viborg Hilleroed EDM; EE Viborg Helsingoer EEM; EF Viborg Ballerup EFM; EG Viborg Bagsvaerd EGM; EH Viborg Lyngby EHM
        FA Silkeborg Odden FAB; FB Silkeborg Holbaek FBM; FC Silkeborg Roskilde FCM; FD Silkeborg Hilleroed FDM; FE Silkeborg Helsingoer FEM
        FF Silkeborg Ballerup FFM; FG Silkeborg Bagsvaerd FGM; FH Silkeborg Lyngby FHM; GA Herning Odden GAB; GB Herning Holbaek GBM
        GC Herning Roskilde GCM; GD Herning Hilleroed GDM; GE Herning Helsingoer GEM; GF Herning Ballerup GFM; GG Herning Bagsvaerd GGM
        GH Herning Lyngby GHM; HA Odden Roskilde HAB; HB Odden Hilleroed HBB; HC Odden Helsingoer HCB; HD Odden Ballerup HDB
        HE Odden Bagsvaerd HEB; HF Odden Lyngby HFB; HG Odden Copenhagen HGB; HH Odden CopenhagenAirport HHB
"""

/**
 * The ferry lines (the groups that carry vehicles): route id, crossing minutes, first outward
 * departure (minute of the day), minutes between departures, departures a day, ferries in turn.
 */
private const val FERRY_LINES = """
        3 70 360 120 9 KE1,KE2,KE3,KE4; 2 50 435 240 4 INCAT; 7 80 390 180 5 EX1,EX2; 8 330 480 720 1 ROPAX
        10 75 360 150 7 SAMSØ; 11 50 360 120 8 FYNSHAV; 12 45 330 60 17 LANGELAND,LOLLAND; 13 12 300 40 27 FENJA,SØNDERHO
"""

private fun entries(text: String) = text.split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }.map { it.split(Regex("\\s+")) }

class Place(val name: String, val id: String, val lat: Double, val lon: Double)

class RouteDef(
    val id: String, val kind: Char, val from: Place, val to: Place, val ferryLine: Boolean,
    val crossing: Int, val first: Int, val interval: Int, val count: Int, val ferries: List<String>
) {
    var groupOrNull: GroupDef? = null
    val group: GroupDef get() = groupOrNull!!
    /** Outward and return departure minutes of the day. */
    fun times(outward: Boolean): List<Int> {
        val start = if (outward) first else (first + crossing + 24).let { it - it % 5 }
        return (0 until count).map { start + it * interval }.filter { it < 24 * 60 }
    }
}

class GroupDef(val id: String, val from: Place, val to: Place, val routes: List<RouteDef>) {
    val ferryLine get() = routes.first().ferryLine
    /** Ticket types (ml_category) sold on the group, as RouteGroup.ticketTypes() has them. */
    val ticketTypes: List<Int>
        get() = when (id) {
            "-1", "7", "8" -> listOf(1, 2, 3, 4)
            "10" -> listOf(1, 2, 3)
            "11" -> listOf(1, 3)
            "12" -> listOf(3)
            "13" -> listOf(2, 3)
            else -> listOf(1)
        }
}

/** One departure: a timetable slot on a date. Its fartplanId encodes both (epoch day * 10000 + slot). */
class Dep(val fid: Int, val route: RouteDef, val outward: Boolean, val date: LocalDate, val minute: Int, val ferry: String) {
    val id get() = "${fid}_${route.id}"
    val from get() = if (outward) route.from else route.to
    val to get() = if (outward) route.to else route.from
    val time: LocalDateTime get() = date.atStartOfDay().plusMinutes(minute.toLong())
    val arrival: LocalDateTime get() = time.plusMinutes(route.crossing.toLong())
    val group get() = route.group
    private val h get() = mix(fid.toLong())
    /** Share of the seats sold elsewhere (not through this server), in percent. */
    val baseLoad get() = (10 + h % 55).toInt()
    val lowPriceGone get() = h % 13 == 3L
    val fullyBooked get() = h % 31 == 7L
    val vehicleCapacity get() = if (route.ferryLine) (if (route.crossing < 20) 60 else 150) else 0
    val personCapacity get() = if (route.ferryLine) 400 else 50
    val blueCapacity get() = if (route.ferryLine) 40 else 0
    val crossingText get() = crossingText(route.crossing)

    /** The ferry part of a trip of kind F ("yyyyMMdd_HHmm"): all of it on a ferry line, else its middle third. */
    val ferryTimes: Pair<String, String>
        get() {
            val third = route.crossing / 3L
            val (a, b) = when {
                route.kind != 'F' -> return "" to ""
                route.ferryLine -> time to arrival
                else -> time.plusMinutes(third) to time.plusMinutes(2 * third)
            }
            val f = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd_HHmm")
            return a.format(f) to b.format(f)
        }
}

fun crossingText(minutes: Int): String {
    val h = minutes / 60
    val m = minutes % 60
    return when {
        h == 0 -> "$m min"
        m == 0 -> if (h == 1) "1 time" else "$h timer"
        else -> (if (h == 1) "1 time" else "$h timer") + " $m min"
    }
}

fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).let { it * it } + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).let { it * it }
    return 2 * 6371.0 * asin(sqrt(a))
}

object Timetable {
    val places: Map<String, Place> = entries(PLACES).associate { it[0] to Place(it[0], it[1], it[2].toDouble(), it[3].toDouble()) }
    val groups: List<GroupDef>
    val routes = LinkedHashMap<String, RouteDef>()
    private val slots = mutableListOf<Triple<RouteDef, Boolean, Int>>()

    init {
        val ferry = entries(FERRY_LINES).associateBy { it[0] }
        groups = entries(GROUPS).map { g ->
            val a = places.getValue(g[1])
            val b = places.getValue(g[2])
            val rs = g.drop(3).mapIndexed { i, code ->
                val id = code.dropLast(1)
                routes.getOrPut(id) {
                    val (from, to) = when (id) {
                        "3" -> places.getValue("Aarhus") to places.getValue("Odden")
                        "2" -> places.getValue("Ebeltoft") to places.getValue("Odden")
                        else -> a to b
                    }
                    val f = ferry[id]
                    if (f != null) {
                        RouteDef(id, code.last(), from, to, true, f[1].toInt(), f[2].toInt(), f[3].toInt(), f[4].toInt(), f[5].split(','))
                    } else {
                        val km = distanceKm(from.lat, from.lon, to.lat, to.lon)
                        val crossing = max(15, ((km * 1.3 / 70 * 60 + 10) / 5).toInt() * 5)
                        val (first, interval, count) = when (code.last()) {
                            'S' -> Triple(420, 120, 6)
                            'M' -> Triple(390, 360, 3)
                            else -> Triple(360, 240, 4)
                        }
                        RouteDef(id, code.last(), from, to, false, crossing, first + (routes.size + i) % 4 * 15, interval, count, emptyList())
                    }
                }
            }
            GroupDef(g[0], a, b, rs).also { grp -> rs.forEach { if (it.groupOrNull == null) it.groupOrNull = grp } }
        }
        for (r in routes.values) for (out in listOf(true, false)) for (t in r.times(out)) slots += Triple(r, out, t)
    }

    fun group(id: String) = groups.firstOrNull { it.id == id }

    /** The group a search names: ml20 sends the group id, or with several routes the route ids. */
    fun groupForRoutes(routeIds: List<String>): GroupDef? =
        if (routeIds.size == 1) group(routeIds[0]) ?: routes[routeIds[0]]?.group
        else groups.firstOrNull { g -> g.routes.map { it.id } == routeIds } ?: routes[routeIds.firstOrNull()]?.group

    fun dep(fid: Int): Dep? {
        val slot = fid % 10000
        val (route, outward, minute) = slots.getOrNull(slot) ?: return null
        val idx = route.times(outward).indexOf(minute)
        val ferry = if (route.ferries.isEmpty()) "" else route.ferries[idx % route.ferries.size]
        return Dep(fid, route, outward, LocalDate.ofEpochDay((fid / 10000).toLong()), minute, ferry)
    }

    fun dep(id: String): Dep? = id.substringBefore('_').toIntOrNull()?.let { dep(it) }?.takeIf { it.id == id }

    fun departures(route: RouteDef, outward: Boolean, date: LocalDate): List<Dep> =
        slots.indices.filter { slots[it].first === route && slots[it].second == outward }
            .mapNotNull { dep((date.toEpochDay() * 10000 + it).toInt()) }

    /** Fare for one leg before extras, from the route, ticket type, day and time. */
    fun fare(dep: Dep, category: Int, vehicle: Boolean, adults: Int, children: Int, car: String, trailer: String): Double {
        if (category == 5) return 0.0
        val r = dep.route
        val type = when (category) { 1 -> 0.75; 2 -> 1.2; 4 -> 1.45; else -> 1.0 }
        val peak = if (dep.minute in 420..540 || dep.minute in 900..1080) 1.15 else 1.0
        val day = if (dep.date.dayOfWeek == DayOfWeek.FRIDAY || dep.date.dayOfWeek == DayOfWeek.SUNDAY) 1.1 else 1.0
        val base = when {
            r.ferryLine && vehicle -> minOf(900.0, 150.0 + r.crossing * 4)
            r.ferryLine -> minOf(350.0, 40.0 + r.crossing * 2)
            else -> 49.0 + distanceKm(r.from.lat, r.from.lon, r.to.lat, r.to.lon) * 0.5
        }
        // Vehicles by size, from the transportation id's kind (Transportation ids such as CARLOW-B10).
        val size = if (!vehicle) 1.0 else when (car.substringBefore('-')) {
            "MC" -> 0.5; "CARTALL" -> 1.2; "VAN", "CAMPERSMALL" -> 1.4; "CARTRAILER" -> 1.6; "VANLARGE", "CAMPER" -> 1.8
            "CARCARAVAN" -> 2.0; "LORRY" -> 3.0; "SEMI" -> 4.0; "LORRYTRAILER" -> 4.5; else -> 1.0
        }
        val unit = roundKr(base * size * type * peak * day)
        return if (vehicle) unit + roundKr((EXTRAS[trailer]?.price ?: 0.0) * type)
        else unit * adults + unit / 2 * children
    }
}
