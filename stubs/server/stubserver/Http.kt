// Replacement server for tests and local runs: stands in for the back ends that the app's services
// call (see ../shared/plan/api.md). Not part of the app. This file: requests, answers and JSON.
package stubserver

import com.beust.klaxon.Parser
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

/** A business error: an .aspx answer of HTTP 200 with success:false and this message. */
class BizError(message: String) : Exception(message)

/** An HTTP error status with a JSON body carrying the message. */
class HttpError(val code: Int, message: String) : Exception(message)

fun biz(message: String): Nothing = throw BizError(message)
fun bad(message: String, code: Int = 400): Nothing = throw HttpError(code, message)

class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    val rawBody: String,
    /** Scheme, host and port this request reached, e.g. http://127.0.0.1:8787 */
    val root: String
) {
    val body: Map<String, Any?> by lazy { parseJsonObject(rawBody) }

    /** A parameter from the query or, failing that, the JSON body, as a string ("" if absent). */
    fun p(key: String): String = query[key] ?: str(body[key])
    fun has(key: String) = query.containsKey(key) || body.containsKey(key)
    fun header(name: String): String? = headers[name.lowercase()]

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), UTF_8)
        fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to URLDecoder.decode(it.substring(i + 1), UTF_8)
            }
    }
}

class Resp(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8") {
    companion object {
        fun json(value: Any?, code: Int = 200) = Resp(code, toJson(value).toByteArray(UTF_8))
        fun html(text: String) = Resp(200, text.toByteArray(UTF_8), "text/html; charset=utf-8")
        fun empty(code: Int = 204) = Resp(code, ByteArray(0))
    }
}

// region JSON

@Suppress("UNCHECKED_CAST")
fun parseJsonObject(text: String): Map<String, Any?> {
    if (text.isBlank()) return emptyMap()
    return try {
        Parser.default().parse(StringBuilder(text)) as? Map<String, Any?> ?: bad("The body must be a JSON object")
    } catch (e: HttpError) {
        throw e
    } catch (e: Exception) {
        bad("Malformed JSON: ${e.message}")
    }
}

fun toJson(value: Any?): String = StringBuilder().also { writeJson(value, it) }.toString()

private fun writeJson(v: Any?, sb: StringBuilder) {
    when (v) {
        null -> sb.append("null")
        is String -> {
            sb.append('"')
            for (c in v) when {
                c == '"' -> sb.append("\\\"")
                c == '\\' -> sb.append("\\\\")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c == '\t' -> sb.append("\\t")
                c < ' ' -> sb.append(String.format(Locale.ROOT, "\\u%04x", c.code))
                else -> sb.append(c)
            }
            sb.append('"')
        }
        is Boolean, is Int, is Long, is Short -> sb.append(v)
        is Number -> {
            val d = v.toDouble()
            if (d == Math.rint(d) && abs(d) < 1e15) sb.append(d.toLong()).append(".0") else sb.append(d)
        }
        is Map<*, *> -> {
            sb.append('{')
            var first = true
            for ((k, x) in v) {
                if (!first) sb.append(',')
                first = false
                writeJson(k.toString(), sb); sb.append(':'); writeJson(x, sb)
            }
            sb.append('}')
        }
        is Iterable<*> -> {
            sb.append('[')
            v.forEachIndexed { i, x -> if (i > 0) sb.append(','); writeJson(x, sb) }
            sb.append(']')
        }
        is Array<*> -> writeJson(v.toList(), sb)
        else -> writeJson(v.toString(), sb)
    }
}

/** Any JSON value as text: numbers without a needless ".0", null as "". */
fun str(v: Any?): String = when (v) {
    null -> ""
    is String -> v
    is Double, is Float -> (v as Number).toDouble().let { if (it == Math.rint(it)) it.toLong().toString() else it.toString() }
    else -> v.toString()
}

/** A JSON value (number, or string with comma or dot decimals) as a number, or null. */
fun num(v: Any?): Double? = when (v) {
    is Number -> v.toDouble()
    is String -> v.trim().replace(',', '.').toDoubleOrNull()
    else -> null
}

fun int(v: Any?, default: Int = 0): Int = num(v)?.toInt() ?: default

@Suppress("UNCHECKED_CAST")
fun obj(v: Any?): Map<String, Any?>? = v as? Map<String, Any?>

fun objs(v: Any?): List<Map<String, Any?>> = (v as? List<*>).orEmpty().mapNotNull { obj(it) }

// endregion

// region Formats

/** Money as the app parses it: a decimal comma, two decimals ("245,00"). */
fun money(d: Double): String = String.format(Locale.ROOT, "%.2f", d).replace('.', ',')

fun roundKr(d: Double): Double = d.roundToLong().toDouble()

val ymd: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
val hm: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
val hmCompact: DateTimeFormatter = DateTimeFormatter.ofPattern("HHmm")

fun parseYmd(s: String): LocalDate? = try { LocalDate.parse(s, ymd) } catch (e: Exception) { null }

fun digits(s: String) = s.filter { it.isDigit() }

/** Phone numbers match on their last eight digits, so "+45 12 34 56 78" equals "12345678". */
fun samePhone(a: String, b: String): Boolean {
    val x = digits(a).takeLast(8)
    return x.isNotEmpty() && x == digits(b).takeLast(8)
}

fun validEmail(s: String) = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(s.trim())

/** A stable, well spread hash of a number (for the timetable's own load figures). */
fun mix(x: Long): Long {
    var z = x * -0x61c8864680b583ebL
    z = (z xor (z ushr 30)) * -0x40a7b892e31b1a47L
    z = (z xor (z ushr 27)) * -0x6b2fb644ecceee15L
    return (z xor (z ushr 31)) and Long.MAX_VALUE
}

// endregion
