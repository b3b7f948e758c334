// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: notification tags, newsletters,
// the payment gateway (a billing stand-in: it answers unpaid unless a test marks an order paid),
// map routing (Azure Maps route directions) and waiting times at the harbour.
package stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.max
import kotlin.math.roundToInt

class Payment(val id: String, val order: String, val amount: Double, val site: Int, val receiptUrl: String, val failUrl: String, val cardToken: String?)

/** What the gateway knows once an order is paid. */
class Paid(val transactionId: String, val saveCard: Boolean)

class ServicesApi(private val s: Store) {
    /** Notification subscribers: "app:userId" to their tags (type, value). */
    val subscribers = LinkedHashMap<String, List<Pair<String, String>>>()
    /** Newsletter sign-ups per newsletter (the last part of its base URL), by e-mail. */
    val newsletters = HashMap<String, MutableMap<String, Map<String, String>>>()
    private val payments = LinkedHashMap<String, Payment>()
    private var nextPayment = 1

    // region Notification tags

    fun notification(r: Req, rest: String): Resp {
        val app = if (r.header("apikey") == "YOUR_API_KEY_1") "1" else if (r.header("apikey") == "YOUR_API_KEY_2") "0" else bad("Unauthorized", 401)
        return when {
            rest == "subscribers/createorupdate" && r.method == "POST" -> {
                val user = r.p("userId").ifEmpty { bad("userId is required") }
                if (r.p("app") != app) bad("app does not match the api key")
                val tags = objs(r.body["tags"]).map { str(it["type"]) to str(it["value"]) }
                tags.forEach { (t, v) -> if (t !in setOf("Departure", "Ticket", "Catering") || v.isEmpty()) bad("Invalid tag $t=$v") }
                subscribers["$app:$user"] = tags
                Resp.json(mapOf("userId" to user, "app" to app, "tags" to tags.map { mapOf("type" to it.first, "value" to it.second) }))
            }
            rest == "subscribers/deletesubscriber" && r.method == "DELETE" -> {
                val removed = subscribers.remove("$app:${r.p("userId")}") != null
                Resp.json(mapOf("userId" to r.p("userId"), "deleted" to removed))
            }
            else -> bad("Unknown path", 404)
        }
    }

    // endregion

    // region Newsletters

    fun newsletter(r: Req, list: String, action: String): Resp {
        if (list !in NEWSLETTERS) bad("Unknown newsletter", 404)
        val subs = newsletters.getOrPut(list) { LinkedHashMap() }
        val email = r.p("email").trim().lowercase()
        return when {
            action == "postsubscribe" && r.method == "POST" -> {
                if (!validEmail(email)) bad("Invalid e-mail")
                if (r.p("phone").isBlank() || r.p("postalCode").isBlank()) bad("phone and postalCode are required")
                subs[email] = mapOf("phone" to r.p("phone"), "postalCode" to r.p("postalCode"), "appSource" to r.p("appSource"))
                Resp.json(mapOf("email" to email, "subscribed" to true))
            }
            action == "postunsubscribe" && r.method == "POST" -> {
                if (!validEmail(email)) bad("Invalid e-mail")
                subs.remove(email)
                Resp.json(mapOf("email" to email, "subscribed" to false))
            }
            action == "checkusersignup" && r.method == "GET" -> Resp.json(mapOf("userIsSignedUp" to subs.containsKey(email)))
            else -> bad("Unknown path", 404)
        }
    }

    // endregion

    // region Payment gateway

    fun createPayment(r: Req): Resp {
        if (r.header("apikey") != PAYMENT_KEY) bad("Unauthorized", 401)
        val order = r.p("orderNumber").ifEmpty { bad("orderNumber is required") }
        val amount = num(r.body["amount"]) ?: bad("amount is required")
        if (amount <= 0) bad("amount must be positive")
        val site = int(r.body["site"], -1)
        if (site !in 0..7) bad("Unknown site")
        if (r.p("receiptUrl").isEmpty() || r.p("callbackFailUrl").isEmpty()) bad("receiptUrl and callbackFailUrl are required")
        val p = Payment("PAY${nextPayment++}", order, amount, site, r.p("receiptUrl"), r.p("callbackFailUrl"), r.p("creditCardToken").ifEmpty { null })
        payments[p.id] = p
        return Resp.json(mapOf("url" to "${r.root}/payment/window/${p.id}"))
    }

    fun isPaymentCompleted(r: Req, order: String): Resp {
        if (r.header("apikey") != PAYMENT_KEY) bad("Unauthorized", 401)
        val paid = s.paid[order] ?: return Resp.json(mapOf("isPending" to false, "isCompleted" to false, "orderId" to order))
        val p = payments.values.lastOrNull { it.order == order }
        val token = p?.cardToken ?: if (paid.saveCard) "tok-" + paid.transactionId.lowercase() else null
        return Resp.json(mapOf("isPending" to false, "isCompleted" to true, "transactionId" to paid.transactionId, "paymentId" to (p?.id ?: paid.transactionId),
            "creditCardToken" to token, "cardNumber" to "XXXX XXXX XXXX 4242", "paymentType" to "Visa",
            "cardExpiryDate" to "12/${LocalDate.now().year + 3}", "amount" to (p?.amount ?: 0.0)))
    }

