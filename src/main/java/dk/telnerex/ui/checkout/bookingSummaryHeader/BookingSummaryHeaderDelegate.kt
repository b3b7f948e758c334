/*
 * Single-method callback interface; an implementer supplies the addReturnTrip action.
 */
package dk.telnerex.ui.checkout.bookingSummaryHeader

interface BookingSummaryHeaderDelegate {
    fun addReturnTrip()
}
