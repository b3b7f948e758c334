/*
 * Kinds of row, each with its own integer viewType.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

enum class AgreementDetailsRowType(val viewType: Int) {
    AddVehicle(1),
    Buttons(2),
    Info(3),
    Order(4),
    Vehicle(5),
    Headline(6),
    Spacer(7),
    Agreement(8)
}
