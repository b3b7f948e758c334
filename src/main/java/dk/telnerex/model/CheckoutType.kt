/*
 * Maps the integer raw values to checkout types; invoke returns null for an unknown value.
 */
package dk.telnerex.model

enum class CheckoutType(val rawValue: Int) {
    Normal(0),
    Agreements(1),
    Catering(2);

    companion object {
        operator fun invoke(rawValue: Int) = values().find { it.rawValue == rawValue }
    }
}
