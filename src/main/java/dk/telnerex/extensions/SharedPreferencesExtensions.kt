/*
 * Stores enums, Moshi-serialized objects and maps, and threeten date and time values in
 * SharedPreferences, pairing each getter with an Editor putter that uses the same encoding. Enums
 * come in an ordinal-based form, the Old pair, and in a form where callers map between the enum
 * and a stored int or string. A null enum is stored as -100, and a missing ordinal reads as -1.
 * Objects and maps are kept as JSON strings, and dates are kept as ISO text from toString and read
 * back with the matching parse.
 */
package dk.telnerex.extensions

import android.content.SharedPreferences

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

inline fun <reified T : Enum<T>> SharedPreferences.getEnumNullableOld(
    key: String,
    default: T?
): T? {
    // A missing key returns -1 and falls back to default, while a stored ordinal of 2 picks
    // enumValues<T>()[2].
    val id = getInt(key, -1)
    return if (id >= 0) enumValues<T>()[id] else default
}

inline fun <reified T : Enum<T>> SharedPreferences.getEnumOld(
    key: String,
    default: T
): T {
    val id = getInt(key, -1)
    return if (id >= 0) enumValues<T>()[id] else default
}

fun <T : Enum<T>> SharedPreferences.getEnumNullable(
    key: String,
    idToEnum: (Int) -> T?
): T? {
    // A missing key and a stored null both reach idToEnum as -100.
    return idToEnum(getInt(key, -100))
}

fun <T : Enum<T>> SharedPreferences.getEnum(
    key: String,
    default: T,
    idToEnum: (Int) -> T?
) = idToEnum(getInt(key, -100)) ?: default

fun <T : Enum<T>> SharedPreferences.getEnumString(
    key: String,
    default: T,
    idToEnum: (String) -> T?
) = idToEnum("${getString(key, "")}") ?: default

fun <T : Enum<T>> SharedPreferences.Editor.putEnum(
    key: String,
    value: T?,
    enumToId: (T) -> Int
) = putInt(key, if (value == null) -100 else enumToId(value))

fun <T : Enum<T>> SharedPreferences.Editor.putEnumString(
    key: String,
    value: T?,
    enumToId: (T) -> String
) = putString(key, value?.let { enumToId(value) } ?: "")

inline fun <reified T> SharedPreferences.getObjectFromJson(
    key: String,
    default: T
): T {
    // nullIfEmpty makes an empty stored string, which is what putObjectToJson writes for null,
    // fall back to default.
    val str = getString(key, null).nullIfEmpty()
    return if (str != null) {
        // A new Moshi with the Kotlin reflection adapter factory is built on every call.
        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        moshi.adapter(T::class.java).fromJson(str) ?: default
    } else {
        default
    } as T
}

inline fun <reified T> SharedPreferences.Editor.putObjectToJson(
    key: String,
    value: T?
): SharedPreferences.Editor {
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    val str = if (value == null) {
        ""
    } else {
        moshi.adapter(T::class.java).toJson(value)
    }

    // Returns the Editor so that calls can be chained before apply or commit.
    return putString(key, str)
}

fun <K, V> SharedPreferences.getMapFromJson(
    key: String,
    map: Map<K, V>?,
    keyType: Class<K>,
    valueType: Class<V>
): Map<K, V>? {
    val str = getString(key, null)
    return if (str != null) {
        val moshi: Moshi =
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

        // If the stored JSON is null, the passed map is returned as the fallback.
        moshi.fromJsonToMap(str, keyType, valueType) ?: map
    } else {
        map
    }
}

fun <K, V> SharedPreferences.Editor.putMapToJson(
    key: String,
    value: Map<K, V>?,
    keyType: Class<K>,
    valueType: Class<V>
): SharedPreferences.Editor {
    val moshi: Moshi =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    return putString(
        key,
        moshi.mapToJson(keyType, valueType, value)
    )
}

fun SharedPreferences.getLocalDate(key: String, date: LocalDate?): LocalDate? {
    val str = getString(key, null)
    return if (str != null) {
        LocalDate.parse(str) ?: date
    } else {
        date
    }
}

/**
 * A null value stores a null string, which SharedPreferences treats as removing the key, so the
 * getter then returns its default.
 */
fun SharedPreferences.Editor.putLocalDate(key: String, value: LocalDate?) =
    putString(key, value?.toString())

fun SharedPreferences.getLocalDateTime(key: String, time: LocalDateTime?): LocalDateTime? {
    val str = getString(key, null)
    return if (str != null) {
        LocalDateTime.parse(str) ?: time
    } else {
        time
    }
}

fun SharedPreferences.Editor.putLocalDateTime(key: String, value: LocalDateTime?) =
    putString(key, value?.toString())

fun SharedPreferences.getLocalTime(key: String, time: LocalTime?): LocalTime? {
    val str = getString(key, null)
    return if (str != null) {
        LocalTime.parse(str) ?: time
    } else {
        time
    }
}

fun SharedPreferences.Editor.putLocalTime(key: String, value: LocalTime?) =
    putString(key, value?.toString())
