package dk.telnerex.ui.profile.passengers.passengerRow

/**
 * The mode of the passenger row
 * Edit mode: There are buttons to edit and delete
 * Select mode: The passenger can be selected in the passenger picker
 */
enum class PassengerRowMode {
    /**
     * The default mode of PassengerRowViewModel. Select swaps the remove icon and the icon tint.
     */
    Edit,
    Select
}
