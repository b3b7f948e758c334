/*
 * Checkout screen base that by default reacts to departure expiry but not to reservation expiry,
 * and exposes the shared base context as a CheckoutContext.
 */
package dk.telnerex.ui.checkout

import androidx.viewbinding.ViewBinding
import dk.telnerex.model.CheckoutContext

abstract class CheckoutFragment<ViewBindingType : ViewBinding>(
    departureExpiry: Boolean = true,
    reservationExpiry: Boolean = false
) : SharedCheckoutFragment<ViewBindingType>(departureExpiry, reservationExpiry) {
    /**
     * The cast throws if baseCheckoutContext is not a CheckoutContext.
     */
    val checkoutContext: CheckoutContext
        get() = baseCheckoutContext as CheckoutContext
}
