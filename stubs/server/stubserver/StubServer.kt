// Replacement server for tests and local runs: one small HTTP server that stands in for every back
// end the app's services call (see ../shared/plan/api.md): the booking and account .aspx API,
// catering, notification tags, newsletters, the payment gateway, map routing and waiting times.
// It answers from state it keeps. Not part of the app.
//
// Start in-process:  val server = StubServer(); val port = server.start()   (127.0.0.1, a free port)
//                    System.setProperty("telnerex.server", "http://127.0.0.1:$port")
// Start on its own:  java -cp <test-classes>:<kotlin-stdlib>:<klaxon> stubserver.StubServerKt 8787
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Keys the app sends, as Constants has them. */
const val RETAIL_KEY = "retail-its-api-key"
const val PAYMENT_KEY = "payment-api-key"
/** The newsletters, as the last part of each newsletter base URL in Constants. */
val NEWSLETTERS = setOf("kombardo", "jutlandzealand", "ronne", "kalundborgballen", "boejdenfynshav", "spodsbjergtaars", "esbjergfanoe")

/** All the server's state. Handlers run while holding its lock. */
class Store {
    val bookings = LinkedHashMap<String, Booking>()
    /** Change numbers (reservation_change) to the reservation they change. */
    val changeNumbers = HashMap<String, String>()
    /** Orders the payment gateway reports paid: nothing in the server puts them here, only tests do. */
    val paid = HashMap<String, Paid>()
    val infoAlerts = mutableListOf<Map<String, String?>>()
    var minimumVersionCode = 100000000
    private var nextReservation = 40000001

    fun newReservationNumber() = (nextReservation++).toString()

    val booking = BookingApi(this)
    val accounts = AccountApi(this)
    val agreements = AgreementApi(this)
    val catering = CateringApi(this)
    val services = ServicesApi(this)
}

class StubServer {
    val store = Store()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    var port = 0
        private set
    val baseUrl get() = "http://127.0.0.1:$port"

    /** Requests being answered now, and when the last one ended (for tests that wait for quiet). */
    val inFlight = java.util.concurrent.atomic.AtomicInteger()
    @Volatile var lastActivity = 0L
        private set

    private val aspx: Map<String, (Req) -> Map<String, Any?>> = with(store) {
        mapOf(
            "ml20" to booking::ml20, "ml40" to booking::ml40, "ml45" to booking::ml45, "ml70a" to booking::ml70a,
            "ml80" to booking::ml80, "ml85" to booking::ml85, "ml110f" to booking::ml110f, "ml130" to booking::ml130,
            "ml15" to agreements::ml15, "ml120" to agreements::ml120, "ml210" to agreements::ml210, "ml220" to agreements::ml220,
            "ml250" to agreements::ml250, "ml251" to agreements::ml251, "ml320" to agreements::ml320, "ml340" to agreements::ml340,
            "wmaccount" to accounts::wmAccount, "wmlogin" to accounts::wmLogin, "wmforgot" to accounts::wmForgot,
            "wmreset" to accounts::wmReset, "wmactivate" to accounts::wmActivate, "wmvehicles" to accounts::wmVehicles,
            "wmlicens" to accounts::wmlicens, "wmvalplate" to accounts::wmValPlate, "wmcompans" to accounts::wmCompans,
            "wmcrecards" to accounts::wmCreCards, "wmbrobizz" to accounts::wmBroBizz, "wmorders" to accounts::wmOrders,
            "wmaddorder" to accounts::wmAddOrder, "wmturkort" to accounts::wmTurkort
        )
    }

    /** Binds 127.0.0.1 on the port (0: a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val pool = Executors.newCachedThreadPool { Thread(it, "stubserver").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        executor = pool
        this.port = http.address.port
        current = this
        return this.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        if (current === this) current = null
    }

    // region For tests

    /**
     * Settles an order (a reservation, a change number, a multi-trip card order or a catering order
     * id) as the billing side would, if store.paid holds a payment for it; false otherwise. Nothing
     * in the server records a payment: only tests put one into store.paid.
     */
    fun settle(order: String): Boolean = synchronized(store) {
        order in store.paid && (store.booking.settle(order) || store.agreements.settle(order) || store.catering.settle(order))
    }

    /** Mails the server sent (activation and password reset), newest last. */
    fun mails(to: String? = null): List<Mail> = synchronized(store) { store.accounts.mails.filter { to == null || it.to.equals(to, true) } }

    fun addInfoAlert(heading: String, message: String, routeId: String = "", versionAndroid: String = "", app: String? = null) = synchronized(store) {
        store.infoAlerts += mapOf("ID" to (store.infoAlerts.size + 1).toString(), "heading" to heading, "message" to message,
            "routeID" to routeId, "versionAndroid" to versionAndroid, "app" to app)
    }

