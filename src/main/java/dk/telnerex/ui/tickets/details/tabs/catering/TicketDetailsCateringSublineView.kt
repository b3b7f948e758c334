/*
 * Shows one catering extra purchase as a single line, with a title that includes the quantity and
 * an icon. The view inflates its layout into itself when it is constructed, and setup then fills
 * that layout from a purchase. The catering view holder creates one of these for each catering
 * purchase and stacks them in its header.
 */
package dk.telnerex.ui.tickets.details.tabs.catering

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.CustomTicketDetailsCateringSublineBinding
import dk.telnerex.model.TicketExtraPurchase
import dk.telnerex.model.extraPurchase.FoodExtraPurchaseType
import splitties.init.appCtx

class TicketDetailsCateringSublineView(
    context: Context,
    val attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {
    //region Accessors

    private val binding = CustomTicketDetailsCateringSublineBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    //endregion

    //region Actions

    fun setup(extraPurchase: TicketExtraPurchase) {
        // The title is set only when the purchase yields a title resource; otherwise the layout's
        // text stays as it is. The quantity and the resolved title string fill the format
        // resource.
        extraPurchase.title()?.let { binding.titleTextView.text =
            appCtx.getString(
                R.string.ticketDetails_catering_purchase_line,
                extraPurchase.quantity,
                appCtx.getString(it)
            )
        }

        // The icon is set only when the purchase id matches a food type; unmatched ids leave the
        // layout's image in place.
        FoodExtraPurchaseType.getById(extraPurchase.id)?.let { binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(appCtx, it.image()))  }
    }

    //endregion
}
