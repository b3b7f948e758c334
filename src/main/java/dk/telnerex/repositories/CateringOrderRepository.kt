/*
 * Keeps a list of CateringOrder objects in a BaseCollectionRepository under the file name
 * cateringorders.json, reached through the shared instance. Each mutator reads the whole list with
 * get(), edits a mutable copy and saves the full list back, matching orders by id. @Synchronized
 * on the shared instance keeps these read-modify-save steps from interleaving with each other.
 */
package dk.telnerex.repositories

import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.helpers.BaseCollectionRepository

class CateringOrderRepository private constructor() : BaseCollectionRepository<CateringOrder>(
    fileName = "cateringorders.json",
    CateringOrder::class.java
) {
    @Synchronized
    fun addOrUpdate(order: CateringOrder) {
        // Removing by id before appending replaces an existing order and moves it to the end of
        // the list; an unknown id is simply appended.
        val list = get().toMutableList()
        list.removeAll { it.id == order.id }
        list.add(order)

        save(list)
    }
    @Synchronized
    fun update(order: CateringOrder) {
        val list = get().toMutableList()
        // Only status is copied onto the stored order, which then moves to the end; an unknown id
        // changes and saves nothing.
        list.find { it.id == order.id }?.let {  existingItem ->
            existingItem.status = order.status
            list.removeAll { it.id == order.id }
            list.add(existingItem)
            save(list)
        }
    }

    @Synchronized
    fun remove(order: CateringOrder) {
        val list = get().toMutableList()
        list.removeAll { item -> item.id == order.id }
        save(list)
    }

    @Synchronized
    fun remove(orders: List<CateringOrder>) {
        val list = get().toMutableList()
        orders.forEach{ orderToRemove ->
            list.removeIf { it.id == orderToRemove.id }
        }
        save(list)
    }

    @Synchronized
    fun getAll(): List<CateringOrder> {
        return get()
    }

    @Synchronized
    fun get(id: String): CateringOrder? {
        return get().firstOrNull { order -> order.id == id }
    }

    @Synchronized
    fun getByTimetableId(timetableId: String): List<CateringOrder> {
        return get().filter { order -> order.departure.timetableId == timetableId }
    }

    @Synchronized
    fun getActiveOrders(): List<CateringOrder> {
        return get().filter {
            it.isActive
        }
    }

    // Callers read the active orders both as a property and through getActiveOrders().
    val activeOrders: List<CateringOrder> @JvmName("activeOrders") get() = getActiveOrders()

    @Synchronized
    fun clear() {
        // Saves an empty list rather than null, unlike the context repositories.
        save(listOf())
    }

    companion object {
        val shared = CateringOrderRepository()
    }
}
