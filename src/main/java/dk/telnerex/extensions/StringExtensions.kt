/*
 * Null-safe parsing and checking helpers for strings. The parsers fall back to 0, 0.0 or null
 * instead of throwing, so callers can feed raw field values straight in.
 */
package dk.telnerex.extensions

import java.math.BigInteger
import java.security.MessageDigest
import java.text.NumberFormat
import java.util.Locale
import java.util.UUID

fun String?.safeToDoubleWithComma(): Double {
    if (this == null) {
        return 0.0
    }

    return try {
        // The French locale reads a comma as the decimal separator, so "12,5" gives 12.5. Text
        // that cannot be parsed from its start, such as an empty string, throws, and the catch
        // turns that into 0.0.
        NumberFormat.getInstance(Locale.FRENCH).parse(this).toDouble()
    } catch (exception: Exception) {
        // ignore
        0.0
    }
}

fun String?.safeToInt(): Int {
    if (this == null) {
        return 0
    }

    return this.toIntOrNull() ?: 0
}

fun String?.safeToBoolean(): Boolean {
    // True for "true" in any letter case, and also for "1" through safeToInt. Null and anything
    // else give false.
    return this?.toBoolean() == true || this?.safeToInt() == 1
}

fun String.isNumeric(): Boolean {
    val regex = "[0-9]+"

    return this.matches(Regex(regex))
}

fun String.isEmail(): Boolean {
    val regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"

    return this.matches(Regex(regex))
}

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val bytes = this.toByteArray()
    val digest = md.digest(bytes)
    val bigInt = BigInteger(1, digest)
    // BigInteger drops leading zero digits, so padStart restores the fixed 32-character hex
    // length.
    val hex = bigInt.toString(16)
    return hex.padStart(32, '0')
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return this != null && this.isNotEmpty()
}

fun String?.nullIfEmpty(): String? {
    return when {
        this == null -> null
        this.isEmpty() -> null
        else -> this
    }
}

fun String.tryParse(): UUID? {
    return try {
        val result = UUID.fromString(this)
        // The round-trip comparison only accepts the canonical lowercase form. An uppercase UUID,
        // for example, parses but returns null.
        if (result.toString() == this) {
            result
        } else {
            null
        }
    } catch (e: IllegalArgumentException) {
        null
    }
}
