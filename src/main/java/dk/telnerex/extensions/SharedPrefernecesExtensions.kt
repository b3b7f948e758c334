/*
 * Stores a Double as its raw 64-bit pattern in a long preference and reads it back bit for bit.
 */
package dk.telnerex.extensions

import android.content.SharedPreferences

fun SharedPreferences.Editor.putDouble(key: String, value: Double) =
    putLong(key, java.lang.Double.doubleToRawLongBits(value))

fun SharedPreferences.getDouble(key: String, defaultValue: Double): Double =
    java.lang.Double.longBitsToDouble(
        getLong(key, java.lang.Double.doubleToLongBits(defaultValue))
    )
