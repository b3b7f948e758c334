/*
 * Holds a single AgreementCheckoutContext in the CacheObjectRepository base, reachable only
 * through the shared instance because the constructor is private; save is overridden only to make
 * it public.
 */
package dk.telnerex.repositories

import dk.telnerex.model.AgreementCheckoutContext
import dk.telnerex.repositories.helpers.CacheObjectRepository

class AgreementCheckoutContextRepository private constructor() :
    CacheObjectRepository<AgreementCheckoutContext>() {

    public override fun save(checkoutContext: AgreementCheckoutContext?) {
        super.save(checkoutContext)
    }

    fun getCheckoutContext(): AgreementCheckoutContext? {
        return get()
    }

    // Callers read the context both as a property and through getCheckoutContext().
    val checkoutContext: AgreementCheckoutContext? @JvmName("checkoutContext") get() = get()

    /**
     * Saving null empties the slot, so both readers return null until the next save.
     */
    fun clear() {
        save(null)
    }

    companion object {
        val shared = AgreementCheckoutContextRepository()
    }
}
