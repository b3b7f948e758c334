/*
 * Holds one catering checkout's state for a departure and shop: contact fields prefilled from the
 * current user, a chosen time slot, a basket and payment identifiers. addToBasket merges items and
 * totalPrice sums the basket.
 */
package dk.telnerex.model

import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.model.shop.Shop
import dk.telnerex.repositories.UserRepository

import java.io.Serializable

class CateringCheckoutContext(val departure: CateringDeparture, val shop: Shop) : BaseCheckoutContext, Serializable {

    enum class NotificationType(val rawValue: String) {
        Sms("sms"),
        Push("push");
        companion object {
            /**
             * Returns null when no case has the given raw value.
             */
            operator fun invoke(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }
        }
    }

    override var reservationNumber: String? = null
    override var email = ""
    override var phoneNumberCode = ""
    override var phoneNumber = ""
    override var postalCode = ""

    var selectedTimeSlot: CateringTimeSlot? = null
    var basket: MutableList<CateringBasketItem> = mutableListOf()

    var pushUserId: String? = null

    var name: String = ""
    var notificationType: NotificationType = NotificationType.Sms

    /**
     * Null user fields become empty strings, so the contact properties are never null after
     * construction.
     */
    init {
        val user = UserRepository.shared.user
        name            = user.firstName ?: ""
        email           = user.email ?: ""
        phoneNumber     = user.phoneNumber ?: ""
        phoneNumberCode = user.phoneNumberCode ?: ""
        postalCode      = user.postalCode ?: ""
        notificationType = NotificationType.Sms
    }

    var paymentId: String? = null
    var transactionId: String? = null

    fun addToBasket(basketItem: CateringBasketItem) {
        // An equal item already in the basket has its quantity raised instead of being added
        // again, e.g. 2 in the basket plus 3 added gives 5.
        basket.find { it == basketItem }?.let {
            it.updateQuantity(it.quantity + basketItem.quantity)
        } ?: run {
            basket.add(basketItem)
        }
    }

    fun removeFromBasket(basketItem: CateringBasketItem) {
        basket.remove(basketItem)
    }

    override fun totalPrice(): Double {
        // An empty basket sums to 0.0.
        return basket.map { it.totalPrice() }.sum()
    }

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
