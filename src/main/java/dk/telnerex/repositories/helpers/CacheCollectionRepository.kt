/*
 * Keeps a list in memory only, under the instance lock; get returns a copy, or an empty list.
 */
package dk.telnerex.repositories.helpers

abstract class CacheCollectionRepository<T : Any> {
    private var cache: List<T>? = null

    protected fun save(data: List<T>?) = synchronized(this) {
        cache = data
    }

    protected fun get() = synchronized(this) {
        cache?.toList() ?: emptyList()
    }
}
