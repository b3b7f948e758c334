/*
 * Builds the trailer rows for checkout from the trailers offered for the current route group and
 * vehicle type. Each trailer is matched by id to the checkout's trailer extra purchase.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.Settings
import dk.telnerex.model.Trailer
import dk.telnerex.model.TransportationType
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows.TrailerViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class TrailerSelectorDataSource : BaseDataSource() {
    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()
        // Requires a checkout context; a null one throws here.
        val checkoutContext = CheckoutContextRepository.shared.checkoutContext!!
        val trailers = Trailer.getTrailers(Settings.currentTicketsRouteGroup, checkoutContext.transportation.type == TransportationType.Motorcycle)

        val category = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)
        // A missing category is only logged, and every trailer then gets a null extra purchase.
        if (category == null) {
            Logger.logCritical(CriticalLog("No trailer extraPurchases when expected in DataSource."))
        }
        val extraPurchaseMap = category?.extraPurchases?.associateBy { it.id }

        trailers.forEach {
            // An entry that is not a TrailerExtraPurchase also yields null.
            val extraPurchase = extraPurchaseMap?.get(it.id) as? TrailerExtraPurchase
            // Reads as (quantity ?: 0) > 0, so quantity 2 selects the row, while a missing
            // purchase or quantity 0 does not.
            viewModels += TrailerViewModel(it, extraPurchase, extraPurchase?.quantity ?: 0 > 0)
        }

        return viewModels
    }
}
