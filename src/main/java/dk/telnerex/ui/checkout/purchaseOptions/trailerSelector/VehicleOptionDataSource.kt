/*
 * Builds the rows for the vehicle option list from the shared checkout context. Each
 * VehicleExtraPurchase in the Vehicle extra purchase category becomes one VehicleOptionViewModel,
 * in the category's order. hasOptions is recomputed on every build, so callers should read it only
 * after buildViewModels has run.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.VehicleExtraPurchase
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows.VehicleOptionViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class VehicleOptionDataSource : BaseDataSource() {
    /**
     * Stays false until a build adds at least one row, and is reset at the start of every build.
     */
    var hasOptions: Boolean = false

    override fun buildViewModels(): List<BaseViewModel> = listOf<BaseViewModel>().toMutableList()
        .apply {
            // The !! throws if the checkout context has not been set yet, so this source must only
            // be built after it exists.
            val checkoutContext = CheckoutContextRepository.shared.checkoutContext!!
            val vehicleOptionExtraPurchaseCategory = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Vehicle)

            hasOptions = false

            // A missing category is logged as critical, but the build still returns an empty list.
            if (vehicleOptionExtraPurchaseCategory == null) {
                Logger.logCritical(CriticalLog("No vehicle option extraPurchases when expected in DataSource."))
            }

            vehicleOptionExtraPurchaseCategory?.extraPurchases?.forEach { baseExtraPurchase ->
                val extraPurchase = baseExtraPurchase as? VehicleExtraPurchase ?: return@forEach
                val viewModel = VehicleOptionViewModel(extraPurchase)
                add(viewModel)
                hasOptions = true
            }
        }
}
