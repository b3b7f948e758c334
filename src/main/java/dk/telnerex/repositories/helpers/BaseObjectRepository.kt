/*
 * Stores one object as a one-element list; getItem returns null when that list is empty.
 */
package dk.telnerex.repositories.helpers

abstract class BaseObjectRepository<T> constructor(fileName: String, type: Class<T>)
    : BaseCollectionRepository<T>(fileName, type) {

    protected fun saveItem(data: T?) {
        save(data?.let { listOf(it) })
    }

    protected fun getItem() = get().firstOrNull()
}
