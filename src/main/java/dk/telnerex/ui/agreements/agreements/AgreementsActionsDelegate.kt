/*
 * Declares the actions the agreements screen's delegate must handle. It combines the three row
 * delegate interfaces with adding an agreement or a commuter account, and with moving on to
 * commuter tickets, buying an agreement or a route group's website.
 */
package dk.telnerex.ui.agreements.agreements

import dk.telnerex.model.CommuterAgreement
import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.agreements.agreements.rows.AgreementRowDelegate
import dk.telnerex.ui.agreements.agreements.rows.RouteOptionRowDelegate
import dk.telnerex.ui.agreements.agreements.rows.RouteSelectorDropdownRowDelegate

interface AgreementsActionsDelegate :
        RouteSelectorDropdownRowDelegate,
        RouteOptionRowDelegate,
        AgreementRowDelegate {
    /**
     * The completion callback gets whether the add succeeded.
     */
    fun addAgreement(number: String, email: String, addingCompleted: (updateSucceeded: Boolean) -> Unit)
    fun addCommuter(email: String, password: String, addingCompleted: (updateSucceeded: Boolean) -> Unit)
    fun goToFindCommuterTicket(commuterAgreement: CommuterAgreement)
    fun goToBuyAgreement(standard: Boolean)
    fun goToWebsite(routeGroup: RouteGroup)
}
