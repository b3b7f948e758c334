/*
 * Builds the comfort selector's rows from the checkout context stored in the shared repository,
 * one quantity row per comfort extra purchase, in category order.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortQuantityItemViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class ComfortSelectorDataSource: BaseDataSource() {
    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()

        // The !! throws if the repository holds no checkout context, so this may only run once
        // checkout has one.
        val checkoutContext = CheckoutContextRepository.shared.checkoutContext!!
        val comfortCategory = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Comfort)

        // A missing category is logged as critical but is not fatal; the method then returns an
        // empty list.
        if (comfortCategory == null) {
            Logger.logCritical(CriticalLog("No comfort extraPurchases when expected in DataSource."))
        }

        // Purchases that are not ComfortExtraPurchase are skipped, so three purchases with one of
        // another type give two rows.
        comfortCategory?.extraPurchases?.forEach { extraPurchase ->
            if(extraPurchase is ComfortExtraPurchase) {
                viewModels.add(
                    ComfortQuantityItemViewModel(extraPurchase)
                )
            }
        }

        return viewModels
    }

}
