/*
 * Renders one catering basket item in an order summary: its name, its image, an optional variant,
 * a price line for the base price and for each add-on, a total line, and either an editable
 * quantity selector or a fixed quantity label. setup must run before the other methods, because it
 * assigns the lateinit basketItem that refreshTotal and onQuantityChanged read. Quantity changes
 * from the selector go to onQuantityChanged, which updates the item, redraws the total and reports
 * the change to the delegate.
 */
package dk.telnerex.ui.catering.summary.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.databinding.CustomCateringSummaryProductBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.ui.catering.summary.CateringSummaryActionsDelegate
import splitties.init.appCtx

class CateringSummaryProductView(context: Context) : ConstraintLayout(context) {
    /**
     * Nullable: when it is null, quantity changes still update the item and the total but nothing
     * is reported.
     */
    private var delegate: CateringSummaryActionsDelegate? = null
    private lateinit var basketItem: CateringBasketItem

    private lateinit var binding: CustomCateringSummaryProductBinding

    /**
     * binding is lateinit with no initializer and declared above this block, so init can assign
     * it. An initializer there would replace the inflated binding.
     */
    init {
        binding =
            CustomCateringSummaryProductBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(
        delegate: CateringSummaryActionsDelegate?,
        basketItem: CateringBasketItem,
        isEditable: Boolean
    ) {
        this.delegate = delegate
        this.basketItem = basketItem

        binding.titleTextView.text = basketItem.name

        // Glide is bound to the application context, and the placeholder is shown both while
        // loading and when imageUrl is null.
        GlideApp.with(appCtx)
            .asBitmap()
            .load(basketItem.imageUrl)
            .placeholder(R.drawable.catering_placeholder)
            .fallback(R.drawable.catering_placeholder)
            .into(binding.imageView)

        val productVariant = basketItem.variant

        productVariant?.let { variant ->
            binding.variantTextView.text = variant.name
        }

        // Hidden when the item has no variant, and in that case its text is left as it was.
        binding.variantTextView.isVisible = productVariant != null

        val priceSubLineView = CateringSummaryProductSublineView(context).setup(
            title = appCtx.getString(R.string.cateringSummary_price),
            price = basketItem.price
        )
        val sublineViewParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        sublineViewParams.topMargin = 1.dpToPx
        // Sublines are appended in order, the base price first and then one line per add-on, each
        // with a 1 dp top margin; existing children of subLinesView are not removed.
        binding.subLinesView.addView(priceSubLineView, sublineViewParams)

        basketItem.addOns.forEach { addOn ->
            val addOnSubLineView =
                CateringSummaryProductSublineView(context).setup(addOn.name, addOn.price)
            val addOnSublineViewParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            addOnSublineViewParams.topMargin = 1.dpToPx
            binding.subLinesView.addView(addOnSubLineView, addOnSublineViewParams)
        }

        refreshTotal()

        binding.quantitySelectorView.setup(basketItem.quantity, ::onQuantityChanged, 0)
        // Editable items show the selector and remove the label. Read-only items hide the selector
        // but keep its space through isInvisible, and show a label such as "3x".
        binding.quantitySelectorView.isInvisible = !isEditable
        binding.quantityTextView.isGone = isEditable
        binding.quantityTextView.text = "${basketItem.quantity}x"
    }

    private fun refreshTotal() {
        binding.totalPriceSubLineView.setup(
            title = appCtx.getString(R.string.catering_order_total),
            price = basketItem.totalPrice(),
            isBold = true
        )
        // The total line is only shown when more than one item is ordered
        binding.totalPriceView.isVisible = basketItem.quantity > 1
    }

    private fun onQuantityChanged(quantity: Int) {
        // The new quantity is read from the selector, not from the callback argument. Updating the
        // item before refreshTotal makes the total and its visibility match the new count, so
        // going from 1 to 2 reveals the total line.
        basketItem.updateQuantity(binding.quantitySelectorView.quantity)

        refreshTotal()

        // The delegate receives the item, the selector's current quantity and the callback's
        // argument, in that order.
        delegate?.didChangeProductQuantity(
            basketItem,
            binding.quantitySelectorView.quantity,
            quantity
        )
    }
}
