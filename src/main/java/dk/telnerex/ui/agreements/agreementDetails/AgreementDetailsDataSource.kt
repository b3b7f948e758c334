/*
 * Builds the ordered row list for the details screen from three inputs the caller sets before
 * calling buildViewModels. The info row always comes first. The agreement card and its buttons
 * follow when an agreement is set. A vehicles section is added only for business agreements. A
 * history section closes the list when there are orders.
 */
package dk.telnerex.ui.agreements.agreementDetails

import dk.telnerex.R
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementOrder
import dk.telnerex.model.AgreementType
import dk.telnerex.model.AgreementVehicle
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsAddVehicleViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsButtonsViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsInfoViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementOrderViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementVehicleViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.paymentCards.rows.SpacerViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

import splitties.init.appCtx

class AgreementDetailsDataSource(
    private val delegate: AgreementDetailsActionsDelegate
): BaseDataSource() {

    /**
     * While this is null, the list has only the info row and, if there are orders, the history
     * section.
     */
    var agreement: Agreement? = null
    var agreementOrders: List<AgreementOrder> = listOf()
    var agreementVehicles: List<AgreementVehicle> = listOf()

    /**
     * For example, a business agreement with 2 vehicles and 3 orders yields 13 rows. That is info,
     * card, buttons, headline, 2 vehicles, add vehicle, headline, 3 orders and spacer. A
     * non-business agreement with no orders yields 3 rows.
     */
    override fun buildViewModels(): MutableList<BaseViewModel> {
        val viewModels: MutableList<BaseViewModel> = mutableListOf()

        viewModels.add(AgreementDetailsInfoViewModel())
        agreement?.let { agreement ->
            val canUse = agreement.type == AgreementType.Business

            // Only business agreements show the barcode. Refill is always off on this screen, and
            // the card is never marked last.
            viewModels.add(AgreementViewModel(agreement, isLast = false, isRefillAvailable = false, showBarCode = canUse))
            viewModels.add(AgreementDetailsButtonsViewModel(agreement))

            if (agreement.type == AgreementType.Business) {
                val headlineTitle = appCtx.getString(R.string.agreements_agreement_vehiclesTitle)
                viewModels.add(HeadlineViewModel(headlineTitle, null, false))

                agreementVehicles.forEach { vehicle ->
                        viewModels.add(AgreementVehicleViewModel(vehicle))
                    }
                // The add vehicle row is added even when agreementVehicles is empty, so a business
                // agreement with no vehicles still shows the headline and this row.
                viewModels.add(AgreementDetailsAddVehicleViewModel())
            }
        }
        // Checked apart from the agreement, so the order history shows even when agreement is
        // null.
        if(agreementOrders.isNotEmpty()) {
            val headlineTitle = appCtx.getString(R.string.agreements_agreement_historyTitle)
            viewModels.add(HeadlineViewModel(headlineTitle))

            agreementOrders.forEach { agreementOrder ->
                viewModels.add(AgreementOrderViewModel(agreementOrder))
            }

            // Ends the list with a spacer after the last order row.
            viewModels.add(SpacerViewModel(height = 20))
        }
        return viewModels
    }
}
