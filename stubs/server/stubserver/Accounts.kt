// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: user accounts (sign-up,
// activation, login tokens, password reset and change) and the signed-in user's profile: vehicles,
// companions, payment cards, BroBizz tags, orders and multi-trip cards.
package stubserver

import java.security.SecureRandom
import java.time.LocalDateTime

class Company(val id: String, val name: String, val department: String, val role: String)

class User(val masterId: String, var email: String, var password: String) {
    var active = false
    val fields = linkedMapOf<String, String>()
    val companies = mutableListOf<Company>()
    val passengers = mutableListOf<MutableMap<String, Any?>>()
    val cards = mutableListOf<MutableMap<String, Any?>>()
}

/** What a user keeps privately, or per company they act for. */
class Profile {
    val vehicles = mutableListOf<MutableMap<String, Any?>>()
    val brobizz = mutableListOf<MutableMap<String, Any?>>()
    val turkort = linkedSetOf<String>()
    val orders = linkedSetOf<String>()
}

/** A mail the server "sent": activation and reset links carry their token. */
class Mail(val to: String, val subject: String, val link: String, val token: String)

private val MODELS = listOf(
    listOf("Volkswagen", "Golf", "1480", "4260"), listOf("Toyota", "Corolla", "1460", "4370"),
    listOf("Skoda", "Octavia", "1470", "4690"), listOf("Tesla", "Model Y", "1620", "4750"),
    listOf("Ford", "Transit", "2550", "5310"), listOf("Peugeot", "208", "1430", "4060"),
    listOf("Volvo", "XC90", "1770", "4950"), listOf("Mercedes-Benz", "Sprinter", "2700", "5930")
)

fun normPlate(s: String) = s.uppercase().filter { it.isLetterOrDigit() }

/** The motor register: Danish plates (two letters, five digits) are known, with make, model and size (height, length in mm). */
fun plateInfo(plate: String): Map<String, String>? {
    val p = normPlate(plate)
    if (!Regex("^[A-Z]{2}\\d{5}$").matches(p)) return null
    // Unlike a real motor register, which would look the plate up, this one treats every plate
    // that matches the pattern above as registered, and picks its make, model, height and length
    // from the eight MODELS entries using a value derived from the normalised plate's hashCode.
    val m = MODELS[(mix(p.hashCode().toLong()) % MODELS.size).toInt()]
    return mapOf("licensePlate" to p, "manufacturer" to m[0], "model" to m[1], "height" to m[2], "length" to m[3])
}

class AccountApi(private val s: Store) {
    val users = LinkedHashMap<String, User>()
    val mails = mutableListOf<Mail>()
    private val tokens = HashMap<String, String>()
    private val activation = HashMap<String, String>()
    private val resets = HashMap<String, String>()
    private val profiles = HashMap<String, Profile>()
    private val random = SecureRandom()
    private var nextUser = 100001
    private var nextItem = 5001

    fun profile(masterId: String, companyId: String?) = profiles.getOrPut("$masterId/${companyId.orEmpty()}") { Profile() }
    fun byEmail(email: String) = users.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    private fun randomToken() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun loginToken(u: User) = randomToken().also { tokens[it] = u.masterId }
    private fun itemId() = (nextItem++).toString()

    /** The user of the raw Authorization token; anything else is 401, which signs the app out. */
    fun auth(r: Req): User = r.header("Authorization")?.let { tokens[it] }?.let { users[it] } ?: bad("Unauthorized", 401)

    private fun scope(r: Req, u: User): Profile {
        val c = r.p("companyID")
        if (c.isNotEmpty() && u.companies.none { it.id == c }) biz("Ingen adgang til firmaet")
        return profile(u.masterId, c.ifEmpty { null })
    }

    private fun mail(u: User, subject: String, base: String, store: HashMap<String, String>) {
        val token = randomToken()
        store[token] = u.masterId
        mails += Mail(u.email, subject, "$base?token=$token", token)
    }

    private fun password(p: String): String = if (p.length < 6) biz("Adgangskoden skal være mindst 6 tegn") else p

    private fun userJson(u: User): Map<String, Any?> = linkedMapOf<String, Any?>("masterID" to u.masterId, "email" to u.email) + u.fields +
        ("companies" to u.companies.map { mapOf("companyID" to it.id, "companyName" to it.name, "departmentName" to it.department, "userRole" to it.role) })

    private fun setFields(u: User, r: Req) {
        for (k in listOf("gender", "firstName", "lastName", "nationality", "mobileNumberPrefix", "mobileNumber", "postNumber")) {
            if (r.has(k)) u.fields[k] = if (k == "gender") r.p(k).lowercase() else r.p(k)
        }
        val birth = r.p("birthDate").ifEmpty { r.p("birthdate") }
        if (birth.isNotEmpty()) u.fields["birthdate"] = if (parseYmd(birth) != null) birth else biz("Ugyldig fødselsdato")
    }

    // region Account

