/*
 * Checkout data for buying or refilling an agreement. Contact fields are prefilled from the
 * current user when the object is constructed.
 */
package dk.telnerex.model

import dk.telnerex.repositories.UserRepository

class AgreementCheckoutContext(
    val unitPrice: Double,
    val quantity: Int,
    val agreementNumberToRefill: String?,
    var agreementType: AgreementType = AgreementType.Business,
) : BaseCheckoutContext {

    /**
     * These lateinit fields are always assigned in the init block below, so they are set before
     * the constructor returns.
     */
    override lateinit var email: String
    override lateinit var phoneNumberCode: String
    override lateinit var phoneNumber: String
    override lateinit var postalCode: String
    override var reservationNumber: String? = null
    val transportation = Transportation.CarRegular

    /**
     * For example, a unitPrice of 150.0 with quantity 4 gives 600.0.
     */
    override fun totalPrice(): Double {
        return unitPrice * quantity.toDouble()
    }

    init {
        val userRepository = UserRepository.shared

        val user = userRepository.getUser()

        // Null user fields become empty strings. phoneNumberCode is copied as it is.
        email = user.email.orEmpty()
        phoneNumberCode = user.phoneNumberCode
        phoneNumber = user.phoneNumber.orEmpty()
        postalCode = user.postalCode.orEmpty()
    }
}
