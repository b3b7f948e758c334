/*
 * List helpers that skip null appends and give a typed list only when every item is T.
 */
package dk.telnerex.extensions

fun <T> MutableList<T>.addIfNotNull(item: T?) {
  item?.let { add(it) }
}

inline fun <reified T> List<*>.checkItemsAre(): List<T>? {
  return if (any { it !is T }) null else @Suppress("UNCHECKED_CAST") (this as List<T>)
}
