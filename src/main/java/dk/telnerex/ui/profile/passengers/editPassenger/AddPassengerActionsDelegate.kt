/*
 * Declares one no-argument callback, addPassenger, for an implementer to handle adding a
 * passenger.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

interface AddPassengerActionsDelegate {
    fun addPassenger()
}
