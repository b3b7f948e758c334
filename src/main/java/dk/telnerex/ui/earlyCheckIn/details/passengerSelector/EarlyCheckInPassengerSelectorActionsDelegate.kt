/*
 * Names a selector delegate that only inherits the passenger circle row delegate contract.
 */
package dk.telnerex.ui.earlyCheckIn.details.passengerSelector

import dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow.PassengerCircleRowViewHolderDelegate

interface EarlyCheckInPassengerSelectorActionsDelegate : PassengerCircleRowViewHolderDelegate
