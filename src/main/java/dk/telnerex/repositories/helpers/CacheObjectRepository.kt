/*
 * Keeps one object in memory only; get returns that same instance, or null.
 */
package dk.telnerex.repositories.helpers

abstract class CacheObjectRepository<T : Any> {
    private var cache: T? = null

    protected open fun save(data: T?) = synchronized(this) {
        cache = data
    }

    protected fun get() = synchronized(this) {
        cache
    }
}
