/*
 * Carries a row color resource plus either a vehicle with optional transportation or a list of
 * extra purchases. Each secondary constructor fills one branch, and PurchaseViewHolder reads the
 * vehicle branch before the list.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.model.TicketExtraPurchase
import dk.telnerex.model.Transportation
import dk.telnerex.model.Vehicle
import dk.telnerex.ui.shared.BaseViewModel

class PurchaseViewModel(
    var color: Int
): BaseViewModel() {

    constructor(
        vehicle: Vehicle,
        transportation: Transportation?,
        color: Int
    ): this(color) {
        this.vehicle = vehicle
        this.transportation = transportation
    }

    constructor(
        extraPurchases: List<TicketExtraPurchase>,
        color: Int
    ): this(color) {
        this.extraPurchases = extraPurchases
    }

    var vehicle: Vehicle? = null

    var transportation: Transportation? = null

    var extraPurchases: List<TicketExtraPurchase>? = null
}