    fun wmAccount(r: Req): Map<String, Any?> = when (r.method) {
        "GET" -> userJson(auth(r))
        "PUT" -> {
            val u = auth(r)
            val email = r.p("email").trim()
            if (email.isNotEmpty() && !email.equals(u.email, true)) {
                if (!validEmail(email)) biz("Ugyldig e-mail")
                if (byEmail(email) != null) biz("Account already exists")
                u.email = email
            }
            setFields(u, r)
            emptyMap()
        }
        else -> {
            val email = r.p("email").trim()
            if (!validEmail(email)) biz("Ugyldig e-mail")
            if (byEmail(email) != null) biz("Account already exists")
            val u = User((nextUser++).toString(), email, password(r.p("password")))
            setFields(u, r)
            users[u.masterId] = u
            mail(u, "Activate your account", r.p("activationURL"), activation)
            emptyMap()
        }
    }

    fun wmActivate(r: Req): Map<String, Any?> {
        val u = activation.remove(r.p("token"))?.let { users[it] } ?: biz("Aktiveringslinket er ugyldigt eller brugt")
        u.active = true
        return mapOf("token" to loginToken(u))
    }

    fun wmLogin(r: Req): Map<String, Any?> {
        val u = byEmail(r.p("email"))?.takeIf { it.password == r.p("password") } ?: biz("Forkert e-mail eller adgangskode")
        if (!u.active) {
            mail(u, "Activate your account", r.p("activationURL"), activation)
            biz("Kontoen er ikke aktiveret. Vi har sendt en ny aktiveringsmail.")
        }
        return mapOf("token" to loginToken(u))
    }

    fun wmForgot(r: Req): Map<String, Any?> {
        val u = byEmail(r.p("email")) ?: biz("Der findes ingen konto med den e-mail")
        mail(u, "Reset your password", r.p("resetURL"), resets)
        return emptyMap()
    }

    /** With a token from the reset mail: a new password; without: the signed-in user's change. */
    fun wmReset(r: Req): Map<String, Any?> {
        val u = if (r.p("token").isNotEmpty()) {
            resets.remove(r.p("token"))?.let { users[it] } ?: biz("Linket er ugyldigt eller udløbet")
        } else auth(r)
        u.password = password(r.p("password"))
        u.active = true
        return mapOf("token" to loginToken(u))
    }

    // endregion

    // region Profile

    fun wmVehicles(r: Req): Map<String, Any?> {
        val u = auth(r)
        val p = scope(r, u)
        if (r.method == "GET") return mapOf("Vehicles" to p.vehicles)
        fun find() = p.vehicles.firstOrNull { it["vehicleID"] == r.p("vehicleID") } ?: biz("Køretøjet findes ikke")
        return when (r.p("action")) {
            "CREATE", "UPDATE" -> {
                val plate = normPlate(r.p("licensePlate"))
                if (plate.length !in 2..10) biz("Ugyldig nummerplade")
                val old = if (r.p("action") == "UPDATE") find() else null
                if (p.vehicles.any { it !== old && it["licensePlate"] == plate }) biz("Køretøjet findes allerede")
                val v = old ?: mutableMapOf<String, Any?>("vehicleID" to itemId()).also { p.vehicles += it }
                val info = plateInfo(plate)
                v += mapOf("name" to r.p("name").ifEmpty { plate }, "licensePlate" to plate, "manufacturer" to (info?.get("manufacturer") ?: ""),
                    "model" to (info?.get("model") ?: ""), "height" to (info?.get("height") ?: "0"), "length" to (info?.get("length") ?: "0"))
                v
            }
            "DELETE" -> { p.vehicles.remove(find()); emptyMap() }
            else -> biz("Ukendt handling")
        }
    }

    fun wmValPlate(r: Req): Map<String, Any?> {
        val info = plateInfo(r.p("licensePlate")) ?: biz("Nummerpladen findes ikke")
        return info + mapOf("vehicleID" to info["licensePlate"], "name" to info["licensePlate"], "LicensePlateInfo" to info)
    }

    fun wmlicens(r: Req): Map<String, Any?> {
        val info = plateInfo(r.p("regnumber")) ?: biz("Nummerpladen findes ikke")
        // Height and length limits in mm of the transportation kinds (Transportation ids such as CARLOW-B10).
        val (height, length) = when (r.p("carid").substringBefore('-')) {
            "CAR", "CARLOW", "CARTRAILER" -> 1950 to 6000
            "CARTALL", "VAN", "CAMPERSMALL", "CARCARAVAN" -> 3000 to 7000
            "VANLARGE", "CAMPER" -> 4000 to 12000
            "LORRY", "SEMI", "LORRYTRAILER" -> 4200 to 18750
            else -> biz("Køretøjet passer ikke til den valgte transporttype")
        }
        if (info.getValue("height").toInt() > height) biz("Køretøjet er for højt til den valgte transporttype")
        if (info.getValue("length").toInt() > length) biz("Køretøjet er for langt til den valgte transporttype")
        return emptyMap()
    }

