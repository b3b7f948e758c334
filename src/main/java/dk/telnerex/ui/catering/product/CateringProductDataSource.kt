/*
 * Holds the product's variants and the id of the selected one, and turns them into one
 * VariantSelectorViewModel per variant, in list order.
 */
package dk.telnerex.ui.catering.product

import dk.telnerex.model.shop.CateringProductVariant
import dk.telnerex.ui.catering.product.rows.VariantSelectorViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class CateringProductDataSource : BaseDataSource() {
    var selectedVariantId: String? = null
    var variants: List<CateringProductVariant> = emptyList()

    fun setSelectedVariant(variantId: String) {
        selectedVariantId = variantId
    }

    fun removeSelectedVariant() {
        selectedVariantId = null
    }

    override fun buildViewModels(): List<BaseViewModel> {
        return variants.map { variant ->
            val selected = variant.id == selectedVariantId
            VariantSelectorViewModel(
                variant,
                selected
            )
        }
    }


}
