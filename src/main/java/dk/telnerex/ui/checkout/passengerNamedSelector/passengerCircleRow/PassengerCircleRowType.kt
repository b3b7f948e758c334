/*
 * Holds the single row view type, 1, which the adapter returns and then matches when creating
 * rows.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow

enum class PassengerCircleRowType(val viewType: Int) { PassengerCircleRow(1) }