    fun wmCompans(r: Req): Map<String, Any?> {
        val u = auth(r)
        if (r.method == "GET") return mapOf("Companions" to u.passengers)
        fun find() = u.passengers.firstOrNull { it["companionID"] == r.p("companionID") } ?: biz("Passageren findes ikke")
        return when (r.p("action")) {
            "CREATE", "UPDATE" -> {
                if (r.p("firstName").isBlank() || r.p("lastName").isBlank()) biz("Angiv for- og efternavn")
                val c = if (r.p("action") == "CREATE") mutableMapOf<String, Any?>("companionID" to itemId()).also { u.passengers += it } else find()
                c += mapOf("firstName" to r.p("firstName"), "lastName" to r.p("lastName"), "gender" to r.p("gender").lowercase().ifEmpty { "m" },
                    "nationality" to r.p("nationality").uppercase(), "birthdate" to r.p("birthdate").takeIf { parseYmd(it) != null }.orEmpty())
                c
            }
            "DELETE" -> { u.passengers.remove(find()); emptyMap() }
            else -> biz("Ukendt handling")
        }
    }

    fun wmCreCards(r: Req): Map<String, Any?> {
        val u = auth(r)
        if (r.method == "GET") return mapOf("CreditCards" to u.cards)
        return when (r.p("action")) {
            "CREATE" -> {
                if (r.p("maskedNumber").isBlank() || r.p("paymentType").isBlank()) biz("Kortoplysninger mangler")
                val c = mutableMapOf<String, Any?>("cardID" to itemId())
                for (k in listOf("maskedNumber", "paymentType", "expirationMonth", "expirationYear", "creditCardToken")) c[k] = r.p(k)
                u.cards += c
                c
            }
            "DELETE" -> {
                if (!u.cards.removeIf { it["cardID"] == r.p("cardID") }) biz("Kortet findes ikke")
                emptyMap()
            }
            else -> biz("Ukendt handling")
        }
    }

    fun wmBroBizz(r: Req): Map<String, Any?> {
        val p = scope(r, auth(r))
        return when {
            r.method == "GET" -> mapOf("Brobizz" to p.brobizz)
            r.method == "DELETE" || r.p("action") == "DELETE" -> {
                if (!p.brobizz.removeIf { it["brobizzID"] == r.p("brobizzID") }) biz("BroBizz findes ikke")
                emptyMap()
            }
            r.p("action") == "CREATE" -> {
                val n = r.p("brobizzNumber").filter { !it.isWhitespace() }
                if (!Regex("^[0-9A-Za-z]{6,24}$").matches(n)) biz("Ugyldigt BroBizz-nummer")
                if (p.brobizz.any { it["brobizzNumber"] == n }) biz("BroBizz findes allerede")
                mutableMapOf<String, Any?>("brobizzID" to itemId(), "brobizzNumber" to n).also { p.brobizz += it }
            }
            else -> biz("Ukendt handling")
        }
    }

    /** Confirmed bookings of the user: active (not yet arrived) or past, newest first for past; take and skip count tickets (legs). */
    fun wmOrders(r: Req): Map<String, Any?> {
        val p = scope(r, auth(r))
        val now = LocalDateTime.now()
        val active = r.p("active") == "true"
        val start = parseYmd(r.p("startDate"))
        val end = parseYmd(r.p("endDate"))
        val list = p.orders.mapNotNull { s.bookings[it] }.filter { it.confirmed }
            .filter { b -> b.legs.any { it.dep.arrival.isAfter(now) } == active }
            .filter { b -> start == null || !b.legs.last().dep.date.isBefore(start) }
            .filter { b -> end == null || !b.legs.first().dep.date.isAfter(end) }
            .sortedBy { it.legs.first().dep.time }.let { if (active) it else it.reversed() }
            .flatMap { b -> b.legs.map { b to it } }
            .drop(int(r.p("skip"))).let { if (r.p("take").isEmpty()) it else it.take(int(r.p("take"))) }
        return mapOf("Tickets" to list.map { (b, leg) -> s.booking.ticketJson(b, leg) })
    }

    fun wmAddOrder(r: Req): Map<String, Any?> {
        val p = scope(r, auth(r))
        val b = s.booking.liveBooking(r.p("reservationNumber"))
        if (!samePhone(b.phone, r.p("phoneNumber"))) biz("Reservationsnr. findes ikke")
        p.orders += b.number
        return emptyMap()
    }

    fun wmTurkort(r: Req): Map<String, Any?> {
        val p = scope(r, auth(r))
        if (r.method == "GET") return mapOf("Turkort" to p.turkort.mapNotNull { s.agreements.cards[it] }.map { s.agreements.profileJson(it) })
        if (r.p("action") != "CREATE") biz("Ukendt handling")
        val card = s.agreements.cards[r.p("multiRideNumber")] ?: biz("Kortet findes ikke")
        p.turkort += card.number
        return emptyMap()
    }

    // endregion
}
