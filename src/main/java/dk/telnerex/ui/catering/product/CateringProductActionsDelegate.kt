/*
 * Callbacks through which catering product rows report a chosen variant and add-on selections
 * being added or removed.
 */
package dk.telnerex.ui.catering.product

import dk.telnerex.model.shop.CateringProductAddOnSelection
import dk.telnerex.model.shop.CateringProductVariant

interface CateringProductActionsDelegate {
    fun didSelectVariant(variant: CateringProductVariant)
    fun didSelectAddOnSelection(selection: CateringProductAddOnSelection)
    fun didRemoveAddOnSelection(selection: CateringProductAddOnSelection)
}
