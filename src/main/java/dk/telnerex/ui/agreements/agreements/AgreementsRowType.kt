/*
 * Maps each agreements row kind to a distinct integer viewType from 1 to 11; the values must stay
 * unique.
 */
package dk.telnerex.ui.agreements.agreements

enum class AgreementsRowType(val viewType: Int) {
    AddExistingAgreement(1),
    Empty(2),
    RouteSelectorDropdown(3),
    RouteOption(4),
    AgreementsUnavailable(5),
    Agreement(6),
    AgreementTitle(7),
    AgreementDescription(8),
    BuyAgreement(9),
    AddExistingCommuter(10),
    CommuterAgreement(11)
}
