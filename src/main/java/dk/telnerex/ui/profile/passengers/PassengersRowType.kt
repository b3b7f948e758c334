/*
 * Kinds of rows in the passengers list, each with its adapter view-type number.
 */
package dk.telnerex.ui.profile.passengers

enum class PassengersRowType(val viewType: Int) {
    PassengerRow(1),
    EmptyPassengersRow(2)
}
