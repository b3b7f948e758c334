/*
 * A checkout contract with mutable reservation and contact fields plus a computed total price.
 */
package dk.telnerex.model

interface BaseCheckoutContext {
    var reservationNumber: String?
    var email: String
    var phoneNumber: String
    var phoneNumberCode: String
    var postalCode: String

    fun totalPrice(): Double
}
