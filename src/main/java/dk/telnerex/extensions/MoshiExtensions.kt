/*
 * Wraps Moshi adapter lookups for single values, lists and maps so that callers can pass plain
 * Class objects instead of building parameterized types. The list and map helpers build their
 * generic types through Types.newParameterizedType, and listAdapter does this once for both list
 * functions.
 */
package dk.telnerex.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A null value yields an empty string rather than JSON null.
 */
inline fun <reified T> Moshi.toJson(data: T?): String = if (data == null) {
    ""
} else {
    this.adapter(T::class.java).toJson(data)
}

fun <T> Moshi.toJson(list: List<T>?, type: Class<T>): String = if (list == null) {
    ""
} else {
    this.listAdapter(type).toJson(list)
}

inline fun <reified T> Moshi.fromJson(json: String): T = this.adapter(T::class.java).fromJson(json) as T

fun <T> Moshi.fromJsonToList(json: String, type: Class<T>): List<T> =
    this.listAdapter(type).fromJson(json) as List<T>

/**
 * Type erasure hides T at runtime, so the List<T> type is rebuilt from the class that is passed
 * in.
 */
fun <T> Moshi.listAdapter(type: Class<T>): JsonAdapter<List<T>> = this.adapter(
    Types.newParameterizedType(List::class.java, type)
)

fun <K, V> Moshi.mapToJson(
    keyType: Class<K>,
    valueType: Class<V>,
    json: Map<K, V>?
): String = this.adapter<Map<K, V>>(
    Types.newParameterizedType(
        Map::class.java,
        keyType,
        valueType
    )
).toJson(json)

fun <K, V> Moshi.fromJsonToMap(
    json: String,
    keyType: Class<K>,
    valueType: Class<V>
): Map<K, V>? = this.adapter<Map<K, V>>(
    Types.newParameterizedType(
        Map::class.java,
        keyType,
        valueType
    )
).fromJson(json)
