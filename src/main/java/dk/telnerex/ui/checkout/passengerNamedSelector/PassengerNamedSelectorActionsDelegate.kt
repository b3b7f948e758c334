/*
 * Combines the passenger-list actions and the passenger circle row callbacks into one delegate
 * type for the named-passenger selector.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector

import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleRowViewHolderDelegate
import dk.telnerex.ui.profile.passengers.PassengersActionsDelegate

interface PassengerNamedSelectorActionsDelegate : PassengersActionsDelegate, PassengerCircleRowViewHolderDelegate
