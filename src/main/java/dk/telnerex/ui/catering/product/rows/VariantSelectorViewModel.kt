/*
 * Holds one variant and its selected flag, and exposes the variant name for binding.
 */
package dk.telnerex.ui.catering.product.rows

import dk.telnerex.model.shop.CateringProductVariant
import dk.telnerex.ui.shared.BaseViewModel

class VariantSelectorViewModel(val variant: CateringProductVariant, val isSelected: Boolean) : BaseViewModel() {
    val name = variant.name
}
