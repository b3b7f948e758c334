/*
 * Holds the string keys for app events such as a user update, a new ticket or agreement, a changed
 * route, a failed load, an expired departure or a stopped ordering or editing flow. Each key is a
 * compile-time constant, so it can be used in annotations and `when` branches.
 */
package dk.telnerex.model.constants

object Notifications {
    const val UserUpdated = "UserUpdated"
    const val NewTicketAdded = "NewTicketAdded"
    const val NewAgreementAdded = "NewAgreementAdded"
    const val RouteChanged = "RouteChanged"
    /**
     * The value is "PassengersChanged", not the constant's name. StoppedAddReturnDeparture below
     * also has a value that differs from its name.
     */
    const val TransportationAndPassengersChanged = "PassengersChanged"
    const val JustBoughtTicket = "JustBoughtTicket"
    const val LoadJustBoughtTicketFailed = "LoadJustBoughtTicketFailed"
    const val LoadJustBoughtAgreementFailed = "LoadJustBoughtAgreementFailed"
    const val DeparturesOrReservationExpired = "DeparturesOrReservationExpired"
    const val DepartureStartDateChanged = "DepartureStartDateChanged"
    const val StoppedOrderingCommuterOrAgreementTicket = "StoppedOrderingCommuterOrAgreementTicket"
    const val StoppedEditTicket = "StoppedEditTicket"
    const val StoppedAddReturnDeparture = "StoppedAddReturnTicket"
    const val UpdateNewsletterSucceeded = "UpdateNewsletterSucceeded"
    const val UpdateNewsletterFailed = "UpdateNewsletterFailed"
}