    /** The payment page. Paying is not possible here: "Continue" leads to the receipt URL, where the app asks whether it was paid. */
    fun paymentPage(id: String): Resp {
        val p = payments[id] ?: bad("Unknown payment", 404)
        return Resp.html("""<!DOCTYPE html><html><head><meta charset="utf-8"><title>Payment</title></head><body>
            <h1>Payment ${p.order}</h1><p>Amount: ${money(p.amount)} DKK</p>
            <p>This is a replacement payment window: no card is charged here.</p>
            <p><a id="continue" href="${p.receiptUrl}">Continue</a> <a id="cancel" href="${p.failUrl}">Cancel</a></p></body></html>""")
    }

    // endregion

    // region Map routing

    fun route(r: Req): Resp {
        // Any non-empty subscription-key is accepted here, whereas Azure Maps rejects a key it
        // does not know.
        if (r.p("subscription-key").isEmpty()) return Resp.json(mapOf("error" to mapOf("code" to "401 Unauthorized", "message" to "subscription-key is missing")), 401)
        val c = r.p("query").split(':', ',').mapNotNull { it.trim().toDoubleOrNull() }
        // Azure Maps Route Directions takes two or more colon-separated lat,lon waypoints, but
        // this stub answers 400 unless the query holds exactly four numbers, that is, one start
        // and one end.
        if (c.size != 4) return Resp.json(mapOf("error" to mapOf("code" to "400 BadRequest", "message" to "query must be lat,lon:lat,lon")), 400)
        val km = distanceKm(c[0], c[1], c[2], c[3]) * 1.25
        // Azure Maps measures length and time along roads, but here the length is the
        // straight-line distance times 1.25, and the time assumes 40 km/h below 10 km, 80 km/h
        // otherwise, plus 60 s. For example, 8 km straight gives 10 km, so 80 km/h applies: 450 s
        // + 60 = 510 s.
        val seconds = (km / (if (km < 10) 40.0 else 80.0) * 3600).roundToInt() + 60
        val start = LocalDateTime.now().atZone(ZoneId.systemDefault()).toOffsetDateTime()
        // Departure is always now and traffic delay always 0, whatever departAt or traffic options
        // the query carries, which Azure Maps would honour.
        val summary = mapOf("lengthInMeters" to (km * 1000).roundToInt(), "travelTimeInSeconds" to seconds, "trafficDelayInSeconds" to 0,
            "departureTime" to start.toString(), "arrivalTime" to start.plusSeconds(seconds.toLong()).toString())
        // Each leg carries only the summary, without the route points Azure Maps returns in its
        // legs.
        return Resp.json(mapOf("formatVersion" to "0.0.12", "routes" to listOf(mapOf("summary" to summary, "legs" to listOf(mapOf("summary" to summary))))))
    }

    // endregion

    // region Waiting times

    /** Expected waiting at the harbour per hour: from the departures and the vehicles booked on them. */
    fun waitTimes(r: Req): Resp {
        val group = Timetable.group(r.p("roundTripRouteId")) ?: bad("Unknown roundTripRouteId")
        val date = runCatching { LocalDate.parse(r.p("date")) }.getOrNull() ?: bad("date must be yyyy-MM-dd")
        val outward = when (r.p("departureRegionId")) {
            group.from.id -> true
            group.to.id -> false
            else -> bad("Unknown departureRegionId")
        }
        val deps = group.routes.flatMap { Timetable.departures(it, outward, date) }
        val values = synchronized(s) {
            deps.groupBy { it.minute / 60 }.toSortedMap().map { (hour, list) ->
                val load = list.maxOf { d ->
                    val cap = if (d.route.ferryLine) d.vehicleCapacity else d.personCapacity
                    100 - s.booking.remaining(d, 3, d.route.ferryLine) * 100 / max(1, cap)
                }
                mapOf("from" to "%02d:00".format(hour), "to" to if (hour == 23) "23:59" else "%02d:00".format(hour + 1), "value" to max(0, (load - 50) * 3 / 2))
            }
        }
        val legends = listOf(
            Triple("e556a4a5-312c-45f3-8f9d-12f3115e94da", 0, 10), Triple("7feccc3b-eb70-47c7-ba14-82e62fd25930", 11, 20),
            Triple("78b494df-91cb-440a-bbca-23e22e05ee1b", 21, 40), Triple("c7f351c9-29e5-4147-93d7-dfce5744e0fc", 41, 1000)
        ).map { mapOf("id" to it.first, "intervalStart" to it.second, "intervalEnd" to it.third) }
        return Resp.json(mapOf("legends" to legends, "values" to values))
    }

    // endregion
}
