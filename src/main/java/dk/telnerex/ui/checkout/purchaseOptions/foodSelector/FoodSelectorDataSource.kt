/*
 * Builds the food row view models from the shared checkout context. It finds the Food
 * extra-purchase category and indexes its purchases by id. It then walks every
 * FoodExtraPurchaseType in sortOrder, adding a row only where the category offers a matching
 * FoodExtraPurchase. A missing category is logged as critical and gives an empty list.
 */
package dk.telnerex.ui.checkout.purchaseOptions.foodSelector

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.extraPurchase.FoodExtraPurchaseType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.purchaseOptions.foodSelector.row.FoodViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class FoodSelectorDataSource : BaseDataSource() {
    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()

        // Throws if no checkout context has been set before the list is built.
        val checkoutContext = CheckoutContextRepository.shared.checkoutContext!!

        val category = checkoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Food)
        if (category == null) {
            Logger.logCritical(CriticalLog("No catering extraPurchases when expected in DataSource."))
        }

        // Get the extras that exists on checkoutContext
        val foodPurchases = category?.extraPurchases
        // If two purchases share an id, associateBy keeps the last one.
        val foodPurchasesById = foodPurchases?.associateBy { it.id }

        // Sort enum after sort order
        val sortedFoodTypes = FoodExtraPurchaseType.values().sortedBy { it.sortOrder() }

        // Create viewModels for all supported types
        for (type in sortedFoodTypes) {
            // A purchase whose id matches but is not a FoodExtraPurchase is skipped by the safe
            // cast, as is a type with no purchase.
            val foodPurchase = foodPurchasesById?.get(type.id()) as? FoodExtraPurchase
            if (foodPurchase != null) {
                viewModels.add(FoodViewModel(
                    type,
                    foodPurchase))
            }
        }

        return viewModels
    }
}
