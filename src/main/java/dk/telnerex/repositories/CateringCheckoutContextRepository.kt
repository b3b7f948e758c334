/*
 * Holds a single CateringCheckoutContext in the CacheObjectRepository base behind one shared
 * instance; the private constructor blocks other instances, and save is overridden only to widen
 * it to public.
 */
package dk.telnerex.repositories

import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.repositories.helpers.CacheObjectRepository

class CateringCheckoutContextRepository private constructor() : CacheObjectRepository<CateringCheckoutContext>() {
    public override fun save(checkoutContext: CateringCheckoutContext?) {
        super.save(checkoutContext)
    }

    fun getCheckoutContext(): CateringCheckoutContext? {
        return get()
    }

    // Callers read the context both as a property and through getCheckoutContext().
    val checkoutContext: CateringCheckoutContext? @JvmName("checkoutContext") get() = get()

    /**
     * Clears by saving null; getCheckoutContext() and checkoutContext then return null until a new
     * save.
     */
    fun clear() {
        save(null)
    }

    companion object {
        val shared: CateringCheckoutContextRepository = CateringCheckoutContextRepository()
    }
}
