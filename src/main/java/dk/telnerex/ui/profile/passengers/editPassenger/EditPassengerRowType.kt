/*
 * Defines a single row type, EditPassengerForm, with viewType 1.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

enum class EditPassengerRowType(val viewType: Int) {
    EditPassengerForm(1)
}