    fun setMinimumVersionCode(code: Int) = synchronized(store) { store.minimumVersionCode = code }

    /** Lets a signed-up user act for a company (the profile's company switcher). */
    fun addCompany(email: String, companyId: String, name: String, role: String = "Admin") = synchronized(store) {
        val u = store.accounts.byEmail(email) ?: error("No user $email")
        u.companies += Company(companyId, name, "", role)
    }

    /** The notification tags a push user id subscribes to, as (type, value). */
    fun subscriberTags(userId: String): List<Pair<String, String>> = synchronized(store) {
        store.services.subscribers.entries.firstOrNull { it.key.substringAfter(':') == userId }?.value.orEmpty()
    }

    // endregion

    private fun handle(ex: HttpExchange) {
        inFlight.incrementAndGet()
        val resp = try {
            val path = Req.decode(ex.requestURI.rawPath).replace(Regex("/{2,}"), "/").trimEnd('/').ifEmpty { "/" }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
            val host = headers["host"] ?: "127.0.0.1:$port"
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            route(Req(ex.requestMethod.uppercase(), path, Req.parseQuery(ex.requestURI.rawQuery), headers, body, "http://$host"))
        } catch (e: HttpError) {
            Resp.json(mapOf("success" to false, "message" to e.message, "error" to mapOf("code" to e.code.toString(), "message" to e.message)), e.code)
        } catch (e: Exception) {
            e.printStackTrace()
            Resp.json(mapOf("success" to false, "message" to "Server error: $e"), 500)
        }
        if (System.getProperty("stubserver.log") == "true") System.err.println("stubserver: ${ex.requestMethod} ${ex.requestURI} -> ${resp.code}")
        try {
            ex.responseHeaders.add("Content-Type", resp.type)
            if (resp.body.isEmpty()) ex.sendResponseHeaders(resp.code, -1)
            else {
                ex.sendResponseHeaders(resp.code, resp.body.size.toLong())
                ex.responseBody.use { it.write(resp.body) }
            }
        } finally {
            ex.close()
            lastActivity = System.currentTimeMillis()
            inFlight.decrementAndGet()
        }
    }

    private fun route(r: Req): Resp {
        val p = r.path
        fun match(pattern: String) = Regex(pattern).matchEntire(p)?.groupValues
        val s = store
        match("/booking/(\\w+)\\.aspx")?.let { return aspx(r, it[1].lowercase()) }
        if (p == "/api/payment/createPayment" && r.method == "POST") return synchronized(s) { s.services.createPayment(r) }
        match("/api/payment/isPaymentCompleted/([^/]+)")?.let { return synchronized(s) { s.services.isPaymentCompleted(r, it[1]) } }
        match("/payment/window/([^/]+)")?.let { return synchronized(s) { s.services.paymentPage(it[1]) } }
        if (p.startsWith("/payment/receipt/")) return Resp.html("<!DOCTYPE html><html><body><h1>Receipt ${p.substringAfterLast('/')}</h1></body></html>")
        if (p == "/payment/failed") return Resp.html("<!DOCTYPE html><html><body><h1>Payment failed</h1></body></html>")
        if (p.startsWith("/retail/")) return s.catering.handle(r, p.removePrefix("/retail/"))
        if (p.startsWith("/notification/")) return synchronized(s) { s.services.notification(r, p.removePrefix("/notification/")) }
        match("/newsletter/([^/]+)/([^/]+)")?.let { return synchronized(s) { s.services.newsletter(r, it[1], it[2]) } }
        if (p == "/maps/route/directions/json" && r.method == "GET") return s.services.route(r)
        if (p == "/waittimes/departure/GetWaitTimes" && r.method == "POST") return s.services.waitTimes(r)
        bad("Unknown path", 404)
    }

    /** The .aspx API: "success": true on every answer; business errors as 200 with success:false. */
    private fun aspx(r: Req, name: String): Resp {
        val handler = aspx[name] ?: bad("Unknown path", 404)
        return try {
            val answer = synchronized(store) { handler(r) }
            Resp.json(linkedMapOf<String, Any?>("success" to true) + answer)
        } catch (e: BizError) {
            Resp.json(mapOf("success" to false, "message" to e.message))
        }
    }

    companion object {
        /** The server started last in this process, if it still runs. */
        @Volatile
        var current: StubServer? = null
            private set
    }
}

fun main(args: Array<String>) {
    val port = StubServer().start(args.firstOrNull()?.toInt() ?: 8787)
    println("stubserver: listening on http://127.0.0.1:$port (booking API under /api, catering under /retail)")
    Thread.currentThread().join()
}
