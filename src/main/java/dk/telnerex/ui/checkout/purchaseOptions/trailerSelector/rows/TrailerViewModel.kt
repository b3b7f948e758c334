/*
 * Turns a trailer and its optional extra purchase into display values for a trailer row, with
 * formatted dimensions, price text, sold-out state and selection.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows

import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.Trailer
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

data class TrailerViewModel(
    val trailer: Trailer,
    val extraPurchase: TrailerExtraPurchase?,
    val isSelected: Boolean
) : BaseViewModel() {
    val nameId = trailer.type.nameId
    var imageId = trailer.type.imageId
    /**
     * A stored value of 250 becomes "- 2.50 m -". A null dimension gives null text, and the
     * decimal separator follows the default locale.
     */
    val length = trailer.length?.let { "- ${String.format("%.2f", it / 100f)} m -" }
    val height = trailer.height?.let { "- ${String.format("%.2f", it / 100f)} m -" }
    /**
     * A trailer with no extra purchase counts as sold out.
     */
    val isSoldOut = extraPurchase?.isSoldOut ?: true
    /**
     * Without a purchase or priceChange, the text is just the currency followed by a space.
     */
    val price = buildString {
        append(appCtx.getString(R.string.currency))
        append(" ")
        append(extraPurchase?.priceChange?.formatPrice() ?: "")
    }
}
