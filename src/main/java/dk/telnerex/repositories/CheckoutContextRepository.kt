package dk.telnerex.repositories

import dk.telnerex.model.CheckoutContext
import dk.telnerex.repositories.helpers.CacheObjectRepository

class CheckoutContextRepository private constructor() : CacheObjectRepository<CheckoutContext>() {
    public override fun save(checkoutContext: CheckoutContext?) {
        super.save(checkoutContext)
    }

    fun getCheckoutContext(): CheckoutContext? {
        return get()
    }

    // Callers read the context both as a property and through getCheckoutContext().
    val checkoutContext: CheckoutContext? @JvmName("checkoutContext") get() = get()

    /**
     * Saving null empties the cache, so getCheckoutContext returns null afterwards.
     */
    fun clear() {
        save(null)
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private.
         */
        val shared: CheckoutContextRepository = CheckoutContextRepository()
    }
}
